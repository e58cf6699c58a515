package app.route.model

import app.navigation3.NavigationGeometry
import com.here.sdk.routing.AvoidPolygonAreaOptions
import com.here.sdk.routing.CarOptions
import com.here.sdk.routing.OptimizationMode
import com.here.sdk.routing.RoadFeatures
import com.here.sdk.routing.TruckOptions
import com.here.sdk.transport.HazardousMaterial
import com.velteza.alvevik.feature.navigation.common.AvoidOptions
import com.velteza.alvevik.feature.navigation.common.HazardousGoods
import com.velteza.alvevik.feature.navigation.common.OptimizationType
import com.velteza.alvevik.feature.navigation.common.VehicleMeasures

/**
 * Configures routing options in the HERE SDK.
 * Supports both car and truck routing with various configuration options.
 *
 * @property hasTruckParams Whether to configure for truck routing
 * @property vehicleMeasures Truck specifications including dimensions and weight
 * @property optimizationType Route optimization strategy (distance/time)
 * @property avoidOptions Road features to avoid (highways/tolls)
 * @property avoidUTurns Whether to avoid U-turns in route calculation
 * @property avoidancePolygons List of polygons to avoid in route calculation
 */
class RouteConfigurator(
    private val hasTruckParams: Boolean,
    private val vehicleMeasures: VehicleMeasures?,
    private val optimizationType: OptimizationType,
    private val avoidOptions: AvoidOptions,
    private val avoidUTurns: Boolean,
    internal val avoidancePolygons: List<Territory2.TerritoryShape>
) {



    /**
     * Sealed interface representing different types of vehicles that can be configured.
     */
    sealed interface VehicleType {
        data class CarType(val carOptions: CarOptions) : VehicleType
        data class TruckType(val truckOptions: TruckOptions) : VehicleType
    }

    /**
     * Only the options object matching hasTruckParams is ever created, because every access below
     * branches on that flag first.
     */
    private val carOptions by lazy { createCarOptions() }
    private val truckOptions by lazy { createTruckOptions() }

    /**
     * These delegates must stay declared above this block. Property initializers run in source
     * order, so init placed above them would find the delegates still null.
     */
    init {
        configureDefaultOptions()
        applyAvoidances()
        applyVehicleMeasures()
    }

    /**
     * Configures default route options for the selected vehicle.
     */
    private fun configureDefaultOptions() = with(if (hasTruckParams) truckOptions.routeOptions else carOptions.routeOptions) {
        enableRouteHandle = true
        // Disable waypoint optimization
        optimizeWaypointsOrder = false
    }


    /**
     * Configures road feature avoidances based on user preferences.
     */
    private fun applyAvoidances() {
        // Whichever list comes back here is the one that receives the additions below. Adding to
        // some other options object would not change the route.
        val avoidedFeatures = when (hasTruckParams) {
            true -> truckOptions.avoidanceOptions.roadFeatures
            else -> carOptions.avoidanceOptions.roadFeatures
        }

        when (avoidOptions) {
            AvoidOptions.HIGHWAY -> avoidedFeatures.add(RoadFeatures.CONTROLLED_ACCESS_HIGHWAY)
            AvoidOptions.TOLL -> avoidedFeatures.add(RoadFeatures.TOLL_ROAD)
            // HIGHWAY_TOLL adds both features. NO_RESTRICTIONS adds nothing.
            AvoidOptions.HIGHWAY_TOLL -> avoidedFeatures.addAll(listOf(RoadFeatures.TOLL_ROAD, RoadFeatures.CONTROLLED_ACCESS_HIGHWAY))
            AvoidOptions.NO_RESTRICTIONS -> Unit
        }

        // U-turn avoidance does not depend on avoidOptions, so it also applies with
        // NO_RESTRICTIONS.
        if (avoidUTurns) {
            avoidedFeatures.add(RoadFeatures.U_TURNS)
        }

        val avoidedPolygons = when (hasTruckParams) {
            true -> truckOptions.avoidanceOptions.avoidPolygonAreasOptions
            else -> carOptions.avoidanceOptions.avoidPolygonAreasOptions
        }

        // An empty list adds no polygon areas.
        avoidancePolygons.forEach { avoidedPolygon ->
            avoidedPolygons.add(AvoidPolygonAreaOptions(NavigationGeometry.toGeoPolygon(avoidedPolygon)))
        }
    }

    /**
     * Configures vehicle-specific settings including dimensions and optimization strategy.
     */
    private fun applyVehicleMeasures() {
        when {
            hasTruckParams -> {
                // Null measures skip only the specifications; the optimization mode below is still
                // set.
                if (vehicleMeasures != null) {
                    val truckSpecs = truckOptions.truckSpecifications
                    vehicleMeasures.run {
                        // Zero means not set and leaves the SDK value in place. Values are treated
                        // as metres and truncated, for example 2.5 gives 250 and 2.999 gives 299.
                        if (width != 0.0) truckSpecs.widthInCentimeters = width.toFloat().toCentimeters()
                        if (height != 0.0) truckSpecs.heightInCentimeters = height.toFloat().toCentimeters()
                        if (length != 0.0) truckSpecs.lengthInCentimeters = length.toFloat().toCentimeters()
                        // Weights are truncated to whole kilograms, for example 1500.7 gives 1500.
                        if (weightPerAxle != 0.0) truckSpecs.weightPerAxleInKilograms = weightPerAxle.toFloat().toInt()
                        if (weight != 0.0) truckSpecs.grossWeightInKilograms = weight.toFloat().toInt()
                        // Only one hazard class can be sent. Null leaves the SDK list untouched.
                        hazardousMaterials?.let {
                            truckOptions.hazardousMaterials = when (it) {
                                HazardousGoods.FLAMMABLE -> listOf(HazardousMaterial.FLAMMABLE)
                                HazardousGoods.RADIOACTIVE -> listOf(HazardousMaterial.RADIOACTIVE)
                                HazardousGoods.EXPLOSIVE -> listOf(HazardousMaterial.EXPLOSIVE)
                            }
                        }
                    }
                }
                // Any type other than DISTANCE maps to FASTEST.
                truckOptions.routeOptions.optimizationMode = if (optimizationType == OptimizationType.DISTANCE) OptimizationMode.SHORTEST else OptimizationMode.FASTEST
            }
            else -> {
                carOptions.routeOptions.optimizationMode = if (optimizationType == OptimizationType.DISTANCE) OptimizationMode.SHORTEST else OptimizationMode.FASTEST
            }

        }
    }

    /**
     * By first access, init has already configured the wrapped options object.
     */
    val vehicleType: VehicleType by lazy {
        when (hasTruckParams) {
            true -> VehicleType.TruckType(truckOptions)
            else -> VehicleType.CarType(carOptions)
        }
    }

    companion object {
        private val TAG = RouteConfigurator::class.java.simpleName
        /**
         * Creates a new instance of CarOptions.
         */
        private fun createCarOptions() = CarOptions()

        /**
         * Creates a new instance of TruckOptions.
         */
        private fun createTruckOptions() = TruckOptions()


        /**
         * Multiplies by 100 and truncates toward zero, for example 1.25 gives 125.
         */
        private fun Float.toCentimeters(): Int = (this * 100).toInt()
    }
}
