package com.velteza.alvevik.repositories.facility

import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.WHApiClient
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger

/**
 * Resolves facility names by id, caching every successfully loaded name
 * for the lifetime of this instance.
 */
class FacilityNameProvider(
    private val api: EndpointInterface = WHApiClient.instance,
) {
    private val mutex = Mutex()
    private val namesById = mutableMapOf<String, String>()

    /**
     * @return the facility alias, or `null` when the lookup fails (network error,
     * empty response) or the facility has no alias. Failures are not cached, so a
     * later call can retry the lookup.
     */
    suspend fun nameFor(facilityId: String): String? {
        if (facilityId.isBlank()) return null
        // The lock covers only map access, not the network call, so concurrent misses for one id
        // may each fetch.
        mutex.withLock { namesById[facilityId] }?.let { return it }

        // Only non-null names are stored; a null result is returned uncached.
        return fetchName(facilityId)?.also { name ->
            mutex.withLock { namesById[facilityId] = name }
        } ?: return null
    }

    private suspend fun fetchName(facilityId: String): String? {
        return try {
            val response = api.getFacility(facilityId)
            // A blank alias counts as no name, so it is neither returned nor cached.
            response.body()?.facilityAlias?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            AppLogger.e(e, "Failed to load the facility $facilityId")
            null
        }
    }
}
