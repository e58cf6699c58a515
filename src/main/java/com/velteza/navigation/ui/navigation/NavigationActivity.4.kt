package com.velteza.navigation.ui.navigation

import common.AvoidOptions
import common.MapController
import common.OptimizationType
import common.hide
import common.show
import databinding.NavigationBinding
import helper.DestinationAdapter
import helper.VoiceAssistant
import model.GuidanceUpdate
import model.RouteSection
import model.RouteStopEntry
import resources.R

import android.animation.ValueAnimator
import android.app.Dialog
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Location
import com.here.sdk.core.Point2D
import com.here.sdk.location.LocationStatusListener
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.routing.RouteStop
import com.here.sdk.routing.SectionTransportMode
import com.here.sdk.routing.Waypoint
import com.here.sdk.routing.WaypointType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NavigationActivity : AppCompatActivity() {
    private lateinit var binding: NavigationBinding
    private var voiceAssistant: VoiceAssistant? = null
    private var locationEngineHolder: MapController? = null
    private var optimizationType: OptimizationType? = null
    private var routePolyline: MapPolyline? = null
    private var mapMarker: MapMarker? = null
    private var destinationAdapter: DestinationAdapter? = null
    private var hasTruckParams: Boolean = false
    private var dialog: Dialog? = null
    private var job: Job? = null
    private var audioHelper: AvoidOptions? = null
    private var isNavigating = false
    private val defaultScope by lazy {
        createDefaultScope()
    }
    private val defaultScope2 by lazy {
        createDefaultScope2()
    }
    private var autoHideArrivalDialogSec: Int = 5
    private var destinations: Map<Int, RouteSection>

    private val animator: ValueAnimator
    private val arrivalFlow: Flow<Unit>
    private val positionFlow: Flow<Point2D>
    private val speedFlow: Flow<Float>
    private val bearingFlow: Flow<Float>
    private val locationStatusListener: LocationStatusListener

    private fun holdToEndNavigationSetup(progressIndicator: CircularProgressIndicator) {
        // The other scope is cancelled before the countdown starts, so its work cannot run
        // alongside it.
        defaultScope2.coroutineContext.cancel()
        binding.layoutHoldToEndNavigation.cardHoldToEndNavigation.show()
        progressIndicator.show()
        defaultScope.launch {
            // 100 steps of 20 ms each fill both indicators from 1 to 100 in about 2 seconds. Only
            // the last step finishes the activity.
            repeat(100) {
                delay(20)
                runOnUiThread {
                    binding.layoutHoldToEndNavigation.holdToEndNavigationProgress.setProgress(it + 1)
                    progressIndicator.setProgress(it + 1)
                }
                if (it + 1 == 100) {
                    finish()
                }
            }
        }
    }

    private fun sectionTransportMode(): SectionTransportMode =
        if (hasTruckParams) SectionTransportMode.TRUCK else SectionTransportMode.CAR

    private fun onEndNavigationLongClick(view: View): Boolean {
        // This uses whichever control layout currently shows its small indicator, and the compact
        // one otherwise.
        return if (binding.bottomSheet.navigationControls.smallHoldToEndNavigationProgress.visibility == View.VISIBLE) {
            startHoldToEndNavigation(view, binding.bottomSheet.navigationControls.smallHoldToEndNavigationProgress)
        } else {
            startHoldToEndNavigation(view, binding.bottomSheet.navigationControlsCompact.smallHoldToEndNavigationProgress)
        }
    }

    /**
     * With no job yet, this counts as inactive.
     */
    private fun isJobActive() = job?.isActive == true

    private fun updateManeuversInfo(routeProgressData: GuidanceUpdate) {
        binding.layoutManeuver.relativeWholeManeuver.show()
        binding.layoutManeuver.afterNextManeuverInfoLayout.show()
        binding.layoutManeuver.nextManeuverInfoLayout.show()
        binding.layoutManeuver.rerouteProgress.hide()
        binding.layoutManeuver.currentManeuverInfoLayout.background =
            ContextCompat.getDrawable(this@NavigationActivity, R.drawable.maneuver_background)
        // The distance is truncated to whole meters, and a missing distance shows as 0.
        sntDistance(routeProgressData.nextTurnDistance?.toInt()?.toLong() ?: 0)
        setManeuverText(routeProgressData.streetName ?: getString(R.string.unnamed_road))
        // Maneuver identifiers are looked up as drawable names. A null identifier or a failed
        // lookup hides the next-maneuver layout.
        routeProgressData.maneuverIdentifier0?.let {
            try {
                setManeuverIconById(
                    resources.getIdentifier(
                        it,
                        "drawable",
                        packageName
                    )
                )
            } catch (e: IllegalStateException) {
                binding.layoutManeuver.nextManeuverInfoLayout.hide()
                Log.d("NavigationActivity", "updateManeuversInfo: ${e.message}")
            }
        }
            ?: binding.layoutManeuver.nextManeuverInfoLayout.hide()

        // A null second identifier or any failure falls back to updateAfterNextManeuverView.
        routeProgressData.maneuverIdentifier1?.let {
            try {
                val secondManeuverIconId = resources.getIdentifier(
                    it,
                    "drawable",
                    packageName
                )
                binding.layoutManeuver.afterNextManeuverInfoLayout.show()
                setManeuverIcon(secondManeuverIconId)
            } catch (e: Exception) {
                updateAfterNextManeuverView()
            }
        } ?: updateAfterNextManeuverView()
    }

    private fun setEndNavigationListener() {
        binding.buttonEndNavigation.setOnClickListener {
            onEndNavigationClicked(it)
        }
    }


    private fun onEndNavigationClicked(root: View) {
        root.hide()
        endNavigation()
    }

    private fun importRoutes(
        overviewNoDest: Boolean,
    ) {
        val locations = mutableListOf<Any>()
        val stops = mutableListOf<RouteStopEntry>()
        // Completed nodes come from the router's own list in order, followed by every destination
        // entry.
        val routeNodes = getRouteNodes().toList().subList(0, getOfflineRouter().completedCount) + destinations.toList()
        val sectionsMode = isSectionsMode()
        // Only outside sections mode is the device position put in front, as the route origin.
        val withCurrentLocation = !sectionsMode
        // This is the first point of the first node not included in routeNodes. It is null when
        // routeNodes already covers the whole list.
        val trailingPoint = getRouteNodes().toList().getOrNull(routeNodes.size)?.second?.points?.firstOrNull()

        if (!sectionsMode) {
            // If no fix is known yet, the route starts at the first stop and no origin is added.
            val lastKnownLocation = resolveLocationEngine().lastKnownLocation
            if (lastKnownLocation != null) {
                locations.add(
                    Waypoint(
                        GeoCoordinates(
                            lastKnownLocation.coordinates.latitude,
                            lastKnownLocation.coordinates.longitude
                        )
                    )
                )
            } else {
                Log.d("NavigationActivity", "importRoutes: Location engine returns null")
            }
        }

        routeNodes.forEachIndexed { routeIndex, (id, section) ->
            if (!sectionsMode) {
                val waypoint = Waypoint(GeoCoordinates(section.latitude, section.longitude))
                // Each stop is a stopover, so the route passes through it instead of only shaping
                // the path.
                waypoint.type = WaypointType.STOPOVER
                locations.add(waypoint)
            } else {
                for ((latitude, longitude) in section.points) {
                    locations.add(Location(GeoCoordinates(latitude, longitude)))
                }
                if (!getOfflineRouter().isCompleted(id)) {
                    // The last stop is followed by a duplicated end point; other stops point at the next location
                    val locationIndex = if (routeIndex == routeNodes.lastIndex && trailingPoint != null) {
                        locations.add(Location(GeoCoordinates(trailingPoint.first, trailingPoint.second)))
                        // The trailing point is stored twice, and the stop refers to the first
                        // copy.
                        locations.add(locations.last())
                        locations.lastIndex - 1
                    } else if (routeIndex != routeNodes.lastIndex) {
                        // This index is not added yet. It becomes the first point of the next
                        // section in the following iteration.
                        locations.lastIndex + 1
                    } else {
                        // With no trailing point, the section's own end coordinates are stored
                        // twice instead.
                        val endLocation = Location(GeoCoordinates(section.endLatitude, section.endLongitude))
                        locations.addAll(listOf(endLocation, endLocation))
                        locations.lastIndex - 1
                    }
                    stops.add(
                        RouteStopEntry(
                            identity = id,
                            stop = RouteStop(locationIndex),
                        ),
                    )
                }
            }
        }

        locations.logItems("locations: size=${locations.size}") { formatLocation(it) }
        stops.logItems("stops: size=${stops.size}") { formatStop(it) }

        val stopCoordinates = if (!sectionsMode) {
            locations.filterIsInstance<Waypoint>().mapIndexedNotNull { index, waypoint ->
                if (locations.size > routeNodes.size && index == 0) {
                    null
                } else {
                    index to waypoint.coordinates
                }
            }
        } else {
            // Stops whose index is out of range or not a Location are left out of the coordinates.
            stops.mapNotNull { entry ->
                (locations.getOrNull(entry.stop.locationIndex) as? Location)?.let { location ->
                    entry.identity to location.coordinates
                }
            }
        }

        job = lifecycleScope.launch(Dispatchers.IO) {
            // Only the first emission is used. An empty flow leaves both the error and the route
            // null.
            val result = calculateRoute(locations, stops.map { it.stop }).firstOrNull()
            val routingError = result?.first
            val route = result?.second
            // The result is shown on the main thread. The job reference lets isJobActive report a
            // calculation in progress.
            withContext(Dispatchers.Main) {
                showImportedRoute(overviewNoDest, withCurrentLocation, routingError, route, stopCoordinates)
            }
        }
    }

    private fun updateRouteInfo() {
        // Only the first section of the route feeds this summary.
        val firstSection = getVisualNavigator().route?.sections?.firstOrNull()
        if (firstSection == null) {
            Log.e("NavigationActivity", "Route or sections list is null/empty")
            return
        }
        val maneuverList = firstSection.maneuvers

        // If the next road has no name, its route number with direction is shown instead.
        val firstRoadName =
            maneuverList.firstOrNull()?.nextRoadTexts?.names?.defaultValue ?: firstSection.maneuvers.firstOrNull()?.nextRoadTexts?.numbersWithDirection?.defaultValue

        val totalDistance = firstSection.lengthInMeters
        val eta = getArrivalTimes()
        val dist0 = firstSection.maneuvers.firstOrNull()?.lengthInMeters
        // Action names are lowercased so they can match drawable resource names in
        // updateManeuversInfo.
        val maneuverIdentifier0 = firstSection.maneuvers.firstOrNull()?.action?.name?.lowercase()
        val maneuverIdentifier1 = firstSection.maneuvers.getOrNull(1)?.action?.name?.lowercase()

        updateRouteProgress(
            GuidanceUpdate(
                streetName = firstRoadName,
                totalDistance = totalDistance,
                durationMin = firstSection.duration.toMinutes(),
                etaTime = eta,
                nextTurnDistance = dist0,
                maneuverIdentifier0 = maneuverIdentifier0,
                maneuverIdentifier1 = maneuverIdentifier1,
            ),
            true
        )
    }

    /**
     * Both supported types use the same "lat,lon" text, and anything else is logged as
     * unsupported.
     */
    private fun formatLocation(location: Any): String {
        return when (location) {
            is Location -> {
                "${location.coordinates.latitude},${location.coordinates.longitude}"
            }
            is Waypoint -> {
                "${location.coordinates.latitude},${location.coordinates.longitude}"
            }
            else -> "Unsupported type"
        }
    }

    companion object
}
