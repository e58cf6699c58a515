/*
 * Builds an Intent for NavigationActivity from the caller's routing and display settings and
 * starts it, either for a result or plainly. Each setting travels as a string-keyed extra, so the
 * receiving activity must read the same key names; the geofence keys sit in the companion object
 * and the others are written inline.
 */
package app.navigation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velteza.feature.navigation.impl.presentation.view.NavigationActivity
import com.velteza.alvevik.feature.navigation.api.NavigationMediator
import com.velteza.alvevik.feature.navigation.common.AvoidOptions
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.navigation.common.GeofenceConfig
import com.velteza.alvevik.feature.navigation.common.OptimizationType
import com.velteza.alvevik.feature.navigation.common.VehicleMeasures
import java.lang.ref.WeakReference

/**
 * Helper class to launch Navigation activity from other features
 * */
class NavigationLauncher: NavigationMediator {

    override fun startFlowActivity(
        context: WeakReference<Context>,
        orientation: Int,
        unitSystem: DistanceUnitSystem,
        avoidOptions: AvoidOptions,
        isAvoidUTurns: Boolean,
        vehicleMeasures: VehicleMeasures?,
        hasTruckParams: Boolean,
        optimizationType: OptimizationType,
        isForcedNavigationModeEnabled: Boolean,
        isColorShadingEnabled: Boolean,
        forceOrderOfStopsForPathFollowing: Boolean,
        isFuelUpEnabled: Boolean,
        navigationArrivalPopupHidingTimeInSeconds: Int?,
        navigationAutomaticRecenterTimeInSeconds: Int?,
        geofenceConfig: GeofenceConfig?,
        requestCode: Int?
    ) {
        // A cleared WeakReference means the caller is gone, so the launch is silently dropped.
        val ctx = context.get() ?: return

        val intent = Intent(ctx, NavigationActivity::class.java)
        intent.putExtra("UNIT_SYSTEM", unitSystem)
        intent.putExtra("AVOID_OPTION", avoidOptions)
        intent.putExtra("AVOID_UTURNS", isAvoidUTurns)
        // When null, the vehicle measures key is left out entirely, so the receiver finds no such
        // key.
        if (vehicleMeasures != null) {
            intent.putExtra("VEHICLE_MEASURES", vehicleMeasures)
        }
        intent.putExtra("HAS_TRUCK_PARAMS", hasTruckParams)
        intent.putExtra("OPTIMIZATION_TYPE", optimizationType)
        intent.putExtra(
            "IS_NAVIGATION_PATH_FOLLOWING",
            isForcedNavigationModeEnabled
        )
        intent.putExtra("IS_COLOR_SHADING_ENABLED", isColorShadingEnabled)
        intent.putExtra("IS_FUEL_UP_ENABLED", isFuelUpEnabled)
        intent.putExtra(
            "FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING",
            forceOrderOfStopsForPathFollowing
        )
        // Nullable Ints are put as they are, so a null still creates the key, unlike the vehicle
        // measures.
        intent.putExtra(
            "INAPP_NAVIGATION_AUTO_HIDE_ARRIVAL_DIALOG_SEC",
            navigationArrivalPopupHidingTimeInSeconds
        )
        intent.putExtra(
            "INAPP_NAVIGATION_AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS",
            navigationAutomaticRecenterTimeInSeconds
        )
        // Without a geofence config both extras hold null; the type is sent as its value field.
        intent.putExtra(GEOFENCE_SIZE, geofenceConfig?.size)
        intent.putExtra(GEOFENCE_TYPE, geofenceConfig?.type?.value)

        // A result is requested only with a code and an Activity context; otherwise it falls back
        // to a plain start.
        if (requestCode != null && ctx is Activity) {
            ctx.startActivityForResult(intent, requestCode)
        } else {
            ctx.startActivity(intent)
        }
    }

    companion object {
        private const val GEOFENCE_SIZE = "GEOFENCE_SIZE"
        private const val GEOFENCE_TYPE = "GEOFENCE_TYPE"
    }
}
