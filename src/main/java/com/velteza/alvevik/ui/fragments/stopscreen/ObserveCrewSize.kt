package com.velteza.alvevik.ui.fragments.stopscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.observeCrewSize(fragment: StopScreenFragment) {
    // Wait up to ten seconds for the current route to get an id, polling once a second.
    val observationDeadline = System.currentTimeMillis() + 10000L
    var routeId = fragment.currentRoute.routeId
    while (routeId == null &&
        System.currentTimeMillis() < observationDeadline
    ) {
        delay(1000L)
        routeId = fragment.currentRoute.routeId
    }
    // With no id after about ten seconds, crewRouteInfo stays unchanged and no crew is observed.
    if (routeId == null) {
        return
    }
    fragment.crewRouteInfo.value = Pair(routeId, fragment.currentRoute.memberId)
    // Reuse the primary member id cached for this route, otherwise look it up and cache it.
    val cachedPrimary = fragment.cachedPrimaryMemberId?.takeIf { it.first == routeId }
    val primaryCrewMemberId = if (cachedPrimary != null) {
        cachedPrimary.second
    } else {
        val lookedUp = fragment.mainActivity
            ?.routeFacilityLookup
            ?.primaryMemberIdFor(routeId)
        // A failed lookup falls back to 0 and is not cached, so the next call looks it up again.
        lookedUp?.also { fragment.cachedPrimaryMemberId = Pair(routeId, it) }
            ?: 0L
    }
    val routeCrewProvider = fragment.mainActivity?.routeCrewProvider
    // Suspends here while the crew flow emits; does nothing if the provider is missing.
    routeCrewProvider
        ?.observeRouteCrew(routeId, primaryCrewMemberId)
        ?.collect(CrewSizeCollector(fragment))
}
