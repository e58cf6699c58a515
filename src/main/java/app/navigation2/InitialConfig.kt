package app.navigation2

import com.velteza.alvevik.feature.navigation.common.AvoidOptions
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.navigation.common.GeofenceConfig
import com.velteza.alvevik.feature.navigation.common.OptimizationType
import com.velteza.alvevik.feature.navigation.common.VehicleMeasures

/**
 * Options a navigation session is started with, read from the launch intent by
 * NavigationIntentReader.parseNavigationOptions. The defaults are the ones used there for
 * missing extras.
 */
data class InitialConfig(
    val avoidOptions: AvoidOptions = AvoidOptions.NO_RESTRICTIONS,
    val avoidUTurns: Boolean = false,
    val vehicleMeasures: VehicleMeasures? = null,
    val hasTruckParams: Boolean = false,
    val optimizationType: OptimizationType = OptimizationType.TIME,
    val distanceUnitSystem: DistanceUnitSystem = DistanceUnitSystem.METRIC,
    val forceOrder: Boolean = true,
    val navigationPathFollowing: Boolean = true,
    val colorShadingEnabled: Boolean = true,
    val isFuelUpEnabled: Boolean = false,
    val autoHideArrivalDialogSecond: Int = 5,
    val autoRecenterTimeSec: Int = 0,
    val timeOnServerSec: Long = 0L,
    val geofenceConfig: GeofenceConfig? = null,
)
