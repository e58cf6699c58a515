/*
 * Records GPS fixes for the current route in the database and keeps comparing the path they trace
 * with the planned route path, producing a ComparisonResult that is turned into map polylines. A
 * location update enters through onLocationUpdated and passes shouldSaveLocationToDb. It is then
 * stored as a temp location row, and saving it bumps routePathUpdaterFlow. That flow and a
 * one-minute timer drive routePathSolutionFlow, which reads the tracked rows, drops
 * implausible-speed jumps, builds and simplifies the actual path and compares it with the cached
 * simplified planned path on one background thread. Listening starts once through the start
 * methods, and stopListeningForPathComparisonResult undoes it by calling reset, which clears the
 * cached paths and filter state.
 */
package com.velteza.alvevik.utils.routepathcolorshading

import android.location.Location
import android.location.LocationManager
import android.os.Process
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.MapUtils
import com.velteza.alvevik.utils.location.LocationObserver
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import org.json.JSONArray
import org.json.JSONObject
import app.route.compare.EventHandler
import model.ComparisonResult
import model.PointList
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object RoutePathColorShading : LocationObserver, EventHandler by EventHandler.defaultImpl() {
    /**
     * Speed limit in km/h used by filterBySpeed; a point implying this speed or more, measured
     * from the last kept point, is dropped.
     */
    private const val MAX_SPEED = 200f
    /**
     * Tolerance in meters passed to PolyUtil.simplify for both the planned and the actual path.
     */
    private const val PATH_SIMPLIFY_TOLERANCE_METERS = 5.0
    private val API_REQUEST_TIME_INTERVAL = 1.minutes
    /**
     * Debounce window of routePathSolutionFlow: a trigger is only acted on after 15 s pass with no
     * newer trigger, so a steady stream of saved locations keeps postponing the recomputation.
     */
    private val MIN_RECOMPUTE_INTERVAL = 15.seconds


    internal val dbAdapter by lazy { DBAdapter.getInstance(RouteForMeApplication.getInstance()) }
    private val job by lazy { SupervisorJob() }

    /**
     * Any uncaught failure in scope clears isRunning, so a later start call can launch a new
     * collector instead of only replaying the last value.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        isRunning.getAndSet(false)
        AppLogger.error("Error occurred when drawing color shading path: ${exception.message}")
        AppUsageStatisticsUtils.recordFirebaseEvent("Route_Path_Color_Shading_Error", Exception(exception))
    }

    private val scope = CoroutineScope(job + Dispatchers.Default + exceptionHandler)

    // Single low-priority daemon thread for the path comparison work
    private val pathComparisonDispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(
            {
                // Lowers the priority of the single comparison thread so the comparison work
                // competes less with other threads.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                runnable.run()
            },
            "RoutePathShading"
        )
            .apply { isDaemon = true }
    }
        .asCoroutineDispatcher()


    private val routePathBuilder = RoutePathBuilder()

    private val isRunning = AtomicBoolean(false)

    /**
     * Only ever set to zero here and in reset.
     */
    private var lastTimeSolutionDataIsRetrieved = 0L

    /**
     * Collector job launched by startListenPlannedPathComparisonWithActualPath; reset cancels it.
     */
    private var routePathUpdaterJob: Job? = null

    private var cachedSimplifiedPlannedRoutePath: List<LatLng>? = null

    /**
     * Accumulated output of filterBySpeed. It is mutated in place on later calls, so the list
     * returned earlier grows with it.
     */
    private var cachedFilteredTrackedLocations: MutableList<SendCurrentLocationRequestData> =
        mutableListOf()

    /**
     * Index in the tracking rows of the first row filterBySpeed has not yet checked; equals the
     * row count seen on the previous call.
     */
    private var lastFilteredTrackingDataIndex = 0

    internal var cachedPlannedRoutePath: List<LatLng>? = null

    /**
     * Reference point for the distance and bearing checks in shouldSaveLocationToDb, set on each
     * save or loaded from the last stored row.
     */
    internal var lastSavedLocation: Location? = null

    /**
     * Emits at once and then every API_REQUEST_TIME_INTERVAL, so the comparison is retriggered
     * even when no new location is saved.
     */
    private val timerFlow = flow {
        emit(Unit)
        while (true) {
            AppLogger.info("API_REQUEST_TIME_INTERVAL is passed")
            delay(API_REQUEST_TIME_INTERVAL)
            emit(Unit)
        }
    }

    /**
     * Each saved location emits the current millis here; a changed value is what lets the state
     * flow pass it on into the merge.
     */
    internal val routePathUpdaterFlow = MutableStateFlow(System.currentTimeMillis())

    /**
     * Both triggers map to millis and are debounced. distinctUntilChanged only drops identical
     * millis. Each surviving trigger pairs a time with a new comparison, which is null on failure.
     * Before the first one, onStart emits the planned path marked as not visited. flowOn runs all
     * of this on the comparison thread. The buffer keeps only the newest pending pair. stateIn
     * starts the flow with the first subscriber and stops it 1 s after the last subscriber leaves,
     * exposing (time, null) until the first value.
     */
    val routePathSolutionFlow = merge(timerFlow.map { System.currentTimeMillis() }, routePathUpdaterFlow)
        .debounce(MIN_RECOMPUTE_INTERVAL)
        .distinctUntilChanged()
        .map { Pair(System.currentTimeMillis(), getPathComparisonBetweenActualAndPlannedPath()) }
        .onStart { emit(Pair(System.currentTimeMillis(), getPlannedRoutePathAsNotVisitedResult())) }
        .flowOn(pathComparisonDispatcher)
        .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(1000),
            initialValue = Pair(
                System.currentTimeMillis(),
                null
            )
        )

    fun listenForLocationUpdates() {
        VLLocationManager.getInstance().addObserver(this)
    }

    override fun onLocationUpdated(location: Location) {
        AppLogger.info("On location updated, Location: $location")
        // Only GPS-provider fixes are considered; the save itself switches to the IO dispatcher.
        scope.launch {
            if (location.provider == LocationManager.GPS_PROVIDER) {
                saveLocationToDbIfNeeded(location)
            }
        }
    }

    /**
     * Clears the cached planned and simplified paths, the filter state and the reference location.
     * Because of this the next comparison reloads everything from the database. It does not clear
     * isRunning; stopListeningForPathComparisonResult does that before calling here.
     */
    fun reset() {
        cachedFilteredTrackedLocations = mutableListOf()
        lastFilteredTrackingDataIndex = 0
        lastSavedLocation = null
        cachedPlannedRoutePath = null
        cachedSimplifiedPlannedRoutePath = null
        clearCache()
        lastTimeSolutionDataIsRetrieved = 0L
        routePathBuilder.reset()
        routePathUpdaterJob?.cancel()
    }

    fun startListenPlannedPathComparisonWithActualPath(onResult: (ComparisonResult) -> Unit) {
        // The flag makes only the first caller launch a collector. A later caller just receives
        // the current value once, if it is not null, and gets no further updates.
        if (isRunning.compareAndSet(false, true)) {
            AppLogger.info("startListenPlannedPathComparisonWithActualPath is called")
            // Runs on Main, so onResult is always invoked on the main thread.
            routePathUpdaterJob = scope.launch(Dispatchers.Main) {
                // Delivers the cached value first so a new listener does not wait for the debounce
                // window.
                routePathSolutionFlow.value.second?.let {
                    onResult(it)
                }
                // The state flow also replays this value, so onResult may see it twice. A null
                // result, from the initial value or a failed comparison, is skipped.
                routePathSolutionFlow.collectLatest { (time, result) ->
                    AppLogger.info("Updated PathComparison result on time: $time, ${result == null}")
                    result?.let { onResult(it) }
                }
            }
        } else {
            AppLogger.info("already listening to path update is started")
            routePathSolutionFlow.value.second?.let {
                onResult(it)
            }
        }
    }

    fun startListenPolylineUpdates(onResult: (List<PolylineOptions>) -> Unit) {
        // Polylines are built on Default for each result and handed to onResult on Main. The
        // isRunning rule of the call above applies here too.
        startListenPlannedPathComparisonWithActualPath { result ->
            scope.launch(Dispatchers.Default) {
                val polylines = result.getAllPolyLineOptionsList()
                withContext(Dispatchers.Main) {
                    onResult(polylines)
                }
            }
        }
    }

    open fun stopListeningForPathComparisonResult() {
        // Only a caller that finds isRunning true resets, so repeated stop calls reset once.
        if (isRunning.compareAndSet(true, false)) {
            reset()
            AppLogger.info("Stop listening for path comparison resul")
        }
    }

    fun stopToListenForLocationUpdates() {
        VLLocationManager.getInstance().removeObserver(this)
        stopListeningForPathComparisonResult()
    }

    /**
     * Reads all tracked rows of the current route, removes speed outliers and lets
     * RoutePathBuilder join the kept points. The flag is passed through unchanged.
     */
    internal suspend fun getActualPathFromTrackedLocations(buildActualPathLocallyOnly: Boolean): List<LatLng> {
        val actualPathFromTrackedLocations = getTrackingData()
        val actualFilteredPath = filterBySpeed(actualPathFromTrackedLocations)
        return routePathBuilder.buildRoutePath(actualFilteredPath, buildActualPathLocallyOnly)
    }

    /**
     * After a 5 s delay, runs one comparison on scope and logs how long it took.
     */
    fun testFUnction() {
        scope.launch {
            AppLogger.info("Test function is called, waiting for delay...")
            delay(5.seconds)
            AppLogger.info("Test function is started")
            val time = System.currentTimeMillis()
            val result = getPathComparisonBetweenActualAndPlannedPath()
            AppLogger.info("Test function is calculated")
            AppLogger.info("Test function took: ${System.currentTimeMillis() - time} milliseconds")
        }
    }

    private suspend fun getPathComparisonBetweenActualAndPlannedPath(buildActualPathLocallyOnly: Boolean = true): ComparisonResult? {
        try {
            AppLogger.info("Get PathComparisonBetweenActualAndPlannedPath is called")
            val time = System.currentTimeMillis()
            // The planned path comes from cache after the first call; the actual path is rebuilt
            // from the database each time.
            val plannedPathPoints = getSimplifiedPlannedRoutePath()
            val actualPathPoints = getActualPathFromTrackedLocations(buildActualPathLocallyOnly)
            val simplifiedActualPath = simplifyPath(actualPathPoints)

            val result = getPathComparisonResult(plannedPathPoints, simplifiedActualPath)
            AppLogger.info("Get PathComparisonBetweenActualAndPlannedPath result is calculated in ${System.currentTimeMillis() - time} milliseconds")
            return result
        } catch (e: Exception) {
            // Cancellation is rethrown so that collector and flow cancellation still propagates.
            // Any other exception is logged and yields null, which the collectors skip.
            if (e is CancellationException) {
                throw e
            } else {
                e.printStackTrace()
                AppLogger.error("Exception while getting comparison result: $e")
                return null
            }
        }
    }

    // Drops tracked points that would imply an implausible speed (km/h) since the last kept point
    private fun filterBySpeed(trackingData: List<SendCurrentLocationRequestData>): List<SendCurrentLocationRequestData> {
        if (trackingData.isEmpty()) {
            return emptyList()
        }

        // On the first call, or after reset, the first row is kept unconditionally as the starting
        // reference; later calls continue from the cached list.
        val filteredData = if (cachedFilteredTrackedLocations.isEmpty()) {
            mutableListOf(trackingData.first())
        } else {
            cachedFilteredTrackedLocations
        }

        // 1 skips the seeded first row. Otherwise the loop resumes at the first row not seen on
        // the previous call.
        val firstCheckIndex =
            if (cachedFilteredTrackedLocations.isEmpty()) 1 else lastFilteredTrackingDataIndex

        for (index in firstCheckIndex until trackingData.size) {
            val currentData = trackingData[index]
            val lastData = filteredData.last()

            // Both timestamps are parsed with the millisecond pattern first and the plain-seconds
            // pattern second, which is the pattern saveLocationToDbIfNeeded writes.
            val timeDifference =
                Formatters.getTimestampOfFormattedDate(
                    currentData.timestamp,
                    "yyyy-MM-dd'T'hh:mm:ss.SSS-a",
                    "yyyy-MM-dd'T'hh:mm:ss-a"
                ) - Formatters.getTimestampOfFormattedDate(
                    lastData.timestamp,
                    "yyyy-MM-dd'T'hh:mm:ss.SSS-a",
                    "yyyy-MM-dd'T'hh:mm:ss-a"
                )
            val distanceTracked = SphericalUtil.computeDistanceBetween(
                LatLng(currentData.devLat, currentData.devLon), LatLng(
                    lastData.devLat,
                    lastData.devLon
                )
            )

            // Rows with no time gap or no movement relative to the last kept point are skipped
            // without changing the reference.
            if (timeDifference <= 0L || distanceTracked <= 0) {
                continue
            }

            // Meters per timestamp unit times 3600. For example, 100 m over a gap of 5000 gives
            // 0.02 × 3600 = 72, below MAX_SPEED, so the row is kept.
            val speedTracked = (distanceTracked / timeDifference) * 3600
            val speedTrackedAbs = abs(speedTracked)

            if (speedTrackedAbs < MAX_SPEED) {
                filteredData.add(currentData)
            } else {
                AppLogger.info("SpeedTracked: $speedTrackedAbs km/hour")
            }
        }

        // Storing the list and the row count lets the next call check only rows appended since,
        // against the last kept point.
        cachedFilteredTrackedLocations = filteredData
        lastFilteredTrackingDataIndex = trackingData.size
        return filteredData
    }

    /**
     * Initial value shown before any comparison finishes: the whole simplified planned path as a
     * single not-visited line.
     */
    private suspend fun getPlannedRoutePathAsNotVisitedResult(): ComparisonResult {
        val simplifiedPlannedPath = getSimplifiedPlannedRoutePath()
        AppLogger.info("Showing planned path as not visited until calculation is finished...")
        return ComparisonResult(
            plannedPath = PointList(listOf(simplifiedPlannedPath.toList()))
        )
    }

    /**
     * The database value is cached until reset. If the cache is still null after the first read,
     * the database is read again for the return value.
     */
    internal suspend fun getPlannedRoutePath(): List<LatLng> = withContext(Dispatchers.IO) {
        if (cachedPlannedRoutePath == null)
            cachedPlannedRoutePath = dbAdapter.currentRoutePath

        cachedPlannedRoutePath ?: dbAdapter.currentRoutePath
    }

    /**
     * Simplified once and cached, because the planned path does not change until reset.
     */
    private suspend fun getSimplifiedPlannedRoutePath(): List<LatLng> {
        cachedSimplifiedPlannedRoutePath?.let {
            return it
        }
        val plannedPathPoints = getPlannedRoutePath()
        val simplifiedPath = simplifyPath(plannedPathPoints)
        cachedSimplifiedPlannedRoutePath = simplifiedPath
        return simplifiedPath
    }

    private suspend fun getTrackingData(): List<SendCurrentLocationRequestData> =
        withContext(Dispatchers.IO) {
            AppLogger.info("Get Tracking data in thread: ${Thread.currentThread()}")
            val currentRoute = DataProvider.getInstance().currentRoute
            // Without a current route or with an empty routeId there are no rows, which gives an
            // empty actual path.
            return@withContext if (currentRoute?.routeId?.isNotEmpty() == true) {
                dbAdapter.getTempLocationsByRouteId(currentRoute.routeId)
            } else {
                emptyList()
            }
        }

    internal suspend fun saveLocationToDbIfNeeded(location: Location) =
        withContext(Dispatchers.IO) {
            // The first flag decides whether to store the fix. The second flag is stored as
            // isFakeLocation.
            val (canSaveLocationToDb, possibleFakeLocation) = shouldSaveLocationToDb(location)
            if (!canSaveLocationToDb) {
                return@withContext
            }
            val time = Thread.currentThread()
            AppLogger.info("Saving location to database in thread $time, location: $location")
            // The reference location and the recompute trigger are updated before the row is
            // inserted.
            lastSavedLocation = location
            routePathUpdaterFlow.emit(System.currentTimeMillis())
            val currentRoute = DataProvider.getInstance().currentRoute
            val locationData = SendCurrentLocationRequestData().apply {
                devLat = location.latitude
                devLon = location.longitude
                isFakeLocation = possibleFakeLocation
                setDevCourse(location.bearing.toDouble())
                val calendar = Calendar.getInstance()
                routeID = currentRoute.routeId
                // Timestamp uses the millisecond pattern that filterBySpeed parses first.
                timestamp =
                    Formatters.getCurrentDateFormat(calendar.timeInMillis, "yyyy-MM-dd'T'hh:mm:ss.SSS-a")
            }
            dbAdapter.addLocationToTemp(locationData)
        }


    // Returns (can save the location, location may be fake)
    internal suspend fun shouldSaveLocationToDb(location: Location?): Pair<Boolean, Boolean> {
        // Nothing is saved unless shading is enabled and the current route is started or paused. A
        // null location is also rejected.
        if (!AccountUtils.isPathColorShadingEnabled()) {
            AppLogger.info("Can not save location to db, Reason: Color path shading is not enabled")
            return false to false
        }
        if (!DataProvider.getInstance().isCurrentRouteStartedOrPaused || location == null
        ) {
            AppLogger.info("Can not save location to db, Reason: Current route is not started")
            return false to false
        }

        // Uses the in-memory reference, or else rebuilds one from the last stored row and caches
        // it. With no reference at all, the fix is saved and not flagged.
        val lastLocation = lastSavedLocation ?: getTrackingData().lastOrNull()?.let { data ->
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = data.devLat
                longitude = data.devLon
                bearing = data.bearing.toFloat()
            }.also { lastSavedLocation = it }
        } ?: return true to false

        val distance = SphericalUtil.computeDistanceBetween(
            LatLng(lastLocation.latitude, lastLocation.longitude),
            LatLng(location.latitude, location.longitude)
        )
        AppLogger.info("Distance: $distance")
        // Plain absolute difference of the two bearings in degrees.
        val bearingDiff = abs(location.bearing - lastLocation.bearing)
        // Fixes closer than 5 m are never saved. The remaining branches only set the second flag.
        // For example, 150 m with a 5° bearing change matches the first branch, giving (true,
        // true). 150 m with a 50° change matches none of them, giving (true, false).
        if (distance < 5.0) {
            AppLogger.info("Can not save location to db, Reason: Distance is less than 5m")
            return false to false
        } else if (bearingDiff < 10f && distance < 200) {
            return true to true
        } else if (bearingDiff < 80 && distance < 100) {
            return true to true
        } else if (bearingDiff < 100 && distance < 50) {
            return true to true
        } else {
            return true to false
        }
    }


    /**
     * Paths with fewer than 3 points are returned unchanged. Longer ones go through PolyUtil's
     * Douglas-Peucker simplification with a 5 m tolerance.
     */
    private fun simplifyPath(points: List<LatLng>): List<LatLng> {
        return when {
            points.size < 3 -> points
            else -> PolyUtil.simplify(ArrayList(points), PATH_SIMPLIFY_TOLERANCE_METERS)
        }
    }


    /**
     * Starts two independent IO coroutines. After 15 s, each writes a JSON array of
     * latitude/longitude objects into the app files directory, one for the built actual path and
     * one for the unsimplified planned path.
     */
    fun writeLatLngListToJsonFile() {
        scope.launch(Dispatchers.IO) {
            delay(15.seconds)
            // Convert LatLng objects to JSON
            val jsonArray = JSONArray()
            val actualPathPoints = getActualPathFromTrackedLocations(true)
            for (point in actualPathPoints) {
                val jsonObject = JSONObject()
                jsonObject.put("latitude", point.latitude)
                jsonObject.put("longitude", point.longitude)
                jsonArray.put(jsonObject)
            }
            // Convert JSONArray to String
            val jsonString = jsonArray.toString()
            // Write JSON string to a file
            try {
                // An existing file with this name is overwritten. An IOException is only printed.
                val file =
                    File(RouteForMeApplication.getInstance().filesDir, "actualPath900Stops.json")
                val fos = FileOutputStream(file)
                fos.write(jsonString.toByteArray())
                fos.close()
                AppLogger.info("Succesfull writing")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }




        // Runs concurrently with the first coroutine; failures in one do not stop the other.
        scope.launch(Dispatchers.IO) {
            delay(15.seconds)
            // Convert LatLng objects to JSON array
            val jsonArray = JSONArray()
            val actualPathPoints = getPlannedRoutePath()
            for (point in actualPathPoints) {
                val jsonObject = JSONObject()
                jsonObject.put("latitude", point.latitude)
                jsonObject.put("longitude", point.longitude)
                jsonArray.put(jsonObject)
            }
            // Convert JSONArray to String
            val jsonString = jsonArray.toString()

            // Write JSON string to a file
            try {
                val file =
                    File(RouteForMeApplication.getInstance().filesDir, "plannedPath900Stops.json")
                val fos = FileOutputStream(file)
                fos.write(jsonString.toByteArray())
                fos.close()
                AppLogger.info("Succesfull writing")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

// Builds one polyline options object per point list, off the main thread.
private suspend fun PointList.asPolyLineOptionsList(
        color: Int = MapUtils.BLUE_ROUTE,
        zIndex: Float = 2f
): List<PolylineOptions> = withContext(Dispatchers.Default) {
    // One polyline for each point list returned by lines(), all with the same width, color, zIndex
    // and round caps.
    lines().map { points ->
        PolylineOptions()
                .width(10f)
                .color(color)
                .zIndex(zIndex)
                .jointType(2)
                .startCap(
                        RoundCap()
                )
                .endCap(
                        RoundCap()
                )
                .addAll(points)
    }
}

/**
 * Builds the lines for each category one after another and logs their counts. Visited segments are
 * gray, out-of-path segments red, and not-visited and possibly visited segments blue.
 */
suspend fun ComparisonResult.getAllPolyLineOptionsList(): List<PolylineOptions> {
    val visitedSegmentPolyLinesList = visitedSegments().asPolyLineOptionsList(MapUtils.GRAY_ROUTE)
    AppLogger.log("VisitedSegmentLine size: ${visitedSegmentPolyLinesList.size}")

    val segmentsNotVisitedPolyLinesList = segmentsNotVisited().asPolyLineOptionsList(MapUtils.BLUE_ROUTE)
    AppLogger.log("SegmentsNotVisitedLine size: ${segmentsNotVisitedPolyLinesList.size}")

    val parallelExpectedRoutePolyLinesList = outOfPathSegments().asPolyLineOptionsList(MapUtils.RED_ROUTE)
    AppLogger.log("OutOfPathSegmentLine size: ${parallelExpectedRoutePolyLinesList.size}")

    val possiblePolyLinesList = possibleVisitedSegments().asPolyLineOptionsList(MapUtils.BLUE_ROUTE)
    AppLogger.log("PossibleVisitedSegmentLine size: ${possiblePolyLinesList.size}")

    // Order of the result: possibly visited, visited, not visited, then out-of-path lines.
    val mergedList = possiblePolyLinesList +
            visitedSegmentPolyLinesList +
            segmentsNotVisitedPolyLinesList +
            parallelExpectedRoutePolyLinesList

    return mergedList
}
