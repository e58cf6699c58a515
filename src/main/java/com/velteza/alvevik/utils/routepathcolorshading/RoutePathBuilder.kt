package com.velteza.alvevik.utils.routepathcolorshading

import androidx.annotation.VisibleForTesting
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.routepath.RoutePathRequest
import com.velteza.alvevik.retrofit.model.routepath.RoutePathResponse
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import logging.AppLogger
import com.google.maps.android.PolyUtil
/**
 * Builds the route path from the tracking data.
 * There is two modes possible:
 *      1. Using api to get the path which follows the roads
 *      2. Using app's local logic to build the actual path from the recorded locations.
 * */
internal class RoutePathBuilder {

    private val routePathDataSaver = RoutePathDataSaver()

    /**
     * Holds the time in millis when the last route path api request was sent
     * */
    private var lastTimeApiRequestIsSent = 0L

    /**
     * Builds the route path locally and wraps it, encoded, into a [RoutePathResponse].
     *
     * @param trackingData tracking data to build the path from
     * @return the locally built path as an api response, or null if it could not be built
     */
    private fun buildLocalRoutePathAsRoutePathApiResponse(
        trackingData: List<SendCurrentLocationRequestData>
    ) =
        try {
            val routePath = if (trackingData.size < 2) listOf() else trackingData.map {
                LatLng(it.devLat, it.devLon)
            }
            // If encoding yields null, the result is null rather than an empty response.
            PolyUtil.encode(routePath)?.let { RoutePathResponse(geometryList = listOf(it)) }
        } catch (ex: Throwable) {
            // ignored
            null
        }

    /**
     * Builds actual path locally
     * */
    @VisibleForTesting
    internal fun buildRoutePathLocally(
        trackingData: List<SendCurrentLocationRequestData>
    ): List<LatLng> {

        // A path needs at least two points; fewer yields an empty path.
        if (trackingData.size < 2) return listOf()

        val cachedApiRoutePath = routePathDataSaver.getCachedApiRoutePath()

        // finding new unsaved coordinates
        val newUnsavedData = if (cachedApiRoutePath.sentLocations.isNotEmpty()) {
            // With 10 cached sent locations, the tracking points from the 10th onward are appended
            // after the cached path.
            val unsavedRoutePathSize =
                (trackingData.size - cachedApiRoutePath.sentLocations.size + 1) // we are waiting for overlapping point
                    .coerceAtLeast(0)
            trackingData.takeLast(unsavedRoutePathSize)
        } else {
            trackingData
        }

        val newUnsavedLatLngData = newUnsavedData.map {
            LatLng(it.devLat, it.devLon)
        }
        return cachedApiRoutePath.routePath + newUnsavedLatLngData
    }

    /**
     * Sends requests to the route path API to get the route path
     * */
    private suspend fun buildRoutePathWithApi(
        trackingData: List<SendCurrentLocationRequestData>
    ): List<LatLng> {
        // Consecutive chunks share one location so the road paths join up. With 59 locations the
        // windows start at 0, 29 and 58, giving 30, 30 and a final single-location chunk.
        val chunkList = trackingData.windowed(
            NB_MAX_LOCATIONS_IN_API_REQUEST,
            step = NB_MAX_LOCATIONS_IN_API_REQUEST - 1,
            partialWindows = true
        )
        // Recorded before the requests run, so failed requests also count toward the throttle
        // interval.
        lastTimeApiRequestIsSent = System.currentTimeMillis()

        // All chunks are requested concurrently; awaitAll keeps the results in chunk order.
        val routeApiResponseList = coroutineScope {
            chunkList.map {
                async { getRoutePathApiResponse(it) }
            }.awaitAll()
        }

        val fullRoutePaths = mutableListOf<LatLng>()
        routeApiResponseList.forEach {
            val coordinateList = getRoutePathFromApiResponse(it)
            fullRoutePaths.addAll(coordinateList)
        }
        routePathDataSaver.saveApiRoutePath(trackingData.toList(), fullRoutePaths)
        return fullRoutePaths
    }

    @VisibleForTesting
    internal suspend fun getRoutePathApiResponse(
        trackingData: List<SendCurrentLocationRequestData>
    ): RoutePathResponse? {

        val cachedChunkResult = routePathDataSaver.getChunk(trackingData)

        if (cachedChunkResult != null) {
            AppLogger.d("Returning api result from cache")
            return cachedChunkResult
        } else {
            val trackingDataToApiRequest = trackingData.map { location ->
                listOf(location.devLat, location.devLon)
            }
            val routePathRequest = RoutePathRequest(trackingDataToApiRequest)
            return try {
                val apiResponse =
                    GeneralRouteApiClient.instance.routePath(routePathRequest)
                AppLogger.d("Tracking Data list size: ${trackingData.size} and apiResponse request size: ${apiResponse.coordinates.size}")
                // Only full chunks are cached. The trailing partial chunk still grows as new
                // locations arrive, so its result would not match later requests.
                if (trackingData.size == NB_MAX_LOCATIONS_IN_API_REQUEST)
                    routePathDataSaver.saveChunk(trackingData, apiResponse)
                apiResponse
            } catch (ex: Exception) {
                // Cancellation is rethrown so that cancelling the caller or a sibling request
                // still stops this coroutine instead of falling back to a local path.
                if (ex is CancellationException) {
                    throw ex
                }
                AppLogger.e("Exception occurred while sending route path api request: $ex")
                // A failed chunk falls back to its own locally built path, wrapped like an api
                // response so it merges with the other chunks.
                buildLocalRoutePathAsRoutePathApiResponse(trackingData)
            }
        }
    }

    /**
     * Extracts the route points from the API response.
     * */
    private fun getRoutePathFromApiResponse(routePathResponse: RoutePathResponse?): List<LatLng> {

        // A null response contributes no points.
        val encodedCoordinatesList: List<String> = routePathResponse?.geometryList.orEmpty()

        val coordinateList = mutableListOf<LatLng>()
        for (encodedCoordinates in encodedCoordinatesList) {
            coordinateList.addAll(PolyUtil.decode(encodedCoordinates))
        }

        return coordinateList
    }

    suspend fun buildRoutePath(
        trackingData: List<SendCurrentLocationRequestData>,
        buildActualPathLocallyOnly: Boolean
    ) =
        withContext(Dispatchers.IO) {
            if (buildActualPathLocallyOnly)
                return@withContext buildRoutePathLocally(trackingData)

            // If the delay between api requests is less than API_REQUEST_TIME_INTERVAL
            // route path will be built locally.
            // delta adds a small tolerance to the interval check.
            val delta = 5.seconds.inWholeMilliseconds
            // With a one-minute interval and a five-second delta, the api is used once 55 seconds
            // have passed. After reset the timestamp is zero, so the next call always uses the
            // api.
            if (System.currentTimeMillis() - lastTimeApiRequestIsSent + delta < API_REQUEST_TIME_INTERVAL.inWholeMilliseconds)
                return@withContext buildRoutePathLocally(trackingData)

            return@withContext buildRoutePathWithApi(trackingData)
        }


    fun reset() {
        routePathDataSaver.clear()
        lastTimeApiRequestIsSent = 0L
    }

    companion object {
        internal val API_REQUEST_TIME_INTERVAL = 1.minutes
        private const val NB_MAX_LOCATIONS_IN_API_REQUEST = 30
    }
}
