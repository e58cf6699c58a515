/*
 * Sends navigation to the route members screen for one route, with an optional add-crew sheet flag
 * and primary member id.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.feature.routemembers.api.RouteMembersNavKeys

class ManageRouteMembersUiAction(
    private val appNavigator: AppNavigator,
) {

    operator fun invoke(
        routeId: String?,
        primaryMemberId: Long? = null,
        openAddCrewSheet: Boolean = false,
    ) {
        // A null or empty route id makes the call a no-op.
        if (routeId.isNullOrEmpty()) return

        appNavigator.goTo(
            RouteMembersNavKeys.Main(
                routeId = routeId,
                openAddCrewSheet = openAddCrewSheet,
                primaryMemberId = primaryMemberId ?: 0L,
            ),
        )
    }
}
