/*
 * Holds two in-memory caches: one full route path together with the locations sent for it, and
 * route responses per chunk, keyed by the timestamp of the chunk's first tracked location.
 * getChunk reads what saveChunk stored under the same key, and clear resets both caches.
 */
package com.velteza.alvevik.utils.routepathcolorshading

import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.retrofit.model.routepath.RoutePathResponse
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData

class RoutePathDataSaver {

    data class RoutePathCacheData(
            val sentLocations: List<SendCurrentLocationRequestData>,
            val routePath: List<LatLng>
    )

    private var cachedApiRoutePath: RoutePathCacheData? = null

    private val cachedChunkedApiResponse: MutableMap<String, RoutePathResponse> = mutableMapOf()

    private fun getCacheKey(trackingData: List<SendCurrentLocationRequestData>): String? {
        // An empty list gives a null key, so nothing is stored or found for it. Chunks whose first
        // timestamps match share one entry.
        return trackingData.firstOrNull()?.timestamp
    }

    fun clear() {
        cachedChunkedApiResponse.clear()
        cachedApiRoutePath = null
    }

    /**
     * Returns empty lists rather than null when no path is saved.
     */
    fun getCachedApiRoutePath(): RoutePathCacheData =
            cachedApiRoutePath ?: RoutePathCacheData(emptyList(), emptyList())

    fun getChunk(trackedLocations: List<SendCurrentLocationRequestData>): RoutePathResponse? {
        val cacheKey = getCacheKey(trackedLocations)
        return cacheKey?.let { cachedChunkedApiResponse[it] }
    }

    fun saveApiRoutePath(
            sentLocations: List<SendCurrentLocationRequestData>,
            routePath: List<LatLng>
    ) {
        cachedApiRoutePath = RoutePathCacheData(
                sentLocations = sentLocations,
                routePath = routePath
        )
    }

    fun saveChunk(
            trackedLocations: List<SendCurrentLocationRequestData>,
            response: RoutePathResponse?
    ) {
        val cacheKey = getCacheKey(trackedLocations)
        // A null response is never stored. A later save under the same key replaces the earlier
        // response.
        if (cacheKey.isNotNullOrBlank() && response != null)
            cachedChunkedApiResponse[cacheKey!!] = response
    }
}
