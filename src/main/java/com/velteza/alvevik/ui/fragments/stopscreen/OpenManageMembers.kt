/*
 * Opens the route members screen for a route, passing its primary member id.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import com.velteza.alvevik.feature.routemembers.api.RouteMembersNavKeys
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.openManageMembers(fragment: StopScreenFragment, routeId: String) {
    // Uses 0 when the activity, lookup or found id is null.
    val primaryCrewMemberId = fragment.mainActivity
        ?.routeFacilityLookup
        ?.primaryMemberIdFor(routeId)
        ?: 0L
    fragment.mainActivity?.appNavigator
        ?.goTo(RouteMembersNavKeys.Main(routeId, false, primaryCrewMemberId))
}
