/*
 * Supplies the route screen's crew row as a composable lambda built from injected providers. On
 * each composition the lambda checks the feature gate, resolves the primary member id and collects
 * the route's crew as a flow. The mapper then turns that crew into UI state. The two produceState
 * calls are chained: the crew collection restarts whenever the resolved id changes. When the
 * mapped state is null, nothing is shown.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.feature.route.api.RouteCrewRowProvider
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteCrewRow
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate
import com.velteza.alvevik.feature.routemembers.api.RouteCrewMember
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider
import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider
import javax.inject.Inject

class RouteCrewRowProviderImpl @Inject constructor(
    private val routeCrewProvider: RouteCrewProvider,
    private val routeCrewFeatureGate: RouteCrewFeatureGate,
    private val routePrimaryMemberProvider: RoutePrimaryMemberProvider,
    private val routeCrewUiStateMapper: RouteCrewUiStateMapper,
) : RouteCrewRowProvider {
    /**
     * The returned lambda captures routeId, rawPrimaryMemberId and onAddMembersClick. The caller's
     * modifier goes on the wrapping Column. When the gate is off, the lambda emits nothing.
     */
    override fun crewRowContent(
        routeId: String,
        rawPrimaryMemberId: Long,
        onAddMembersClick: () -> Unit
    ): @Composable (Modifier) -> Unit = crewRow@{ modifier ->
        if (!routeCrewFeatureGate.isEnabled()) return@crewRow
        // A non-positive id means the primary member has to be looked up for the route.
        val primaryMemberId by produceState(
            initialValue = rawPrimaryMemberId,
            routeId,
            rawPrimaryMemberId,
        ) {
            // The state starts at the raw id. With a raw id of 0, the crew is first observed with
            // 0, then observed again with the looked-up id once the lookup finishes.
            value = if (rawPrimaryMemberId > 0) {
                rawPrimaryMemberId
            } else {
                // The lookup runs inside the producer coroutine, which is cancelled if routeId or
                // the raw id changes.
                routePrimaryMemberProvider.primaryMemberIdFor(routeId)
            }
        }
        // It starts as an empty list, so the mapper returns null and the row stays hidden until
        // the first emission.
        val crewMembers by produceState(
            initialValue = emptyList<RouteCrewMember>(),
            routeId,
            primaryMemberId,
        ) {
            // Collection is cancelled and restarted when routeId or primaryMemberId changes, and
            // stops when the lambda leaves composition.
            routeCrewProvider.observeRouteCrew(routeId, primaryMemberId).collect { members ->
                value = members
            }
        }
        // The mapping is not remembered, so it runs again on every recomposition.
        val crewUiState = routeCrewUiStateMapper.map(crewMembers)
        crewUiState?.let { crew ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RouteCrewRow(
                    state = crew,
                    onAddMembersClick = onAddMembersClick,
                )
                // The divider is drawn only under a visible row.
                VelteZaHorizontalDivider()
            }
        }
    }
}
