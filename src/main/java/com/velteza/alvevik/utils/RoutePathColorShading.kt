/*
 * Records device positions for the current route in a temporary database table, map-matches them
 * through a route API, and compares the matched lines with the planned route path using JTS
 * geometry. The result splits the route into visited, possibly visited and not visited parts, with
 * their lengths in meters and a serviced percentage. Location updates reach the single instance as
 * an observer and are saved through saveLocationToDb. getSolution reads the planned path and the
 * saved points, drops points implying impossible speeds, sends them to the API, decodes the
 * returned polylines, and runs two rounds of calculateIntersections. Work runs in a scope on
 * Dispatchers.Default; points are saved automatically only between listenForLocationUpdates and
 * stopToListenForLocationUpdates.
 */
package com.velteza.alvevik.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.mapmatch.RoutePathRequest
import com.velteza.alvevik.retrofit.model.mapmatch.RoutePathResponse
import com.velteza.alvevik.utils.location.LocationObserver
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Geometry
import org.locationtech.jts.geom.GeometryFactory
import org.locationtech.jts.geom.LineString
import org.locationtech.jts.simplify.DouglasPeuckerSimplifier
import timber.log.Timber
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.abs

class RoutePathColorShading private constructor() : LocationObserver {

    /**
     * JTS coordinates put longitude in x and latitude in y, so every buffer and tolerance below is
     * measured in degrees; asLatLng swaps them back.
     */
    private fun LatLng.asCoordinate() = Coordinate(longitude, latitude)

    private fun Coordinate.asLatLng() = LatLng(y, x)

    private fun List<LatLng>.asLineString(): LineString {
        val geometryFactory = GeometryFactory()
        val coordinates = this.map { it.asCoordinate() }
        return geometryFactory.createLineString(coordinates.toTypedArray())
    }

    private val dbAdapter by lazy { DBAdapter.getInstance(RouteForMeApplication.getInstance()) }

    /**
     * The first round keeps route parts near a service line using the tighter buffers. The second
     * round runs only on what the first left, with the wider POSSIBLE_VISITED_BUFFER on both
     * sides, so loosely matched parts become possibleVisited and the final remainder is
     * notVisited.
     */
    private suspend fun getIntersections(): RouteIntersectionData {
        val plannedRouteLine = getPlannedRouteData().asLineString()
        val serviceData = getServiceData()
        val (visited, remainingRouteLine) =
            calculateIntersections(
                serviceData,
                plannedRouteLine,
                ACTUAL_BUFFER,
                PLANNED_BUFFER
            )
        val (possibleVisited, notVisitedLine) =
            calculateIntersections(
                serviceData,
                remainingRouteLine,
                POSSIBLE_VISITED_BUFFER,
                POSSIBLE_VISITED_BUFFER
            )
        return RouteIntersectionData(
            visited = visited,
            possibleVisited = possibleVisited,
            notVisitedLine = notVisitedLine,
            serviceData = serviceData
        )
    }

    // Cuts the parts covered by each service line out of the route line; returns the covered parts and what is left.
    private fun calculateIntersections(
        serviceData: List<List<LatLng>>,
        routePathLine: Geometry,
        actualBuffer: Double,
        possibleVisitedBuffer: Double
    ): IntersectionCalculationData {
        val intersections = mutableListOf<Geometry>()
        var difference = routePathLine
        // The remainder shrinks after each service line, so later lines only claim route parts not
        // yet claimed and overlapping service lines are not counted twice. With no service lines
        // the result has no intersections and the whole route as the remainder.
        serviceData.forEach { service ->
            val serviceLine = service.asLineString().buffer(actualBuffer)
            // The match zone is the remainder buffered by possibleVisitedBuffer, intersected with
            // the buffered service line and widened by INTERSECTION_BUFFER. The route is then
            // clipped to that zone, so the piece kept is route geometry, not service geometry.
            val serviceLinePossibleVisited = difference.buffer(possibleVisitedBuffer)
                .intersection(serviceLine)
                .buffer(INTERSECTION_BUFFER)
            val geometry = difference.intersection(serviceLinePossibleVisited)
            difference = difference.difference(serviceLinePossibleVisited)
            intersections.add(geometry)
        }
        return IntersectionCalculationData(intersections, difference)
    }

    /**
     * Flattens the pieces of all given geometries into one list of LatLng paths, keeping input
     * order.
     */
    private fun extractPolygonCoordinates(polygons: List<Geometry>): List<List<LatLng>> {
        val polygonsCoordinates = mutableListOf<List<LatLng>>()
        polygons.forEach { polygon ->
            extractPolygonCoordinates(polygon).forEach { coordinates ->
                polygonsCoordinates.add(coordinates)
            }
        }
        return polygonsCoordinates
    }

    private fun extractPolygonCoordinates(polygon: Geometry): List<List<LatLng>> {
        val simplifiedPolygon = simplifyPolygon(polygon)
        val polygonsCoordinates = mutableListOf<List<LatLng>>()
        if (simplifiedPolygon.isEmpty) return polygonsCoordinates
        // Each part of a MultiLineString becomes its own path, so separate pieces are not joined
        // into one line. Any other geometry type yields one list holding all its coordinates.
        if (simplifiedPolygon.geometryType == "MultiLineString") {
            for (i in 0 until simplifiedPolygon.numGeometries) {
                val polygonLine = simplifiedPolygon.getGeometryN(i)
                val boundaryLis = polygonLine.coordinates.map { it.asLatLng() }
                polygonsCoordinates.add(boundaryLis)
            }
        } else {
            val polygonLine = simplifiedPolygon.coordinates
            val boundaryList = polygonLine.map { it.asLatLng() }
            polygonsCoordinates.add(boundaryList)
        }
        return polygonsCoordinates
    }

    private fun getPlannedRouteData(): List<LatLng> = dbAdapter.currentRoutePath

    private fun getTestRoutePathData(): List<LatLng> {
        val list = mutableListOf<LatLng>()
        val routePathData = MyJsonReader.readJSONArrayFromAsset(
            RouteForMeApplication.getInstance().applicationContext,
            "route_path_data.json"
        ) ?: return list
        for (i in 0 until routePathData.length()) {
            val jsonRoutePathItemObject = routePathData.getJSONObject(i)
            val lat = jsonRoutePathItemObject.getString("lat").toDouble()
            val lng = jsonRoutePathItemObject.getString("lng").toDouble()
            list.add(LatLng(lat, lng))
        }
        return list
    }

    private fun getTrackingData(): List<SendCurrentLocationRequestData> {
        val route = DataProvider.getInstance().currentRoute ?: return emptyList()
        // A null or empty routeId ends the method with an empty list before the database is
        // queried.
        route.routeId?.takeIf { it.isNotEmpty() } ?: return emptyList()
        return dbAdapter.getTempLocationsByRouteId(route.routeId)
    }

    private suspend fun getServiceData(): List<List<LatLng>> {
        val trackingData = filterBySpeed(getTrackingData())
        // Each point is sent as a two-element list, latitude first. The response geometries are
        // encoded polylines that PolyUtil.decode turns into LatLng lists; a null response gives an
        // empty list.
        val data = trackingData.map { listOf(it.devLat, it.devLon) }
        val serviceData = getRouteApiResponse(data)?.geometryList
        return serviceData?.map { PolyUtil.decode(it) } ?: emptyList()
    }

    private fun getTestTrackingData(): List<SendCurrentLocationRequestData> {
        val list = mutableListOf<SendCurrentLocationRequestData>()
        val routePathData = MyJsonReader.readJSONArrayFromAsset(
            RouteForMeApplication.getInstance().applicationContext,
            "tracking_data.json"
        ) ?: return list
        for (i in 0 until routePathData.length()) {
            val jsonTrackingItemObject = routePathData.getJSONObject(i)
            val locationData = SendCurrentLocationRequestData().apply {
                devLat = jsonTrackingItemObject.getString("lat").toDouble()
                devLon = jsonTrackingItemObject.getString("lng").toDouble()
                // ts is in seconds and is multiplied by 1000 for milliseconds. The pattern is the
                // same one saveLocationToDb writes.
                timestamp = Formatters.getCurrentDateFormat(
                    jsonTrackingItemObject.getString("ts").toLong() * 1000,
                    "yyyy-MM-dd'T'hh:mm:ss-a"
                )
            }
            list.add(locationData)
        }
        return list
    }

    /**
     * Each point is compared with the last point kept, not the raw previous one, so a rejected
     * outlier never becomes the reference. The first point is always kept.
     */
    private fun filterBySpeed(data: List<SendCurrentLocationRequestData>): List<SendCurrentLocationRequestData> {
        val filteredData = mutableListOf<SendCurrentLocationRequestData>()
        if (data.isEmpty()) return filteredData
        filteredData.add(data.first())
        for (i in 1 until data.size) {
            val currentDataObject = data[i]
            val prevDataObject = filteredData.last()
            val prevDateTS = Formatters.getUnixTimestampOfFormattedDate(currentDataObject.timestamp)
            val currentDateTS =
                Formatters.getUnixTimestampOfFormattedDate(prevDataObject.timestamp)
            // Despite their names, prevDateTS holds the current point's time, so this is current
            // minus last kept. The speed formula below treats it as seconds.
            val dateTSDiff = prevDateTS - currentDateTS
            val distance = SphericalUtil.computeDistanceBetween(
                LatLng(currentDataObject.devLat, currentDataObject.devLon),
                LatLng(prevDataObject.devLat, prevDataObject.devLon),
            )
            // Meters per second times 3.6 gives km/h. For example, 1000 m in 10 s is 100 m/s, or
            // 360 km/h, which is dropped. A zero time difference gives Infinity or NaN, and the
            // comparison below fails for both, so that point is dropped too.
            val speed = abs((distance / dateTSDiff) * 3.6) // to make it km/h
            if (speed < MAX_SPEED) {
                filteredData.add(currentDataObject)
            }
        }
        return filteredData
    }

    private suspend fun getRouteApiResponse(data: List<List<Double>>): RoutePathResponse? {
        // Points go in chunks of at most 30; 65 points become chunks of 30, 30 and 5.
        val requestData = RoutePathRequest(data.chunked(30))
        return try {
            GeneralRouteApiClient.instance.routePath(requestData = requestData)
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the job's children stops the coroutine instead of being
            // logged and turned into null.
            if (e is CancellationException) {
                throw e
            }
            Timber.e("Exception occurred while sending mapmatch request: $e")
            null
        }
    }

    /**
     * Sums great-circle distances in meters between consecutive points; a list with fewer than two
     * points gives 0.
     */
    private fun calculateDistance(latLngList: List<LatLng>): Double {
        var distance = 0.0
        for (i in 0 until latLngList.size.minus(1)) {
            distance += SphericalUtil.computeDistanceBetween(latLngList[i], latLngList[i + 1])
        }
        return distance
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     * stopToListenForLocationUpdates cancels only the running children, so this scope can start work again.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)

    fun getSolutionWithCallback(onResult: (RoutePathSolutionData) -> Unit) {
        Timber.d("GetRoutePath solution is called")
        scope.launch {
            // Saving the current position first means the newest point is part of the tracking
            // data read by getSolution.
            saveLocationToDb(VLLocationManager.getInstance().curLocation)
            val solution = getSolution()
            withContext(Dispatchers.Main) {
                onResult(solution)
            }
        }
    }

    suspend fun getSolution(): RoutePathSolutionData {
        val intersections = getIntersections()
        val visited = extractPolygonCoordinates(intersections.visited)
        val possibleVisited = extractPolygonCoordinates(intersections.possibleVisited)
        val notVisited = extractPolygonCoordinates(intersections.notVisitedLine)
        val serviceData = intersections.serviceData
        var visitedDistance = 0.0
        visited.forEach {
            visitedDistance += calculateDistance(it)
        }
        // Each category is truncated to whole meters before being added to the total, so the
        // percentage uses the truncated values.
        val visitedDistanceInt = visitedDistance.toInt()
        var possiblyVisitedDistance = 0.0
        possibleVisited.forEach { latLngList ->
            possiblyVisitedDistance += calculateDistance(latLngList)
        }
        val possibleVisitedDistanceInt = possiblyVisitedDistance.toInt()
        var notVisitedDistance = 0.0
        notVisited.forEach {
            notVisitedDistance += calculateDistance(it)
        }
        val notVisitedDistanceInt = notVisitedDistance.toInt()

        // Service line length is reported on its own and does not count toward totalDistance.
        var serviceDataSize = 0.0
        serviceData.forEach {
            serviceDataSize += calculateDistance(it)
        }

        val totalDistance = visitedDistanceInt + possibleVisitedDistanceInt + notVisitedDistanceInt
        // Example: visited 731, possible 169, not visited 100 give a total of 1000. 0.731 rounds
        // up to 0.74, so the result is 74.
        val servicedPercentage =
            Math.round((visitedDistanceInt.toDouble().div(totalDistance)).roundOffTwoDecimal() * 100).toInt()

        return RoutePathSolutionData(
            visited = RoutePathSegment(visited, visitedDistanceInt),
            possibleVisited = RoutePathSegment(possibleVisited, possibleVisitedDistanceInt),
            notVisited = RoutePathSegment(notVisited, notVisitedDistanceInt),
            serviceData = RoutePathSegment(serviceData, serviceDataSize.toInt()),
            servicedPercentage = servicedPercentage
        )
    }

    private fun Double.roundOffTwoDecimal() =
        DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).apply {
            roundingMode = RoundingMode.CEILING
        }.format(this).toDouble()

    /**
     * Returns without saving when there is no current route, no routeId or no location. Course is
     * stored as 0 and the time is formatted with the current clock.
     */
    private fun saveLocationToDb(location: Location?) {
        val route = DataProvider.getInstance().currentRoute ?: return
        route.routeId?.takeIf { it.isNotEmpty() } ?: return
        location ?: return
        Timber.d("Saving location to database")
        val locationData = SendCurrentLocationRequestData().apply {
            devLat = location.latitude
            devLon = location.longitude
            devCourse = 0.0
            val calendar = Calendar.getInstance()
            routeID = route.routeId
            timestamp = Formatters.getCurrentDateFormat(
                calendar.timeInMillis,
                "yyyy-MM-dd'T'hh:mm:ss-a"
            )
        }

        dbAdapter.addLocationToTemp(locationData)
    }

    /**
     * Only MultiLineString results are simplified, dropping vertices that lie within TOLERANCE
     * degrees of the simplified line; other geometries are returned unchanged.
     */
    private fun simplifyPolygon(polygon: Geometry): Geometry {
        if (polygon.isEmpty) return polygon
        return if (polygon.geometryType == "MultiLineString") {
            DouglasPeuckerSimplifier.simplify(polygon, TOLERANCE)
        } else {
            polygon
        }
    }

    /**
     * The location argument is ignored; the position saved is curLocation read again from the
     * location manager, and only when path shading is enabled.
     */
    override fun onLocationUpdated(location: Location) {
        Timber.d("On location updated")
        scope.launch {
            if (AccountUtils.isPathColorShadingEnabled()) {
                saveLocationToDb(VLLocationManager.getInstance().curLocation)
            }
        }
    }

    fun listenForLocationUpdates() {
        VLLocationManager.getInstance().addObserver(this)
    }

    /**
     * The observer is removed before running saves are cancelled. Because the SupervisorJob itself
     * stays active, later launches still run.
     */
    fun stopToListenForLocationUpdates() {
        VLLocationManager.getInstance().removeObserver(this)
        job.cancelChildren()
    }

    companion object {
        /**
         * Buffers and tolerance are in degrees because the geometry uses raw longitude and
         * latitude. MAX_SPEED is in km/h.
         */
        const val POSSIBLE_VISITED_BUFFER = 0.005
        const val PLANNED_BUFFER = 0.002
        const val ACTUAL_BUFFER = 0.002
        const val INTERSECTION_BUFFER = 0.001
        const val TOLERANCE = 0.00005
        const val MAX_SPEED = 200f

        @Volatile
        private var instance: RoutePathColorShading? = null

        /**
         * Double-checked locking: the volatile field is read without a lock, and the lock is taken
         * only when no instance exists yet, so only one instance is created.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: RoutePathColorShading().also {
                    instance = it
                }
            }
    }
}
