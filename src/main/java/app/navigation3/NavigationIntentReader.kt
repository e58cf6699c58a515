/*
 * Stateless helpers for starting navigation: they pick the window of destinations to route, check
 * connectivity and screen configuration, and turn the extras of a launching Intent into an
 * InitialConfig. selectDestinations walks a single iterator over the list, first skipping, then
 * taking, then extending the selection so that a bundle of stops is not split. It relies on
 * findBundle to locate that bundle. parseNavigationOptions reads each extra on its own and falls
 * back to fixed defaults for most of them. The object holds no state, so the calls can come in any
 * order.
 */
package app.navigation3

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import geofence.GeofenceType
import app.navigation2.InitialConfig
import app.route.model.Destination
import com.velteza.alvevik.feature.navigation.common.AvoidOptions
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.navigation.common.GeofenceConfig
import com.velteza.alvevik.feature.navigation.common.OptimizationType
import com.velteza.alvevik.feature.navigation.common.VehicleMeasures
import java.util.LinkedList

object NavigationIntentReader {

    /**
     * Returns up to numberOfStops destinations starting after offset, plus extra ones when the
     * last picked stop belongs to a bundle. Example: ids 1 to 6, bundles [[3,4,5]], numberOfStops
     * 3 and offset 0 first take 1, 2, 3. Because 3 is bundled, 4 and 5 are added to finish the
     * bundle, then 6 as one more stop, giving all six.
     */
    fun selectDestinations(
        destinations: List<Destination>,
        bundledDestinationIds: List<List<Long>>?,
        numberOfStops: Int,
        offset: Int
    ): List<Destination> {
        if (destinations.isEmpty()) return ArrayList()
        val selectedDestinations = LinkedList<Destination>()

        // Skip offset destinations
        val iterator = destinations.iterator()
        var skipped = 0
        // A zero or negative offset skips nothing, and an offset past the end exhausts the
        // iterator, so the result is empty.
        while (skipped < offset && iterator.hasNext()) {
            iterator.next()
            skipped++
        }

        // Take numberOfStops destinations
        var taken = 0
        while (iterator.hasNext() && taken < numberOfStops) {
            val selectedDestination = iterator.next()
            selectedDestinations.add(selectedDestination)
            taken++
        }

        if (bundledDestinationIds != null) {
            // With numberOfStops of zero or less nothing was selected, lastOrNull is null and the
            // empty list is returned unchanged.
            selectedDestinations.lastOrNull()?.also { lastSelectedDestination ->
                val bundle = findBundle(lastSelectedDestination.address.id, bundledDestinationIds)
                if (bundle != null && bundle.contains(lastSelectedDestination.address.id)) {
                    // Keep taking destinations until every stop of the bundle is selected
                    val uncheckedDestIds = bundle.toMutableSet()
                    // Bundle members already inside the window count as done, so only the missing
                    // ids keep the following loop running.
                    uncheckedDestIds.removeAll(selectedDestinations.filter { uncheckedDestIds.contains(it.address.id) }.map { it.address.id })
                    // Every destination read here is added, even one outside the bundle, so list
                    // order is kept; the loop stops once the last missing id is seen or the list
                    // runs out.
                    while (iterator.hasNext() && uncheckedDestIds.isNotEmpty()) {
                        val currentDest = iterator.next()
                        selectedDestinations.add(currentDest)
                        if (uncheckedDestIds.contains(currentDest.address.id)) {
                            uncheckedDestIds.remove(currentDest.address.id)
                        }
                    }

                    // After the bundle is completed, one further destination is appended when the
                    // list has any left.
                    if (iterator.hasNext()) {
                        selectedDestinations.add(iterator.next())
                    }
                }
            }
        }

        return selectedDestinations
    }

    /**
     * Returns true only when there is an active network whose capabilities include internet
     * access; no active network or no capabilities gives false.
     */
    fun hasInternet(ctx: Context): Boolean {
        val con = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = con.activeNetwork
        val caps = network?.let { con.getNetworkCapabilities(it) }
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isPortrait(context: Context) = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * The infix and binds tighter than >=, so the size bits are masked first; large and
     * extra-large layouts both pass.
     */
    fun isLargeScreen(ctx: Context) = ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun parseNavigationOptions(intent: Intent): InitialConfig {
        val avoidOptions: AvoidOptions
        val vehicleMeasures: VehicleMeasures?
        val optimizationType: OptimizationType
        val unitSystem: DistanceUnitSystem

        // From API 33 the typed lookups are used, and absent extras fall back to no restrictions,
        // time optimization and metric units.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            avoidOptions = intent.getSerializableExtra("AVOID_OPTION", AvoidOptions::class.java) ?: AvoidOptions.NO_RESTRICTIONS
            vehicleMeasures = intent.getSerializableExtra("VEHICLE_MEASURES", VehicleMeasures::class.java)
            optimizationType =
                intent.getSerializableExtra("OPTIMIZATION_TYPE", OptimizationType::class.java)
                    ?: OptimizationType.TIME
            unitSystem = intent.getSerializableExtra("UNIT_SYSTEM", DistanceUnitSystem::class.java)
                ?: DistanceUnitSystem.METRIC
        } else {
            // Older releases read the same keys without defaults, so these three extras are
            // expected to be present with the matching type; only VEHICLE_MEASURES may be absent,
            // which yields null.
            avoidOptions = intent.getSerializableExtra("AVOID_OPTION") as AvoidOptions
            vehicleMeasures = intent.getSerializableExtra("VEHICLE_MEASURES") as? VehicleMeasures
            optimizationType = intent.getSerializableExtra("OPTIMIZATION_TYPE") as OptimizationType
            unitSystem = intent.getSerializableExtra("UNIT_SYSTEM") as DistanceUnitSystem
        }
        // Absent flags default to false, except forced stop order, path following and color
        // shading, which default to true.
        val avoidUTurns = intent.getBooleanExtra("AVOID_UTURNS", false)
        val hasTruckParams = intent.getBooleanExtra("HAS_TRUCK_PARAMS", false)
        val pathFollowingForceOrdering = intent.getBooleanExtra("FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING", true)
        val isPathFollowing = intent.getBooleanExtra("IS_NAVIGATION_PATH_FOLLOWING", true)
        val isColorShadingEnabled = intent.getBooleanExtra("IS_COLOR_SHADING_ENABLED", true)
        val isFuelUpEnabled = intent.getBooleanExtra("IS_FUEL_UP_ENABLED", false)
        // Without these extras the arrival dialog hides after 5 seconds and the recenter time is
        // 0.
        val autoHideArrivalTimeSec = intent.getIntExtra("INAPP_NAVIGATION_AUTO_HIDE_ARRIVAL_DIALOG_SEC", 5)
        val autoRecenterTimeSec = intent.getIntExtra("INAPP_NAVIGATION_AUTOMATIC_NAV_RECENTER_TIME_IN_SECONDS", 0)
        val timeOnServerSec = intent.getSecondsExtra("IN_APP_NAVIGATION_TIME_ON_SERVER")
        // A missing geofence size is stored as -1.0.
        val geofenceSize = intent.getDoubleExtra("GEOFENCE_SIZE", -1.0)
        val geofenceType = GeofenceType.fromValue(intent.getStringExtra("GEOFENCE_TYPE"))

        val config =
            InitialConfig(
                avoidOptions = avoidOptions,
                avoidUTurns = avoidUTurns,
                vehicleMeasures = vehicleMeasures,
                hasTruckParams = hasTruckParams,
                optimizationType = optimizationType,
                distanceUnitSystem = unitSystem,
                forceOrder = pathFollowingForceOrdering,
                navigationPathFollowing = isPathFollowing,
                colorShadingEnabled = isColorShadingEnabled,
                isFuelUpEnabled = isFuelUpEnabled,
                autoHideArrivalDialogSecond = autoHideArrivalTimeSec,
                autoRecenterTimeSec = autoRecenterTimeSec,
                timeOnServerSec = timeOnServerSec,
                geofenceConfig = GeofenceConfig(
                    size = geofenceSize,
                    type = geofenceType
                )
            )
        config.toString()
        return config
    }

    /**
     * Returns the first bundle holding the id, so an id listed in several bundles only matches the
     * earliest; null when no bundle holds it.
     */
    private fun findBundle(destinationId: Long, bundleItems: List<List<Long>>): List<Long>? {
        return bundleItems.firstOrNull { bundle -> bundle.contains(destinationId) }
    }

    // Reads a millisecond value from the intent and converts it to seconds.
    private fun Intent.getSecondsExtra(key: String): Long {
        val lng = getLongExtra(key, 0L)
        // Integer division truncates, so 90500 ms gives 90 s; a missing key reads as 0 and returns
        // 0.
        return if (lng != 0L) {
            lng / 1000
        } else {
            0L
        }
    }
}
