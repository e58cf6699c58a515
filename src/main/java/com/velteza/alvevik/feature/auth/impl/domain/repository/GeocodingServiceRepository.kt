package com.velteza.alvevik.feature.auth.impl.domain.repository

/** Single-shot fetch of the geocoding service config. */
interface GeocodingServiceRepository {
    /**
     * Only a Boolean reaches the caller; the fetched config itself is not returned.
     */
    suspend fun fetch(): Boolean
}
