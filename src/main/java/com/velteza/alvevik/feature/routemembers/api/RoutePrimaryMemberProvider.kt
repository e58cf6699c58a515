package com.velteza.alvevik.feature.routemembers.api

/**
 * Reads the id of the route's primary member.
 */
interface RoutePrimaryMemberProvider {
    /**
     * Suspends, so it must be called from a coroutine; it always returns a non-null id.
     */
    suspend fun primaryMemberIdFor(routeId: String): Long
}
