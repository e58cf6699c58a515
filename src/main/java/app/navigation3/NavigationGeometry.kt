/*
 * Collects stateless helpers for a HERE SDK navigation screen. One group handles route geometry:
 * snapping a position onto a polyline, splitting polylines, finding where a new route crosses or
 * rejoins an old one, bearings, densifying location tracks and bounding boxes. The other maps SDK
 * maneuver, lane and road data to drawable icons, exit signs, road-number shields and route
 * colours. The geometry routines mix two spaces: distances are measured in meters with
 * GeoCoordinates.distanceTo, while projections and intersections are computed in a flat
 * longitude/latitude plane. snapToPolyline and findRouteDivergence both rest on
 * closestPointOnSegment and cut their result the same way: vertices up to the segment start plus
 * the hit, then the hit plus the rest.
 */
package app.navigation3

import app.navigation.ui.R
import app.navigation2.blue
import app.navigation2.brightBlue
import app.navigation2.charcoal
import app.navigation2.coral
import app.navigation2.cyan
import app.navigation2.darkBlue
import app.navigation2.darkGray
import app.navigation2.darkRed
import app.navigation2.gray
import app.navigation2.maroon
import app.navigation2.mediumGray
import app.navigation2.navyBlue
import app.navigation2.red
import app.navigation2.skyBlue
import app.navigation2.slate
import app.navigation2.teal
import app.navigation2.transparent
import app.navigation2.toGeoCoordinates
import app.route.model.DriveSide
import app.route.model.ExitNumber
import app.route.model.RoadNumber
import app.route.model.toRoadClass
import app.route.model.ShieldRegion
import app.route.model.Territory2
import com.here.sdk.core.GeoBox
import com.here.sdk.core.GeoCircle
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolygon
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.Location
import com.here.sdk.core.UnitSystem
import com.here.sdk.location.LocationAccuracy
import com.here.sdk.location.LocationEngine
import com.here.sdk.maploader.CatalogUpdateInfo
import com.here.sdk.maploader.CatalogUpdateProgressListener
import com.here.sdk.maploader.MapLoaderError
import com.here.sdk.maploader.MapLoaderException
import com.here.sdk.maploader.MapUpdater
import com.here.sdk.maploader.RegionId
import com.here.sdk.mapview.LocationIndicator
import com.here.sdk.mapview.MapMarker3DModel
import com.here.sdk.mapview.MapViewBase
import com.here.sdk.mapview.RenderSize
import com.here.sdk.navigation.LaneDirection
import com.here.sdk.navigation.ManeuverNotificationOptions
import com.here.sdk.routing.LocalizedRoadNumber
import com.here.sdk.routing.Maneuver
import com.here.sdk.routing.ManeuverAction
import com.here.sdk.routing.RoadTexts
import com.here.sdk.routing.SideOfDestination
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.route.api.route.RoutePathType
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

object NavigationGeometry {

    /**
     * Splits the polyline at closedPoint, which lies on the segment starting at index. The first
     * part is vertices 0..index followed by closedPoint; the second is closedPoint followed by
     * vertices index+1 to the end. Both parts share the cut point, and together they hold every
     * vertex once. Example: vertices A,B,C,D with index 1 and cut P give [A,B,P] and [P,C,D]. When
     * P is itself a segment endpoint, it sits next to an equal vertex. Callers pass a segment
     * start, so index+1 is a valid vertex.
     */
    private fun splitPolylineAt(
        polyline: List<GeoCoordinates>,
        closedPoint: GeoCoordinates,
        index: Int
    ): Pair<List<GeoCoordinates>, List<GeoCoordinates>> {
        val beforeClose = polyline.subList(0, index + 1).toMutableList().apply {
            add(closedPoint)
        }

        val afterClose = mutableListOf<GeoCoordinates>().apply {
            add(closedPoint)
            addAll(polyline.subList(index + 1, polyline.size))

            if (isEmpty()) {
                add(0, polyline[index + 1])
            }
        }

        return Pair(beforeClose, afterClose)
    }

    /**
     * Maps a maneuver action to its drawable. Only ARRIVE consults side, picking a left or right
     * destination icon and falling back to the plain one for null or any other value. Because this
     * is a when expression over an enum, it must stay exhaustive, so a ManeuverAction value
     * without a branch stops compilation.
     */
    private fun getActionIcon(action: ManeuverAction, side: SideOfDestination?): Int {
        return when (action) {
            ManeuverAction.DEPART -> R.drawable.ic_departure
            ManeuverAction.ARRIVE -> when (side) {
                SideOfDestination.LEFT -> R.drawable.ic_destination_left
                SideOfDestination.RIGHT -> R.drawable.ic_destination_right
                else -> R.drawable.ic_destination
            }

            ManeuverAction.LEFT_EXIT -> R.drawable.ic_take_exit_left
            ManeuverAction.RIGHT_EXIT -> R.drawable.ic_take_exit_right

            ManeuverAction.LEFT_TURN -> R.drawable.ic_turn_left
            ManeuverAction.RIGHT_TURN -> R.drawable.ic_turn_right
            ManeuverAction.SHARP_LEFT_TURN -> R.drawable.ic_sharp_turn_left
            ManeuverAction.SHARP_RIGHT_TURN -> R.drawable.ic_sharp_turn_right
            ManeuverAction.SLIGHT_LEFT_TURN -> R.drawable.ic_slight_turn_left
            ManeuverAction.SLIGHT_RIGHT_TURN -> R.drawable.ic_slight_turn_right
            ManeuverAction.LEFT_U_TURN -> R.drawable.ic_u_turn_left
            ManeuverAction.RIGHT_U_TURN -> R.drawable.ic_u_turn_right

            ManeuverAction.LEFT_RAMP -> R.drawable.ic_take_ramp_left
            ManeuverAction.RIGHT_RAMP -> R.drawable.ic_take_ramp_right

            ManeuverAction.CONTINUE_ON -> R.drawable.ic_continue_on
            ManeuverAction.LEFT_FORK -> R.drawable.ic_fork_left
            ManeuverAction.RIGHT_FORK -> R.drawable.ic_fork_right
            ManeuverAction.MIDDLE_FORK -> R.drawable.ic_keep_middle

            ManeuverAction.ENTER_HIGHWAY_FROM_LEFT -> R.drawable.ic_enter_highway_from_left
            ManeuverAction.ENTER_HIGHWAY_FROM_RIGHT -> R.drawable.ic_enter_highway_from_right

            ManeuverAction.LEFT_ROUNDABOUT_ENTER -> R.drawable.ic_roundabout_enter_left
            ManeuverAction.RIGHT_ROUNDABOUT_ENTER -> R.drawable.ic_roundabout_enter_right
            ManeuverAction.LEFT_ROUNDABOUT_PASS -> R.drawable.ic_roundabout_pass_left
            ManeuverAction.RIGHT_ROUNDABOUT_PASS -> R.drawable.ic_roundabout_pass_right

            ManeuverAction.LEFT_ROUNDABOUT_EXIT1 -> R.drawable.ic_enter_roundabout_1_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT2 -> R.drawable.ic_enter_roundabout_2_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT3 -> R.drawable.ic_enter_roundabout_3_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT4 -> R.drawable.ic_enter_roundabout_4_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT5 -> R.drawable.ic_enter_roundabout_5_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT6 -> R.drawable.ic_enter_roundabout_6_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT7 -> R.drawable.ic_enter_roundabout_7_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT8 -> R.drawable.ic_enter_roundabout_8_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT9 -> R.drawable.ic_enter_roundabout_9_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT10 -> R.drawable.ic_enter_roundabout_10_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT11 -> R.drawable.ic_enter_roundabout_11_left
            ManeuverAction.LEFT_ROUNDABOUT_EXIT12 -> R.drawable.ic_enter_roundabout_12_left

            ManeuverAction.RIGHT_ROUNDABOUT_EXIT1 -> R.drawable.ic_enter_roundabout_1_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT2 -> R.drawable.ic_enter_roundabout_2_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT3 -> R.drawable.ic_enter_roundabout_3_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT4 -> R.drawable.ic_enter_roundabout_4_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT5 -> R.drawable.ic_enter_roundabout_5_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT6 -> R.drawable.ic_enter_roundabout_6_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT7 -> R.drawable.ic_enter_roundabout_7_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT8 -> R.drawable.ic_enter_roundabout_8_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT9 -> R.drawable.ic_enter_roundabout_9_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT10 -> R.drawable.ic_enter_roundabout_10_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT11 -> R.drawable.ic_enter_roundabout_11_right
            ManeuverAction.RIGHT_ROUNDABOUT_EXIT12 -> R.drawable.ic_enter_roundabout_12_right
        }
    }

    /**
     * Receives the result of retrieveCatalogsUpdateInfo, and a non-empty list takes precedence
     * over an error. Each listed catalog gets its own updateCatalog call, and all of them report
     * to one shared CatalogUpdateListener.
     */
    private fun applyCatalogUpdates(
        updater: MapUpdater,
        mapLoaderError: MapLoaderError?,
        list: List<CatalogUpdateInfo>?
    ) {
        if (!list.isNullOrEmpty()) {
            val catalogUpdateListener = CatalogUpdateListener()
            for (catalogUpdateInfo in list) {
                describeCatalogUpdate(catalogUpdateInfo)
                updater.updateCatalog(catalogUpdateInfo, catalogUpdateListener)
            }
        } else if (mapLoaderError != null) {
            mapLoaderError.toString()
        }
    }

    /**
     * Unlike snapToPolyline, this applies no distance threshold, so every segment yields a
     * candidate and a result exists whenever there are two or more vertices. It returns the
     * nearest point, its distance in meters and the start index of its segment. On a tie the
     * earlier segment is kept, because the comparison is strict.
     */
    private fun findClosestSegment(point: GeoCoordinates, polyline: List<GeoCoordinates>): Triple<GeoCoordinates, Double, Int>? {
        if (polyline.size < 2) return null

        var closestPoint: GeoCoordinates? = null
        var minDistance: Double? = null
        var indexAfter = 0

        repeat(polyline.size - 1) { i ->
            val start = polyline[i]
            val end = polyline[i + 1]

            closestPointOnSegment(point, start, end)?.let { (snapPoint, distance) ->
                if (minDistance == null || distance < minDistance!!) {
                    closestPoint = snapPoint
                    minDistance = distance
                    // The snap lies between vertices indexAfter and indexAfter+1.
                    indexAfter = i
                }
            }
        }

        return closestPoint?.let { Triple(it, minDistance!!, indexAfter) }
    }

    /**
     * Snaps point onto the polyline and splits it there into the part behind and the part ahead.
     * It returns null with fewer than two vertices or when no segment comes within
     * thresholdMeters. Segments are scanned in order and the scan can stop early, so the result is
     * not always the globally nearest point.
     */
    fun snapToPolyline(
        point: GeoCoordinates,
        polyline: List<GeoCoordinates>,
        thresholdMeters: Double = 20.0
    ): Pair<List<GeoCoordinates>, List<GeoCoordinates>>? {
        if (polyline.size < 2) return null

        val candidateSnaps = mutableListOf<Triple<GeoCoordinates, Double, Int>>()

        repeat(polyline.size - 1) { i ->
            val start = polyline[i]
            val end = polyline[i + 1]

            val result = closestPointOnSegment(point, start, end, thresholdMeters)
            if (result != null) {
                val (snapPoint, distance) = result
                candidateSnaps.add(Triple(snapPoint, distance, i))

                // A hit closer than 5 m is taken at once, even if a later segment would be closer
                // still.
                if (distance < 5.0) {
                    return splitPolylineAt(polyline, snapPoint, i)
                }
            }

            // Once six candidates have collected, the best so far wins and later segments are
            // never examined. Example: with the default 20 m threshold, candidates at 12, 9, 15,
            // 11, 18 and 14 m on segments 0 to 5 end the scan after segment 5 and split at the 9 m
            // point on segment 1.
            if (candidateSnaps.size > 5) {
                val bestCandidate = candidateSnaps.minByOrNull { it.second }!!
                return splitPolylineAt(polyline, bestCandidate.first, bestCandidate.third)
            }
        }

        // Reached with fewer than six candidates; an empty list means nothing lay within the
        // threshold.
        val bestCandidate = candidateSnaps.minByOrNull { it.second } ?: return null
        return splitPolylineAt(polyline, bestCandidate.first, bestCandidate.third)
    }

    /**
     * Intersects two segments as straight lines in a flat plane, with longitude as x and latitude
     * as y. uA and uB are the fractions along the first and second segment where the lines meet.
     * Example: a first segment from (lat 0, lng 0) to (2, 2) and a second from (2, 0) to (0, 2)
     * give d = -8, uA = uB = 0.5 and the point (1, 1).
     */
    private fun intersectSegments(
        start1: GeoCoordinates,
        end1: GeoCoordinates,
        start2: GeoCoordinates,
        end2: GeoCoordinates
    ): GeoCoordinates? {
        val x1 = start1.longitude
        val y1 = start1.latitude
        val x2 = end1.longitude
        val y2 = end1.latitude
        val x3 = start2.longitude
        val y3 = start2.latitude
        val x4 = end2.longitude
        val y4 = end2.latitude

        val d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1)
        // d is zero for parallel or collinear segments, which are reported as not crossing even
        // when they overlap.
        if (d == 0.0) return null

        val uA = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d
        val uB = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / d

        // The tolerance is a fraction of each segment's length, not a distance; it lets hits just
        // past an endpoint count, so segments meeting at a shared vertex still intersect despite
        // rounding.
        val epsilon = 1e-4
        return if (uA in -epsilon..1 + epsilon && uB in -epsilon..1 + epsilon) {
            GeoCoordinates(
                y1 + uA * (y2 - y1),
                x1 + uA * (x2 - x1)
            )
        } else null
    }

    /**
     * Picks the nearest of three candidates: the segment start, its end and the perpendicular
     * foot. It returns that point with its distance in meters. A candidate farther than
     * thresholdMeters is dropped, and null means none qualified. The default Double.MAX_VALUE
     * accepts every candidate, which is what findClosestSegment uses.
     */
    private fun closestPointOnSegment(
        point: GeoCoordinates,
        segmentStart: GeoCoordinates,
        segmentEnd: GeoCoordinates,
        thresholdMeters: Double = Double.MAX_VALUE
    ): Pair<GeoCoordinates, Double>? {
        var closestPoint: GeoCoordinates?
        var closestDistance: Double?

        val startDistance = point.distanceTo(segmentStart)
        if (startDistance <= thresholdMeters) {
            closestPoint = segmentStart
            closestDistance = startDistance
        } else {
            closestPoint = null
            closestDistance = null
        }

        val endDistance = point.distanceTo(segmentEnd)
        // On equal distances the end replaces the start, and below, the projected foot replaces
        // either endpoint.
        if (endDistance <= thresholdMeters && (closestDistance == null || closestDistance >= endDistance)) {
            closestPoint = segmentEnd
            closestDistance = endDistance
        }

        val segmentLength = segmentStart.distanceTo(segmentEnd)
        // A zero-length segment would make the denominator of t zero, so only the endpoint result
        // is returned.
        if (segmentLength == 0.0) return closestPoint?.let { it to closestDistance!! }

        val deltaX = segmentEnd.longitude - segmentStart.longitude
        val deltaY = segmentEnd.latitude - segmentStart.latitude

        // t is the projection parameter in the flat lon/lat plane: 0 at the start, 1 at the end.
        // Example: start (0, 0), end (0, 0.001) as (lat, lng) and point (0.0005, 0.0005) give t =
        // 0.5 and the foot (0, 0.0005).
        val t = ((point.longitude - segmentStart.longitude) * deltaX + (point.latitude - segmentStart.latitude) * deltaY) / (deltaX * deltaX + deltaY * deltaY)

        // Outside 0..1 the foot lies beyond the segment, so the nearer qualifying endpoint is
        // already the answer.
        if (t < 0.0 || t > 1.0) return closestPoint?.let { it to closestDistance!! }

        val projected = GeoCoordinates(
            segmentStart.latitude + t * deltaY,
            segmentStart.longitude + t * deltaX
        )

        val distToProjected = point.distanceTo(projected)
        if (distToProjected <= thresholdMeters && (closestDistance == null || closestDistance >= distToProjected)) {
            closestPoint = projected
            closestDistance = distToProjected
        }

        return closestPoint?.let { it to closestDistance!! }
    }

    /**
     * Returns points strictly after start, up to and including end, spaced evenly by linear
     * interpolation of latitude and longitude, so no gap exceeds maxDistanceMeters. Example: 25 m
     * with a 10 m limit gives ceil(2.5) = 3 segments, which yields the points at 1/3 and 2/3
     * followed by end. When the distance is within the limit, only end is returned.
     */
    private fun interpolatePoints(start: GeoCoordinates, end: GeoCoordinates, maxDistanceMeters: Double, locationLogger: LocationCsvLogger?): List<GeoCoordinates> {
        val distance = start.distanceTo(end)
        val segments = ceil(distance / maxDistanceMeters).toInt()

        return (1 until segments).map { i ->
            val fraction = i / segments.toDouble()
            GeoCoordinates(
                start.latitude + fraction * (end.latitude - start.latitude),
                start.longitude + fraction * (end.longitude - start.longitude)
            )
        } + end
    }


    /**
     * Returns the first run of consecutive digits, such as "12" from "Exit 12B", or null when
     * input has none; later runs are ignored.
     */
    fun extractDigits(input: String): String? {
        return Regex("\\d+").find(input)?.value
    }

    /**
     * Yields null both for a null view and for a view whose isValid is false, so callers can chain
     * ?. to skip work on an invalid view.
     */
    fun validOrNull(view: MapViewBase?): MapViewBase? {
        return if (view?.isValid == true) view else null
    }

    /**
     * Checking isStarted first leaves a running engine as it is on repeated calls; a fresh start
     * uses navigation accuracy.
     */
    fun startIfNeeded(locationEngine: LocationEngine) {
        if (!locationEngine.isStarted) {
            locationEngine.start(LocationAccuracy.NAVIGATION)
        }
    }

    /**
     * Copies only latitude and longitude into an Android Location with the provider name
     * "navigation"; time, speed, bearing and accuracy are not copied.
     */
    fun toAndroidLocation(location: Location): android.location.Location {
        return android.location.Location("navigation").apply {
            latitude = location.coordinates.latitude
            longitude = location.coordinates.longitude
        }
    }

    /**
     * A maneuver with a roundabout angle always gets a roundabout icon chosen by angle. Only
     * maneuvers without an angle fall through to getActionIcon. Non-negative angles use
     * ic_roundabout_1..8 and negative ones ic_roundabout_n1..n8, in 45-degree bands after a first
     * band 67.5 degrees wide.
     */
    fun getManeuverIcon(maneuver: Maneuver, side: SideOfDestination?): Int {
        val angle = maneuver.roundaboutAngleInDegrees?.toDouble()

        return if (angle != null) {
            if (angle >= 0) {
                // Adjacent ranges share their bounds and when takes the first match, so a boundary
                // angle goes to the lower band: 67.5 gives ic_roundabout_1 and 112.5 gives
                // ic_roundabout_2. Only angles above 360 reach the else branch.
                when {
                    angle in 0.0..67.5 -> R.drawable.ic_roundabout_1
                    angle in 67.5..112.5 -> R.drawable.ic_roundabout_2
                    angle in 112.5..157.5 -> R.drawable.ic_roundabout_3
                    angle in 157.5..202.5 -> R.drawable.ic_roundabout_4
                    angle in 202.5..247.5 -> R.drawable.ic_roundabout_5
                    angle in 247.5..292.5 -> R.drawable.ic_roundabout_6
                    angle in 292.5..360.0 -> R.drawable.ic_roundabout_7
                    else -> R.drawable.ic_roundabout_8
                }
            } else {
                // Mirrors the positive bands: -67.5 gives ic_roundabout_n1, and only angles below
                // -360 reach ic_roundabout_n8.
                when {
                    angle in -67.5..0.0 -> R.drawable.ic_roundabout_n1
                    angle in -112.5..-67.5 -> R.drawable.ic_roundabout_n2
                    angle in -157.5..-112.5 -> R.drawable.ic_roundabout_n3
                    angle in -202.5..-157.5 -> R.drawable.ic_roundabout_n4
                    angle in -247.5..-202.5 -> R.drawable.ic_roundabout_n5
                    angle in -292.5..-247.5 -> R.drawable.ic_roundabout_n6
                    angle in -360.0..-292.5 -> R.drawable.ic_roundabout_n7
                    else -> R.drawable.ic_roundabout_n8
                }
            }
        } else getActionIcon(maneuver.action, side)
    }

    /**
     * Reuses the maneuver turn drawables for lanes: QUITE_* maps to the plain turn icon, HARD_* to
     * the sharp one and SECOND_* to the second exit-ramp icons.
     */
    fun getLaneIcon(direction: LaneDirection) = when (direction) {
        LaneDirection.STRAIGHT -> R.drawable.ic_continue_on
        LaneDirection.SLIGHT_LEFT -> R.drawable.ic_slight_turn_left
        LaneDirection.HARD_LEFT -> R.drawable.ic_sharp_turn_left
        LaneDirection.QUITE_LEFT -> R.drawable.ic_turn_left
        LaneDirection.U_TURN_LEFT -> R.drawable.ic_u_turn_left
        LaneDirection.SLIGHT_RIGHT -> R.drawable.ic_slight_turn_right
        LaneDirection.HARD_RIGHT -> R.drawable.ic_sharp_turn_right
        LaneDirection.QUITE_RIGHT -> R.drawable.ic_turn_right
        LaneDirection.U_TURN_RIGHT -> R.drawable.ic_u_turn_right
        LaneDirection.MERGE_RIGHT -> R.drawable.ic_merge_right
        LaneDirection.MERGE_LEFT -> R.drawable.ic_merge_left
        LaneDirection.MERGE_LANES -> R.drawable.ic_merge
        LaneDirection.SECOND_RIGHT -> R.drawable.ic_exit_ramp_right_2
        LaneDirection.SECOND_LEFT -> R.drawable.ic_exit_ramp_left_2
    }

    /**
     * Circles and rectangles go through GeoCircle and GeoBox, while polygons keep their vertex
     * order. For a rectangle, rect.first is passed as the GeoBox south-west corner and rect.second
     * as its north-east corner.
     */
    fun toGeoPolygon(shape: Territory2.TerritoryShape): GeoPolygon {
        return when (shape) {
            is Territory2.TerritoryShape.CircleShape -> GeoPolygon(
                GeoCircle(
                    shape.location.toGeoCoordinates(),
                    shape.radius
                )
            )

            is Territory2.TerritoryShape.PolygonShape -> GeoPolygon(shape.locations.map {
                it.toGeoCoordinates()
            })

            is Territory2.TerritoryShape.RectangleShape -> GeoPolygon(
                GeoBox(
                    shape.rect.first.toGeoCoordinates(),
                    shape.rect.second.toGeoCoordinates(),
                )
            )
        }
    }

    /**
     * Every value other than METRIC maps to US imperial units.
     */
    fun toUnitSystem(system: DistanceUnitSystem): UnitSystem {
        return if (system == DistanceUnitSystem.METRIC) UnitSystem.METRIC else UnitSystem.IMPERIAL_US
    }

    /**
     * A single instance receives progress for every catalog update started in one
     * applyCatalogUpdates call.
     */
    private class CatalogUpdateListener : CatalogUpdateProgressListener {
        override fun onProgress(regionId: RegionId, percentage: Int) {
            regionId.id
        }

        override fun onPause(mapLoaderError: MapLoaderError?) {
            mapLoaderError?.toString() ?: return
        }

        override fun onResume() {}

        override fun onComplete(mapLoaderError: MapLoaderError?) {
            mapLoaderError?.toString()
        }
    }

    /**
     * Asks the updater which catalogs have updates. The callback receives either the list or an
     * error and hands both to applyCatalogUpdates, which starts the updates.
     */
    @Throws(MapLoaderException::class)
    fun checkCatalogUpdates(updater: MapUpdater) {
        // Install all latest map version
        updater.currentMapVersion.stringRepresentation(",")
        updater.retrieveCatalogsUpdateInfo { mapLoaderError, list ->
            applyCatalogUpdates(updater, mapLoaderError, list)
        }
    }

    /**
     * Builds a one-line key=value summary of an update: state, latest version, the installed
     * catalog's HRN and version, and the network and disk sizes in bytes.
     */
    fun describeCatalogUpdate(update: CatalogUpdateInfo): String {
        return ("state = " + update.state + ", latestVersion = " + update.latestVersion
                + ", name = " + update.installedCatalog.catalogIdentifier.hrn
                + ", installedVersion = " + update.installedCatalog.catalogIdentifier.version
                + ", networkSizeInBytes = " + update.networkSizeInBytes
                + ", diskSizeInBytes = " + update.diskSizeInBytes)
    }

    /**
     * Densifies a track so that consecutive locations are at most maxDistanceMeters apart. Short
     * steps keep the original Location. Long steps are replaced by the output of
     * interpolatePoints, whose last point stands for curr. Those new Locations are built from
     * coordinates alone, so other data on curr is not kept for that point. Lists with fewer than
     * two entries are returned as they are, and maxDistanceMeters must be positive.
     */
    fun interpolateLocations(
        locations: List<Location>,
        maxDistanceMeters: Double,
        locationLogger: LocationCsvLogger?
    ): List<Location> {
        if (locations.size < 2) return locations

        val interpolated = mutableListOf<Location>()
        interpolated.add(locations.first())

        for (i in 1 until locations.size) {
            val prev = locations[i - 1]
            val curr = locations[i]

            val distance = prev.coordinates.distanceTo(curr.coordinates)
            // Example: with a 10 m limit, a 25 m step adds three locations (at 1/3, at 2/3, and
            // the end), while an 8 m step adds curr itself.
            if (distance > maxDistanceMeters) {
                val interpolatedPoints = interpolatePoints(
                    prev.coordinates,
                    curr.coordinates,
                    maxDistanceMeters,
                    locationLogger
                ).map { Location(it) }

                interpolated.addAll(interpolatedPoints)
            } else {
                interpolated.add(curr)
            }
        }

        return interpolated
    }

    /**
     * Gives the smallest angle between two bearings in degrees, from 0 to 180 for inputs in
     * 0..360, or null if either is missing. Example: a = 10 and b = 350 give diff1 = 20 and diff2
     * = 340, so the result is 20.
     */
    fun angleDifference(a: Double?, b: Double?): Double? {
        if (a == null || b == null) return null
        val diff1 = if (a - b < 0.0) a - b + 360 else a - b
        val diff2 = if (b - a < 0.0) b - a + 360 else b - a
        return min(diff1, diff2)
    }

    /**
     * Computes the initial great-circle bearing in degrees clockwise from north. atan2 returns
     * -180..180, so adding 360 before the modulo maps the result into [0, 360). Example: due north
     * gives 0, due east along the equator 90, and due west 270.
     */
    fun getBearing(start: GeoCoordinates, end: GeoCoordinates): Double {
        val lat1 = Math.toRadians(start.latitude)
        val lng1 = Math.toRadians(start.longitude)
        val lat2 = Math.toRadians(end.latitude)
        val lng2 = Math.toRadians(end.longitude)

        val dLng = lng2 - lng1

        val x = sin(dLng) * cos(lat2)
        val y = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)
        val bearing = atan2(x, y)

        return (Math.toDegrees(bearing) + 360) % 360
    }

    /**
     * Gives the direction of travel at the end, from the second-to-last vertex to the last; null
     * with fewer than two vertices.
     */
    fun getLastSegmentBearing(geometry: GeoPolyline): Double? {
        if (geometry.vertices.size < 2) return null

        val lastTwoPoints =
            geometry.vertices.subList(geometry.vertices.lastIndex - 1, geometry.vertices.size)
        return getBearing(lastTwoPoints[0], lastTwoPoints[1])
    }

    /**
     * Gives the direction of travel at the start, from the first vertex to the second; null with
     * fewer than two vertices.
     */
    fun getFirstSegmentBearing(geometry: GeoPolyline): Double? {
        if (geometry.vertices.size < 2) return null

        val firstTwoPoints = geometry.vertices.subList(0, 2)
        return getBearing(firstTwoPoints[0], firstTwoPoints[1])
    }

    /**
     * Flat approximation: the Euclidean gap in degrees times 111,320 m per degree, with longitude
     * not scaled by latitude as it is in boundingBox. Example: points 0.001 degrees of latitude
     * apart give 111.32 m.
     */
    fun getDistanceMeters(loc1: GeoCoordinates, loc2: GeoCoordinates): Double {
        val latDist = loc1.latitude - loc2.latitude
        val lonDist = loc1.longitude - loc2.longitude
        return sqrt(latDist * latDist + lonDist * lonDist) * 111_320.0
    }

    /**
     * Builds the indicator from a 3D model loaded by mesh and texture file name, scaled by 3.5 in
     * density-independent pixels and marked as the navigation type.
     */
    fun createLocationIndicator(): LocationIndicator {
        val model = MapMarker3DModel("ic_navigation.obj", "ic_navigation_shader.png")
        val indicator = LocationIndicator()
        indicator.setMarker3dModel(
            model,
            3.5,
            LocationIndicator.MarkerType.NAVIGATION,
            RenderSize.Unit.DENSITY_INDEPENDENT_PIXELS
        )
        return indicator
    }

    /**
     * Mutates the given options in place and returns nothing, so the change is only visible
     * through the caller's own object.
     */
    fun enableAllNotifications(options: ManeuverNotificationOptions) {
        options.apply {
            enableRoundaboutNotification = true
            enableDoubleNotification = true
            enablePhoneme = true
            enableHighwayExit = true
            enableLaneRecommendation = true
        }
    }

    /**
     * Grows the box around its centre by percentage of its height and width; abs makes the size
     * independent of corner order. Example: latitudes 10 to 20 with percentage 50 give a height of
     * 15 around centre 15, so 7.5 to 22.5. A negative percentage shrinks the box, and -100
     * collapses it to its centre.
     */
    fun expandBox(box: GeoBox, percentage: Int): GeoBox {
        val latAmount = abs(box.northEastCorner.latitude - box.southWestCorner.latitude)
        val lngAmount = abs(box.northEastCorner.longitude - box.southWestCorner.longitude)

        val latCenter = (box.southWestCorner.latitude + box.northEastCorner.latitude) / 2
        val lngCenter = (box.southWestCorner.longitude + box.northEastCorner.longitude) / 2

        val exLatAmount = (latAmount * (100 + percentage)) / 100
        val exLngAmount = (lngAmount * (100 + percentage)) / 100

        val exSW = GeoCoordinates(latCenter - exLatAmount / 2, lngCenter - exLngAmount / 2)
        val exNE = GeoCoordinates(latCenter + exLatAmount / 2, lngCenter + exLngAmount / 2)

        return GeoBox(exSW, exNE)
    }

    /**
     * Finds the first crossing, in the new route's vertex order, of any new-route segment with any
     * old-route segment. It splits the new route there into the part up to the crossing and the
     * part after it; the old route only serves as the test. Every segment pair is checked, so the
     * cost grows with the product of both vertex counts. Because of the endpoint tolerance,
     * segments that merely touch at a shared vertex count as crossing. Null means no crossing, or
     * a polyline with fewer than two vertices, for which repeat runs zero times.
     */
    fun findCrossingSegments(
        newRoutePolyline: GeoPolyline,
        oldRoutePolyline: GeoPolyline
    ): Pair<GeoPolyline, GeoPolyline>? {
        repeat(newRoutePolyline.vertices.size - 1) { i ->
            val newSegmentStart = newRoutePolyline.vertices[i]
            val newSegmentEnd = newRoutePolyline.vertices[i + 1]

            repeat(oldRoutePolyline.vertices.size - 1) { j ->
                val oldSegmentStart = oldRoutePolyline.vertices[j]
                val oldSegmentEnd = oldRoutePolyline.vertices[j + 1]

                // The return inside let exits the whole function at the first hit, ending both
                // loops.
                intersectSegments(newSegmentStart, newSegmentEnd, oldSegmentStart, oldSegmentEnd)
                    ?.let { intersection ->
                        val newBeforeClose =
                            mutableListOf<GeoCoordinates>().apply {
                                addAll(newRoutePolyline.vertices.subList(0, i + 1))
                                add(intersection)
                            }
                        val newAfterClose = mutableListOf<GeoCoordinates>().apply {
                            add(intersection)
                            addAll(
                                newRoutePolyline.vertices.subList(
                                    i + 1,
                                    newRoutePolyline.vertices.size
                                )
                            )
                        }

                        return Pair(GeoPolyline(newBeforeClose), GeoPolyline(newAfterClose))
                    }
            }
        }

        return null
    }

    /**
     * Walks the new route's vertices against the old route ahead in two phases. First it waits for
     * a vertex more than 30 m from the old route, meaning the route has left it. Then it waits for
     * a later vertex back within 20 m, heading at most 55 degrees away from the old segment it
     * snaps to. The result is the new route up to that vertex plus the snap point, and the snap
     * point plus the rest of the old route. It returns null when either polyline has fewer than
     * two vertices, or when the route never leaves or never rejoins.
     */
    fun findRouteDivergence(
        newRoutePolyline: GeoPolyline,
        oldAheadPolyline: GeoPolyline
    ): Pair<GeoPolyline, GeoPolyline>? {
        if (newRoutePolyline.vertices.size < 2 || oldAheadPolyline.vertices.size < 2) return null

        // Once set, this flag is never cleared, so a rejoin is looked for only after a departure.
        var leavingPath = false
        val wrongWayPoints = newRoutePolyline.vertices

        repeat(wrongWayPoints.size) { i ->
            val snapResult = findClosestSegment(wrongWayPoints[i], oldAheadPolyline.vertices)

            if (snapResult != null) {
                val (snapPoint, snapDist, snapIdx) = snapResult

                if (!leavingPath) {
                    // detect user leaving old route
                    if (snapDist > 30) {
                        // The vertex that sets the flag is not itself tested for a rejoin; testing
                        // starts with the next one.
                        leavingPath = true
                    }
                } else {
                    // detect user rejoining old route
                    if (snapDist > 20) return@repeat

                    // The return@repeat above skips only this vertex and acts as continue. The
                    // heading is the new route's own direction at i: forward to the next vertex,
                    // or backward from the previous one for the last vertex.
                    val wrongBearing = if (i < wrongWayPoints.size - 1) {
                        getBearing(wrongWayPoints[i], wrongWayPoints[i + 1])
                    } else if (i > 0) {
                        getBearing(wrongWayPoints[i - 1], wrongWayPoints[i])
                    } else {
                        null
                    }

                    // snapIdx is a segment start from findClosestSegment, so snapIdx+1 is a valid
                    // vertex.
                    val oldBearing = getBearing(
                        oldAheadPolyline.vertices[snapIdx],
                        oldAheadPolyline.vertices[snapIdx + 1]
                    )

                    val diff = angleDifference(
                        wrongBearing,
                        oldBearing
                    )

                    // Example: a heading of 350 against an old bearing of 10 differs by 20 degrees
                    // and counts as a rejoin. A heading of 80 against 10 differs by 70 and does
                    // not, so a road meeting the old route at a sharp angle is not taken as
                    // rejoining.
                    if (diff != null && diff <= 55) {
                        val routeBeforeDivergence =
                            mutableListOf<GeoCoordinates>().apply {
                                addAll(wrongWayPoints.subList(0, i + 1))
                                add(snapPoint)
                            }

                        val routeAfterDivergence = mutableListOf<GeoCoordinates>().apply {
                            add(snapPoint)
                            addAll(
                                oldAheadPolyline.vertices.subList(
                                    snapIdx + 1,
                                    oldAheadPolyline.vertices.size
                                )
                            )
                        }

                        return GeoPolyline(routeBeforeDivergence) to GeoPolyline(
                            routeAfterDivergence
                        )
                    }
                }
            }
        }

        return null
    }

    /**
     * Yields an exit sign only for LEFT_EXIT and RIGHT_EXIT maneuvers that carry a default exit
     * sign text. The action sets the drive side, and every other case gives null.
     */
    fun getExitSign(maneuver: Maneuver?): ExitNumber? {
        if (maneuver == null) return null
        val defaultExitNumber = maneuver.exitSignTexts?.defaultValue ?: return null

        val exitSide = when (maneuver.action) {
            ManeuverAction.RIGHT_EXIT -> DriveSide.RIGHT
            ManeuverAction.LEFT_EXIT -> DriveSide.LEFT
            else -> null
        }

        return if (exitSide != null) ExitNumber(defaultExitNumber, exitSide) else null
    }

    /**
     * Builds deduplicated road-number shields from the maneuver's current road numbers, all tagged
     * with the region for countryCode. When items is null, neither size check matches and
     * filtering null stays null, so the result is empty, just as it is for an empty list.
     */
    fun getRoadNumbers(maneuver: Maneuver?, countryCode: String?): List<RoadNumber> {
        val roadNumbers = mutableMapOf<String, RoadNumber>()

        var localizedRoadNumbers: List<LocalizedRoadNumber>? =
            maneuver?.roadTexts?.numbersWithDirection?.items

        // With several road numbers, prefer the ones written in Latin script
        if (localizedRoadNumbers?.size == 0) {
            localizedRoadNumbers = null
        } else if (localizedRoadNumbers?.size == 1) {
            // A single item is kept whatever its script.
            localizedRoadNumbers = listOf(localizedRoadNumbers.last())
        } else {
            localizedRoadNumbers =
                localizedRoadNumbers?.filter {
                    // A number with no locale or no script counts as not Latin.
                    it.localizedNumber.locale?.script?.startsWith("Latn", true) ?: false
                }
            // No Latin-script number found: fall back to all of them
            if (localizedRoadNumbers?.isEmpty() == true) {
                localizedRoadNumbers =
                    maneuver?.roadTexts?.numbersWithDirection?.items
            }
        }

        // mutableMapOf keeps insertion order, so shields come out in item order and a repeated
        // text keeps its first entry.
        localizedRoadNumbers?.forEach { localizedRoadNumber ->
            if (!roadNumbers.containsKey(localizedRoadNumber.localizedNumber.text)) {
                roadNumbers[localizedRoadNumber.localizedNumber.text] = RoadNumber(
                    localizedRoadNumber.localizedNumber.text,
                    localizedRoadNumber.routeType.toRoadClass(),
                    getCountryRegion(countryCode)
                )
            }
        }

        return roadNumbers.values.toList()
    }

    /**
     * Returns the colour pair for a route section by type, theme and shading. BEHIND is grey and
     * AHEAD is blue. NOT_PASSED matches AHEAD only with shading on and is transparent otherwise,
     * as are CURRENT and UNKNOWN. The wrong-path types get their own colours (sky blue or cyan
     * ahead, coral or red behind) only with shading on; without it they match AHEAD and BEHIND.
     */
    fun getRoutePathColors(
        isDarkMode: Boolean,
        routePathType: RoutePathType,
        isColorShadingEnabled: Boolean
    ): Pair<Int, Int> {
        return when (routePathType) {
            RoutePathType.BEHIND -> {
                if (isDarkMode)
                    Pair(mediumGray, charcoal)
                else
                    Pair(gray, darkGray)
            }
            RoutePathType.AHEAD -> {
                if (isDarkMode)
                    Pair(brightBlue, navyBlue)
                else
                    Pair(blue, darkBlue)
            }
            RoutePathType.NOT_PASSED -> {
                if (isColorShadingEnabled) {
                    if (isDarkMode)
                        Pair(brightBlue, navyBlue)
                    else
                        Pair(blue, darkBlue)
                } else {
                    Pair(transparent, transparent)
                }
            }
            RoutePathType.CURRENT -> {
                Pair(transparent, transparent)
            }
            RoutePathType.AHEAD_WRONG_PATH -> {
                when {
                    isDarkMode && isColorShadingEnabled ->
                        Pair(skyBlue, slate)

                    isDarkMode ->
                        Pair(brightBlue, navyBlue)

                    isColorShadingEnabled ->
                        Pair(cyan, teal)

                    else ->
                        Pair(blue, darkBlue)
                }
            }
            RoutePathType.BEHIND_WRONG_PATH -> {
                when {
                    isDarkMode && isColorShadingEnabled ->
                        Pair(coral, maroon)

                    isDarkMode ->
                        Pair(mediumGray, charcoal)

                    isColorShadingEnabled ->
                        Pair(red, darkRed)

                    else ->
                        Pair(gray, darkGray)
                }
            }
            RoutePathType.UNKNOWN -> {
                Pair(transparent, transparent)
            }
        }
    }

    /**
     * Builds a square box whose corners lie about halfDiag meters from center. The offset per axis
     * is halfDiag divided by √2, converted to degrees at 111,320 m per degree of latitude, and the
     * longitude span is widened by 1/cos(latitude). Example: halfDiag 1414 m gives about 1000 m,
     * which is ±0.00898 degrees of latitude and, at latitude 60, ±0.01797 degrees of longitude.
     */
    fun boundingBox(center: GeoCoordinates, halfDiag: Double): GeoBox {
        val side = halfDiag / sqrt(2.0)

        // Roughly convert meters to degrees
        val latDegrees = side / 111_320.0
        val lonDegrees = side / (111_320.0 * cos(Math.toRadians(center.latitude)))

        val southWest = GeoCoordinates(
            center.latitude - latDegrees,
            center.longitude - lonDegrees
        )

        val northEast = GeoCoordinates(
            center.latitude + latDegrees,
            center.longitude + lonDegrees
        )

        return GeoBox(southWest, northEast)
    }

    /**
     * Prefers the next road's name, or its number when it has no name. On ARRIVE the current
     * road's name or number is used instead. Null when the chosen road has neither.
     */
    fun getRoadName(maneuver: Maneuver): String? {
        val currentRoadTexts: RoadTexts = maneuver.roadTexts
        val nextRoadTexts: RoadTexts = maneuver.nextRoadTexts

        val currentRoadName = currentRoadTexts.names.defaultValue
        val currentRoadNumber = currentRoadTexts.numbersWithDirection.defaultValue
        val nextRoadName = nextRoadTexts.names.defaultValue
        val nextRoadNumber = nextRoadTexts.numbersWithDirection.defaultValue

        var roadName = nextRoadName ?: nextRoadNumber

        if (maneuver.action === ManeuverAction.ARRIVE) {
            // We arrive at the destination, there is no next road name.
            return currentRoadName ?: currentRoadNumber
        }

        return roadName
    }

    /**
     * Plain "lat, lng" text using Double.toString, so the digits are not rounded.
     */
    fun formatCoordinates(coordinates: GeoCoordinates): String =
        "${coordinates.latitude}, ${coordinates.longitude}"

    /**
     * Matches the code case-insensitively. Uppercasing with Locale.ROOT keeps the result
     * independent of the device locale, such as the Turkish dotted i. Null, CAN and MEX give
     * DEFAULT, USA gives USA, and every other code, listed or not, gives EU.
     */
    fun getCountryRegion(countryCode: String?): ShieldRegion {
        if (countryCode == null) return ShieldRegion.DEFAULT
        return when (countryCode.uppercase(Locale.ROOT)) {
            "EU" -> ShieldRegion.EU
            "CAN" -> ShieldRegion.DEFAULT
            "GEO" -> ShieldRegion.EU
            "MEX" -> ShieldRegion.DEFAULT
            "USA" -> ShieldRegion.USA
            else -> ShieldRegion.EU
        }
    }
}
