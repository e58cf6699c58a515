/*
 * Tracks a navigated route as polylines cut at the user's progress: passed pieces, pieces skipped
 * on rejoining, the remaining ahead path, an extra ahead chunk, a wrong-way path and a full
 * rerouting route. The RouteDeviationTracker overrides feed in route updates, locations and
 * reroute results. Several of them cut a stored polyline at a point through splitAndAppend, which
 * moves the passed part into a behind list and keeps the rest as the new ahead or wrong-way path.
 * Every mutating override except rerouteFrom ends with publishPath, which pushes a copied snapshot
 * into the StateFlow returned by observePath.
 */
package app.navigation.ui

import app.navigation.RouteDeviationTracker
import app.navigation3.NavigationGeometry
import app.navigation3.logList
import app.route.model.RouteDeviationParameters
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.Location
import com.here.sdk.routing.Route
import com.velteza.alvevik.feature.route.api.route.RoutePathType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class RoutePathAnalyzer : RouteDeviationTracker {
    /**
     * Passed pieces of type BEHIND or BEHIND_WRONG_PATH, in the order they were cut; only
     * splitAndAppend and rerouteFrom add to it.
     */
    private val behindPath = mutableListOf<RoutePolyline>()
    /**
     * Route pieces typed NOT_PASSED, added when setBackToRouteLocation cuts the ahead path at the
     * rejoin point.
     */
    private val behindUnreachablePath = mutableListOf<RoutePolyline>()

    /**
     * Chunk set by setDeviationPolyline; getOriginalPolyline appends its vertices after those of
     * currentAheadPath.
     */
    private var aheadChunkPath: RoutePolyline? = null
    private var currentAheadPath: RoutePolyline? = null

    /**
     * Wrong-way path set by setTraveledPolyline; while it is non-null, checkDeviation advances
     * along it instead of currentAheadPath.
     */
    private var reroutingPath: RoutePolyline? = null
    /**
     * Divergence part plus the remainder of a new route, set by rerouteFrom and cleared by
     * setBackToRouteLocation.
     */
    private var fullReroutingRoute: RoutePolyline? = null

    /**
     * Starts with every field empty, the same state that resetDeviation publishes.
     */
    private val pathState =
        MutableStateFlow(
            RoutePathInfo(
                behindPathSize = 0,
                behindPath = emptyList(),
                behindUnreachablePath = emptyList(),
                currentAheadPath = null,
                aheadChunkPath = null,
                reroutingPath = null,
                fullReroutingRoute = null,
            ),
        )

    /**
     * behindPathSize counts both behind lists, e.g. 3 passed and 1 skipped piece give 4; toList
     * copies the lists, so later appends do not alter a value already emitted.
     */
    private fun publishPath() {
        behindPath.size
        pathState.value =
            RoutePathInfo(
                behindPath.size + behindUnreachablePath.size,
                behindPath.toList(),
                behindUnreachablePath.toList(),
                currentAheadPath,
                aheadChunkPath,
                reroutingPath,
                fullReroutingRoute,
            )
    }

    private fun formatCoordinates(coordinates: GeoCoordinates): String =
        NavigationGeometry.formatCoordinates(coordinates) + " "

    /**
     * Cuts polyline at the point nearest to point, files the passed part by behindPathType, and
     * replaces currentAheadPath or reroutingPath with the remainder when polyline is one of them.
     */
    private fun splitAndAppend(
        point: GeoCoordinates,
        polyline: RoutePolyline,
        behindPathType: RoutePathType,
    ) {
        if (polyline.path.vertices.isEmpty()) return
        // Without vertices or a snap result nothing changes; otherwise the pair holds the vertices
        // up to the snapped point and the vertices after it.
        val split = NavigationGeometry.snapToPolyline(point, polyline.path.vertices) ?: return
        val (behindVertices, aheadVertices) = split
        // The behind piece keeps the original start time and ends now, while the ahead piece
        // starts now and has no end.
        val createdBehind =
            RoutePolyline(
                type = behindPathType,
                path = GeoPolyline(behindVertices),
                startTimestamp = polyline.startTimestamp,
                endTimestamp = currentSeconds(),
            )
        val createdAhead =
            RoutePolyline(
                type = RoutePathType.AHEAD,
                path = GeoPolyline(aheadVertices),
                startTimestamp = currentSeconds(),
            )

        // Types other than the three below, such as CURRENT, drop the behind piece, so only the
        // ahead replacement that follows has an effect.
        behindPathType
        when (behindPathType) {
            RoutePathType.BEHIND,
            RoutePathType.BEHIND_WRONG_PATH,
            -> {
                behindPath.size
                behindPathType.toString()
                behindPath.add(createdBehind)
            }

            RoutePathType.NOT_PASSED -> {
                behindUnreachablePath.add(createdBehind)
            }

            else -> {}
        }
        // If this is the current ahead path, replace it with the remaining ahead part
        if (polyline == currentAheadPath) {
            // This is data-class equality, so any stored path equal by value to polyline is
            // replaced as well.
            currentAheadPath?.path?.vertices?.size
            createdAhead.path.vertices.size
            currentAheadPath
            currentAheadPath = createdAhead
        }
        // Likewise the rerouting path keeps only its part ahead of the point
        if (polyline == reroutingPath) {
            reroutingPath = createdAhead.copy(type = RoutePathType.AHEAD_WRONG_PATH)
        }
    }

    /**
     * Clears every list and path and publishes the resulting empty state.
     */
    override fun resetDeviation() {
        behindPath.clear()
        behindUnreachablePath.clear()
        reroutingPath = null
        fullReroutingRoute = null
        aheadChunkPath = null
        currentAheadPath = null
        publishPath()
    }

    /**
     * Replaces the chunk outright, with a start time of now and no end time.
     */
    override fun setDeviationPolyline(geoPolyline: GeoPolyline) {
        aheadChunkPath =
            RoutePolyline(
                RoutePathType.AHEAD,
                geoPolyline,
                currentSeconds(),
            )
        publishPath()
    }

    /**
     * With both paths null the result is a polyline without vertices.
     */
    override fun getOriginalPolyline(): GeoPolyline =
        GeoPolyline(
            mutableListOf<GeoCoordinates>().apply {
                currentAheadPath?.path?.vertices?.let { addAll(it) }
                aheadChunkPath?.path?.vertices?.let { addAll(it) }
            },
        )

    /**
     * Advances the stored paths to the start of the new route polyline, then makes that polyline
     * the current ahead path.
     */
    override fun updateRoutePolyline(geoPolyline: GeoPolyline) {
        aheadChunkPath?.let {
            // With type CURRENT the passed part of the chunk is not stored in either behind list.
            if (geoPolyline.vertices.isNotEmpty()) splitAndAppend(geoPolyline.vertices.last(), it, RoutePathType.CURRENT)
        }
        currentAheadPath?.let { splitAndAppend(geoPolyline.vertices.first(), it, RoutePathType.BEHIND) }
        currentAheadPath = RoutePolyline(RoutePathType.AHEAD, geoPolyline, currentSeconds())
        currentAheadPath
        publishPath()
    }

    /**
     * Moves progress to the location, along the wrong-way path if one is set and otherwise along
     * the ahead path.
     */
    override fun checkDeviation(location: Location) {
        NavigationGeometry.formatCoordinates(location.coordinates)
        reroutingPath
        if (reroutingPath != null) {
            splitAndAppend(location.coordinates, reroutingPath!!, RoutePathType.BEHIND_WRONG_PATH)
        } else {
            currentAheadPath?.let {
                splitAndAppend(location.coordinates, it, RoutePathType.BEHIND)
            }
        }
        publishPath()
    }

    /**
     * Starts a wrong-way path that later locations consume through checkDeviation.
     */
    override fun setTraveledPolyline(geoPolyline: GeoPolyline) {
        reroutingPath =
            RoutePolyline(
                RoutePathType.AHEAD_WRONG_PATH,
                geoPolyline,
                currentSeconds(),
            )
        reroutingPath
        publishPath()
    }

    /**
     * Adds a BEHIND_WRONG_PATH piece linking where the user left the route to the new route, then
     * looks for where the new route diverges from currentAheadPath and returns that part or null.
     * It does not publish, so observers see these changes only with the next publishing call.
     */
    override suspend fun rerouteFrom(
        newRoute: Route,
        deviationParameters: RouteDeviationParameters?,
        userLocation: Location?,
    ): GeoPolyline? {
        val routeGeo = newRoute.geometry
        if (routeGeo.vertices.isEmpty()) return null
        // Falls back to the first vertex of the wrong-way path when the parameters give no
        // location on the route.
        val lastPlacedLocation =
            deviationParameters?.lastLocationOnRoute ?: reroutingPath?.path?.vertices?.firstOrNull()
        // Matches a deviation with no on-route location and zero traveled section and distance, a
        // new route with at least one segment, and a known user location.
        if (
            deviationParameters != null &&
            deviationParameters.lastLocationOnRoute == null &&
            deviationParameters.lastTraveledSectionIndex == 0 &&
            deviationParameters.traveledDistanceOnLastSectionInMeters == 0 &&
            routeGeo.vertices.size >= 2 &&
            userLocation != null
        ) {
            // Compares the heading of the new route's first segment with the direction the user is
            // moving.
            val bearingDiff =
                NavigationGeometry.angleDifference(
                    a = NavigationGeometry.getFirstSegmentBearing(routeGeo),
                    b = userLocation.bearingInDegrees,
                )
            deviationParameters.currentLocation
            deviationParameters.toString()
            val reroutingPolyline = reroutingPath?.path
            if (bearingDiff != null && reroutingPolyline != null) {
                // New route heads away from the user's bearing: take the behind part from the crossing segments
                if (bearingDiff > 150.0) {
                    // A difference of 170 takes this branch, while exactly 150 takes the connector
                    // below; the crossing search runs on Dispatchers.Default, and a null result
                    // adds nothing.
                    val splitAndCrossingRouteOrNull =
                        withContext(Dispatchers.Default) {
                            NavigationGeometry.findCrossingSegments(
                                routeGeo,
                                reroutingPolyline,
                            )
                        }
                    splitAndCrossingRouteOrNull?.let {
                        it.first.vertices.toList().logList("RoutePathAnalyzer2") { point -> formatCoordinates(point) }
                        // Like the connector pieces below, it is stamped as a one-second span
                        // ending now.
                        behindPath.add(
                            RoutePolyline(
                                RoutePathType.BEHIND_WRONG_PATH,
                                GeoPolyline(it.first.vertices.toList()),
                                startTimestamp = currentSeconds() - 1,
                                endTimestamp = currentSeconds(),
                            ),
                        )
                    }
                } else {
                    // Links the last placed location straight to the first vertex of the new
                    // route.
                    behindPath.add(
                        RoutePolyline(
                            RoutePathType.BEHIND_WRONG_PATH,
                            GeoPolyline(listOf(lastPlacedLocation, routeGeo.vertices.first())),
                            startTimestamp = currentSeconds() - 1,
                            endTimestamp = currentSeconds(),
                        ),
                    )
                }
            }
        } else if (lastPlacedLocation != null) {
            deviationParameters.toString()
            // Any other case with a known last location adds the same straight two-point
            // connector.
            behindPath.add(
                RoutePolyline(
                    RoutePathType.BEHIND_WRONG_PATH,
                    GeoPolyline(listOf(lastPlacedLocation, routeGeo.vertices.first())),
                    startTimestamp = currentSeconds() - 1,
                    endTimestamp = currentSeconds(),
                ),
            )
        }

        // Without an ahead path, null is returned, but the behind pieces added above are kept.
        val current = currentAheadPath ?: return null
        val divergence =
            withContext(Dispatchers.Default) {
                NavigationGeometry.findRouteDivergence(routeGeo, current.path)
            }
        divergence?.first
        val afterDivergencePoint = divergence?.second
        if (divergence?.first != null && afterDivergencePoint != null) {
            // The wrong-way route is the divergence part followed by the part after it, in that
            // vertex order.
            val fullReroutingRoutePolyline = GeoPolyline(divergence.first.vertices + afterDivergencePoint.vertices)
            fullReroutingRoute =
                RoutePolyline(
                    RoutePathType.AHEAD_WRONG_PATH,
                    fullReroutingRoutePolyline,
                    currentSeconds(),
                )
        }
        divergence?.first
        return divergence?.first
    }

    /**
     * Built on demand from the live fields; unlike publishPath it passes the two lists without
     * copying them.
     */
    override val path: RoutePathInfo
        get() =
            RoutePathInfo(
                behindPath.size + behindUnreachablePath.size,
                behindPath,
                behindUnreachablePath,
                currentAheadPath,
                aheadChunkPath,
                reroutingPath,
                fullReroutingRoute,
            )

    override fun observePath(): Flow<RoutePathInfo> = pathState

    /**
     * Cuts both the wrong-way path and the ahead path at the last location on the original route.
     */
    override fun setRouteLastLocation(routeLastLocation: GeoCoordinates) {
        val lastRouteLocation = reroutingPath
        routeLastLocation
        lastRouteLocation
        reroutingPath
            ?.let {
                splitAndAppend(routeLastLocation, it, RoutePathType.BEHIND_WRONG_PATH)
            }
        currentAheadPath
            ?.let {
                splitAndAppend(routeLastLocation, it, RoutePathType.BEHIND)
            }
        publishPath()
    }

    /**
     * Cuts the ahead path at the rejoin point and records the skipped stretch as NOT_PASSED, then
     * closes the wrong-way path there.
     */
    override fun setBackToRouteLocation(backToRouteLocation: GeoCoordinates) {
        currentAheadPath
        currentAheadPath
            ?.let {
                splitAndAppend(backToRouteLocation, it, RoutePathType.NOT_PASSED)
            }
        reroutingPath
        reroutingPath
            ?.let {
                splitAndAppend(backToRouteLocation, it, RoutePathType.BEHIND_WRONG_PATH)
            }
        // These are cleared only after the splits, so the last wrong-way piece is stored before
        // the rerouting state is dropped.
        fullReroutingRoute = null
        reroutingPath = null
        publishPath()
    }

    companion object
}
