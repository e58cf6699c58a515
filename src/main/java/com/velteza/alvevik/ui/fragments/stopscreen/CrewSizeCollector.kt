package com.velteza.alvevik.ui.fragments.stopscreen

import com.velteza.alvevik.feature.routemembers.api.RouteCrewMember
import kotlinx.coroutines.flow.FlowCollector

/**
 * Records whether the current route has crew members besides the primary one,
 * recomputing `size > 1` on every emitted crew list.
 */
internal class CrewSizeCollector(
    private val fragment: StopScreenFragment,
) : FlowCollector<List<RouteCrewMember>> {
    override suspend fun emit(value: List<RouteCrewMember>) {
        // An empty or single-member list both give false.
        fragment.hasCrewBeyondPrimary = value.size > 1
    }
}
