/*
 * Declares a suspending lookup of a Route by id, with options to bypass the cache, require path
 * points or pass extra string data; clearCache is offered separately.
 */
package com.velteza.alvevik.feature.route.api.route

interface GetRouteById {
    suspend operator fun invoke(
        id: String,
        ignoreCache: Boolean = false,
        requirePathPoints: Boolean = true,
        customData: Map<String, String>? = null
    ): Result<Route>

    fun clearCache()
}
