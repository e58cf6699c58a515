package com.velteza.alvevik.feature.routemembers.api

import kotlinx.coroutines.flow.Flow

/**
 * Reads a route's crew as [RouteCrewMember]s.
 */
interface RouteCrewProvider {
    /**
     * The primary member's id is passed alongside the route, so one member can be flagged
     * isPrimary.
     */
    fun observeRouteCrew(routeId: String, primaryMemberId: Long): Flow<List<RouteCrewMember>>
}
