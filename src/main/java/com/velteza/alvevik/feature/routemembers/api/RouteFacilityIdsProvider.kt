package com.velteza.alvevik.feature.routemembers.api

/**
 * Supplies the facility ids of a route.
 */
interface RouteFacilityIdsProvider {
    /**
     * Null is a distinct result from an empty list; callers must handle both.
     */
    suspend fun facilityIdsFor(routeId: String): List<String>?
}
