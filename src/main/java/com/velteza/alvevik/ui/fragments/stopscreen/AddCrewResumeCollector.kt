package com.velteza.alvevik.ui.fragments.stopscreen

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resumes a deferred route start once the route whose id was emitted has
 * become the current route. Gives up after ten seconds of waiting.
 */
internal class AddCrewResumeCollector(
    private val fragment: StopScreenFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value == null) {
            return
        }
        val addCrewResumeSignal = fragment.mainActivity?.addCrewResumeSignal ?: return
        val observationDeadline = System.currentTimeMillis() + 10000L
        // Poll once a second until the emitted route is the current one.
        while (fragment.currentRoute.routeId != value &&
            System.currentTimeMillis() < observationDeadline
        ) {
            delay(1000L)
        }
        // If the deadline passes before the route matches, the signal is left unconsumed and
        // nothing starts.
        if (fragment.currentRoute.routeId != value) {
            return
        }
        // Proceeds only when consume succeeds for this route id.
        if (!addCrewResumeSignal.consume(value)) {
            return
        }
        // The runnable is cleared before starting, so a later resume finds null instead of
        // rerunning it.
        val pendingRunnable = fragment.pendingAddCrewStartRunnable
        fragment.pendingAddCrewStartRunnable = null
        fragment.proceedWithStartRoute(pendingRunnable)
    }
}
