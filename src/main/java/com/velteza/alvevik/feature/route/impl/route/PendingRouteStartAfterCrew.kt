package com.velteza.alvevik.feature.route.impl.route

import javax.inject.Inject
import java.util.concurrent.atomic.AtomicReference

/**
 * Single slot holding a pending resume action; [resumeIfPending] runs it at most once if the route id matches the slot.
 */
class PendingRouteStartAfterCrew @Inject constructor() {

    private val pending = AtomicReference<Pair<String, suspend () -> Unit>?>(null)

    fun set(routeId: String, resume: suspend () -> Unit) {
        // Replaces any earlier pending action, even one for another route.
        pending.set(routeId to resume)
    }

    suspend fun resumeIfPending(routeId: String) {
        val slot = pending.get() ?: return
        // A different route id leaves the slot in place.
        if (slot.first != routeId) return
        // Comparing against the exact pair that was read means that among concurrent callers, only
        // one runs it. If set replaced it meanwhile, the new one stays.
        if (pending.compareAndSet(slot, null)) {
            // Runs after the slot is cleared, so the action can call set again without being
            // erased.
            slot.second()
        }
    }
}
