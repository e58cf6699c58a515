package com.velteza.alvevik.feature.routelist.impl.data

/**
 * Builds the static-map URL for a route. Returns null when [routeId] is null
 * or blank. A non-null [cacheToken] is appended as a cache-busting query
 * parameter.
 */
interface StaticMapUrlBuilder {
    /**
     * The query always carries a preset; only the token is optional.
     */
    fun forRoute(
        routeId: String?,
        isDarkMode: Boolean,
        cacheToken: Long?,
    ): String?
}
