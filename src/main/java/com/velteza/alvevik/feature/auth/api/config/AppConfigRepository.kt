package com.velteza.alvevik.feature.auth.api.config

/**
 * Persists app configuration, which arrives as a raw JSON string.
 */
interface AppConfigRepository {
    /** Stores the given app configuration JSON. */
    fun save(json: String)
}
