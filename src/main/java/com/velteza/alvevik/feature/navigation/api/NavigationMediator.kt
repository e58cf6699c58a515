/*
 * Contract for starting the navigation flow activity. The caller passes units, avoidance rules,
 * vehicle data, optimization type, display timers and feature flags in one call.
 */
package com.velteza.alvevik.feature.navigation.api

import android.content.Context
import com.velteza.alvevik.feature.navigation.common.AvoidOptions
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.navigation.common.GeofenceConfig
import com.velteza.alvevik.feature.navigation.common.OptimizationType
import com.velteza.alvevik.feature.navigation.common.VehicleMeasures
import java.lang.ref.WeakReference

interface NavigationMediator {

    /**
     * Context arrives in a WeakReference, which can be cleared, so it must be checked before use.
     * vehicleMeasures and both timer values may be null. geofenceConfig and requestCode default to
     * null and can be left out.
     */
    fun startFlowActivity(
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

        geofenceConfig: GeofenceConfig? = null,
        requestCode: Int? = null
    )
}
