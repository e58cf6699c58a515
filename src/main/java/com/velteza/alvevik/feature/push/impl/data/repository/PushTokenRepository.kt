package com.velteza.alvevik.feature.push.impl.data.repository

/**
 * Single interface over the cached and freshly fetched device push token.
 */
interface PushTokenRepository {

    /** `true` when the required push source (Google Play Services) is usable. */
    fun isSourceAvailable(): Boolean

    /**
     * Current device identity: the freshly fetched token when available, otherwise the
     * last cached token, otherwise `null`. Self-heals the cache from a fresh fetch.
     */
    suspend fun current(): String?
}
