/*
 * Starts collecting pending resume route ids with AddCrewResumeCollector, returning early if the
 * activity, its signal or the flow is null.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectAddCrewResume(fragment: StopScreenFragment) {
    val activity = fragment.mainActivity ?: return
    val addCrewResumeSignal = activity.addCrewResumeSignal ?: return
    val pendingResumeRouteId = addCrewResumeSignal.pendingResumeRouteId ?: return
    pendingResumeRouteId.collect(AddCrewResumeCollector(fragment))
}
