/*
 * Translates one RouteScreenUiEvent into a call on RouteScreenViewModel. Some events update the
 * view model's state flows directly, and others become a RouteAction for routeUiActionHandler or
 * an AddressAction for routeAddressUiActionHandler. The rest go to uiEffectHandler or to a
 * dedicated view model method. The handler keeps no state of its own: the current route and other
 * data are read from the view model at call time.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Dispatches a route screen UI event to the matching view model action. */
class RouteScreenUiEventHandler(
    private val event: RouteScreenUiEvent,
    private val viewModel: RouteScreenViewModel,
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        when (event) {
            is RouteScreenUiEvent.OnMapVisibilityChanged -> viewModel.isMapVisibleFlow.update { event.isMapVisible }
            is RouteScreenUiEvent.OnClickAddressItem -> viewModel.onAddressClicked(event.addressPosition)
            is RouteScreenUiEvent.OnClickBulkActionsMenuItem -> {
                // The route is read once from the flow's current value, so every action built
                // below sees the same snapshot; with no route data loaded, currentRoute is null
                // and id-based actions receive null ids.
                val currentRoute =
                    viewModel.currentRouteDataUiStateFlow.value?.route
                // This inner when evaluates to a nullable RouteAction; the trailing ?.let passes
                // it to routeUiActionHandler only when it is non-null.
                when (event.bulkActionType) {
                    // IMPORT_ADDRESSES, like ROUTE_SETTINGS and REOPTIMIZE_ROUTE, yields null, so
                    // choosing it dispatches nothing.
                    RouteBulkAction.IMPORT_ADDRESSES -> null

                    // The search action carries a callback that sends the picked id into
                    // onAddressClicked, the same method used for a tapped address item.
                    RouteBulkAction.SEARCH_IN_ROUTE -> RouteAction.SearchInCurrentRoute { id ->
                        viewModel.onAddressClicked(
                            id
                        )
                    }

                    RouteBulkAction.EDIT_ROUTE -> RouteAction.ChangeEditModeForCurrentRoute(true)

                    // Adding a stop builds the same action as EDIT_ROUTE, switching the current
                    // route into edit mode.
                    RouteBulkAction.ADD_NEW_STOP -> RouteAction.ChangeEditModeForCurrentRoute(true)

                    RouteBulkAction.ROUTE_SETTINGS -> null

                    RouteBulkAction.REFRESH_ROUTE -> RouteAction.RefreshCurrentRoute(true)

                    RouteBulkAction.SHARE_ROUTE -> RouteAction.Share(currentRoute?.id)

                    RouteBulkAction.DUPLICATE_ROUTE -> RouteAction.Duplicate(
                        currentRoute?.id
                    )

                    // Id and name come from the same snapshot, so for a missing route both are
                    // null.
                    RouteBulkAction.EXPORT_ROUTE -> RouteAction.Export(currentRoute?.id, currentRoute?.name)

                    RouteBulkAction.FINISH_ROUTE -> RouteAction.FinishCurrentRoute()

                    RouteBulkAction.CREATE_NEW_ROUTE -> RouteAction.CreateNewRoute

                    RouteBulkAction.REOPTIMIZE_ROUTE -> null

                    RouteBulkAction.DELETE_ROUTE -> RouteAction.DeleteRoute(null)

                    RouteBulkAction.RESUME_ROUTE -> RouteAction.ResumeCurrentRoute

                    RouteBulkAction.LOAD_MORE -> RouteAction.LoadMoreIntoCurrentRoute

                    RouteBulkAction.ASSIGN_USER -> RouteAction.AssignUserToRoute(currentRoute?.id)

                    RouteBulkAction.ASSIGN_VEHICLE -> RouteAction.AssignVehicleToRoute(currentRoute?.id)

                    // The primary member id is resolved only when the route has an id; otherwise
                    // ManageMembers gets two nulls and resolvePrimaryMemberId is never called.
                    RouteBulkAction.MANAGE_MEMBERS -> RouteAction.ManageMembers(currentRoute?.id, currentRoute?.id?.let { rid -> viewModel.resolvePrimaryMemberId(rid, currentRoute.memberId) })
                }?.let { viewModel.routeUiActionHandler.handleAction(it) }
            }

            is RouteScreenUiEvent.OnClickAddressBulkActionsMenuItem -> {
                // Address-level menu items are not mapped here; the address and action type go
                // unchanged to the view model.
                viewModel.handleAddressBulkActionUiAction(
                    event.address,
                    event.bulkActionType
                )
            }

            is RouteScreenUiEvent.OnClickAddressInfo -> {
            }

            RouteScreenUiEvent.OnClickRouteDetails -> {
            }

            // Drawer and navigation effects go straight to uiEffectHandler without passing through
            // a RouteAction.
            RouteScreenUiEvent.OnClickMenuIcon -> viewModel.uiEffectHandler.handle(RouteFeatureUiEffect.ShowMainDrawer)

            RouteScreenUiEvent.OnClickSettings ->
                viewModel.uiEffectHandler.handle(RouteFeatureUiEffect.Navigate.ToRouteSettings)

            is RouteScreenUiEvent.OnClickAddressNotesIcon ->
                viewModel.routeAddressUiActionHandler.handleAction(
                    AddressAction.OpenNotes(
                        event.addressId
                    )
                )

            RouteScreenUiEvent.OnClickPendingDataIcon ->
                viewModel.uiEffectHandler.handle(RouteFeatureUiEffect.Navigate.ToPendingData)

            is RouteScreenUiEvent.OnRouteAction ->
                viewModel.handleRouteAction(event.action)


            is RouteScreenUiEvent.OnClickFooterMainButtonAction ->
                viewModel.onFooterMainButtonActionClicked(event.action)

            is RouteScreenUiEvent.OnClickCenterMap ->
                viewModel.shouldCenterMapFlow.update { true }

            is RouteScreenUiEvent.OnClickMyLocation ->
                viewModel.shouldCenterMapFlow.update { false }

            // Builds the same ManageMembers action as the MANAGE_MEMBERS menu item from a fresh
            // read of the current route, with an extra third argument of true.
            RouteScreenUiEvent.OnClickAddCrewMembers -> {
                val currentRoute =
                    viewModel.currentRouteDataUiStateFlow.value?.route
                viewModel.routeUiActionHandler.handleAction(
                    RouteAction.ManageMembers(
                        currentRoute?.id,
                        currentRoute?.id?.let { rid -> viewModel.resolvePrimaryMemberId(rid, currentRoute.memberId) },
                        true
                    )
                )
            }

            RouteScreenUiEvent.OnAddressNavigationHandled -> {
                viewModel.onAddressNavigated()
            }
        }
    }
}
