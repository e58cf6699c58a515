package com.velteza.alvevik.feature.route.impl.route

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single-shot signal carrying the route id whose optimization should be resumed after a crew
 * edit. Cleared by compare-and-swap so only a consumer that observed that exact route id
 * clears it.
 */
class AddCrewResumeSignal @Inject constructor() {
    /**
     * A null value means no resume is pending.
     */
    private val _pendingResumeRouteId = MutableStateFlow<String?>(null)
    val pendingResumeRouteId: StateFlow<String?> = _pendingResumeRouteId.asStateFlow()

    /** Clears only if still [routeId]; returns true if this caller consumed it. */
    fun consume(routeId: String): Boolean = _pendingResumeRouteId.compareAndSet(routeId, null)

    /** Signals that the optimization for [routeId] should be resumed. */
    fun requestResume(routeId: String) {
        // This overwrites any unconsumed id, so only the most recent route can still be consumed.
        _pendingResumeRouteId.value = routeId
    }
}
