/*
 * Streams one route's crew members into a collector after resolving the primary member id for that
 * route.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.routemembers.api.RouteCrewMember
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun RouteScreenViewModel.collectRouteCrew(
    collector: FlowCollector<List<RouteCrewMember>>,
    routeId: String,
    primaryMemberId: Long
) {
    val resolvedPrimaryMemberId = resolvePrimaryMemberId(
        routeId = routeId,
        rawMemberId = primaryMemberId
    )
    // emitAll suspends for as long as the crew flow emits, so this call returns only when that
    // flow completes.
    collector.emitAll(
        routeCrewProvider.observeRouteCrew(
            routeId = routeId,
            primaryMemberId = resolvedPrimaryMemberId
        )
    )
}
