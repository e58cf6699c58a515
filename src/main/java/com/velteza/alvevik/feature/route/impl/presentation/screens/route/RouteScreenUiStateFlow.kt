/*
 * Turns a stream of combined route inputs plus optional crew state into complete route screen
 * states. The class is itself a Flow, and its collect subscribes to the upstream pair flow, so
 * nothing runs until a collector arrives. For each pair it chooses the footer main action from the
 * route's status and the module provider's preloading flag. It relabels the manage-members bulk
 * action when inside a crew that lacks an add-members label. It also asks the view model for the
 * header texts and the map from address index to list position.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.R
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiState.FooterMainButtonUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiState.RouteCrewUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each pair of combined route inputs and crew state to a [RouteScreenUiState].
 */
class RouteScreenUiStateFlow(
    private val upstream: Flow<Pair<RouteUiCombinedInputs, RouteCrewUiState?>>,
    private val viewModel: RouteScreenViewModel,
) : Flow<RouteScreenUiState> {

    /**
     * Each collection subscribes to upstream afresh and emits exactly one screen state per
     * upstream pair, in order; emit suspends until the collector takes the value.
     */
    override suspend fun collect(collector: FlowCollector<RouteScreenUiState>) {
        upstream.collect { (baseInputs, crewState) ->
            val routeData = baseInputs.routeDataUiState
            val map = baseInputs.mapUiState
            // The next address's index, or 0 when there is no next address, is later looked up in
            // the view model's routeAddressIndexToActualPositionMap, and a missing entry also
            // yields 0; index 3 with no mapped entry gives position 0.
            val nextToVisit = baseInputs.nextToVisitAddressWithIndex
            val clickedAddressPosition = baseInputs.clickedAddressPosition
            val hasPendingData = baseInputs.hasPendingData
            val route = routeData.route
            val allAddressesHaveStatus = route.allAddressesHaveStatus()
            // Read from the provider on every upstream pair rather than cached, so the choice
            // between START_LOADING and START_ROUTE follows its latest answer.
            val requiresPreloadingBeforeRouteStarted: Boolean =
                viewModel.routeFeatureModuleProvider.requiresPreloadingBeforeRouteStarted()
            // Branches are tried in order, so a completed route always resumes, and an unstarted
            // route whose addresses all have a status gets FINISH_ROUTE rather than a start
            // action; a started, incomplete route with an address lacking status falls through to
            // Navigate.
            val action = when {
                route.isCompleted() -> FooterMainButtonUiState.Action.RESUME_ROUTE
                allAddressesHaveStatus && !route.isCompleted() -> FooterMainButtonUiState.Action.FINISH_ROUTE
                !route.isStarted() && requiresPreloadingBeforeRouteStarted -> FooterMainButtonUiState.Action.START_LOADING
                !route.isStarted() && !requiresPreloadingBeforeRouteStarted -> FooterMainButtonUiState.Action.START_ROUTE
                else -> FooterMainButtonUiState.Action.Navigate
            }
            val mainButtonUiState = FooterMainButtonUiState.fromAction(action)

            // Inside a crew without an add-members label, the manage-members action
            // is labelled as editing a member instead.
            val needAchieveMemberslabel = crewState != null && crewState.addMembersLabel == null
            // Only items whose id is MANAGE_MEMBERS get the edit-member text, and every other item
            // and each group keeps its content; when the flag is false, the original group list is
            // passed on as is.
            val bulkActionGroups = if (needAchieveMemberslabel) {
                routeData.bulkActionGroups.map { group ->
                    group.copy(
                        items = group.items.map { item ->
                            if (item.id == RouteBulkAction.MANAGE_MEMBERS) {
                                item.copy(textResId = R.string.route_bulk_action_edit_member)
                            } else {
                                item
                            }
                        },
                    )
                }
            } else {
                routeData.bulkActionGroups
            }

            // A missing route id becomes an empty string, and isLoading lets the screen tell
            // that apart from a real id.
            collector.emit(
                RouteScreenUiState(
                    routeId = route.id ?: "",
                    routeName = route.name,
                    nextToVisitAddressPosition = viewModel.routeAddressIndexToActualPositionMap[nextToVisit?.index
                        ?: 0]
                        ?: 0,
                    nextToVisitAddressId = nextToVisit?.value?.id,
                    footerMainButtonUiState = mainButtonUiState,
                    headerSubtitle = with(viewModel) { route.getHeaderUiStateSubtitleText() },
                    lateArrivalTimeText = with(viewModel) { route.getLateArrivalTimeText() },
                    addressItemUiStateList = routeData.addressItemUiStateList,
                    metrics = routeData.metrics,
                    isRouteLocked = routeData.isRouteLocked,
                    mapUiState = map,
                    isLoading = route.id == null,
                    hasPendingData = hasPendingData,
                    bulkActionGroups = bulkActionGroups,
                    clickedAddressPosition = clickedAddressPosition,
                    crewUiState = crewState,
                ),
            )
        }
    }
}
