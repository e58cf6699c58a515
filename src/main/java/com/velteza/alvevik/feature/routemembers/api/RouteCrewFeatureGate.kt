package com.velteza.alvevik.feature.routemembers.api

/**
 * Reports whether the route crew feature is available.
 */
interface RouteCrewFeatureGate {
    /**
     * Callers check this before offering the route crew feature.
     */
    fun isEnabled(): Boolean
}
