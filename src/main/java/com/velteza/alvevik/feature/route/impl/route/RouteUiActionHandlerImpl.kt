/*
 * Turns each RouteAction into one step: either a UI effect sent to uiEffectHandler, or a call on
 * an action object taken from its Provider. The branches that only navigate or open a screen emit
 * effects, and the rest pass the action's fields to the matching action object. Fuel station
 * search is the only branch that handles a returned result, sending success to the action's own
 * result callback and failure to its error callback.
 */
package com.velteza.alvevik.feature.route.impl.route

import javax.inject.Provider
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Each dependency is held as a Provider, so no action object is obtained when the handler is
 * built. A binding is resolved only when an action of its kind is handled.
 */
class RouteUiActionHandlerImpl(
    private val refreshRouteUiAction: Provider<RefreshRouteUiAction>,
    private val shareRouteUiAction: Provider<ShareRouteUiAction>,
    private val assignUserToCurrentRouteUiAction: Provider<AssignUserToCurrentRouteUiAction>,
    private val assignVehicleToCurrentRouteUiAction: Provider<AssignVehicleToCurrentRouteUiAction>,
    private val exportRouteUiAction: Provider<ExportRouteUiAction>,
    private val duplicateRouteUiAction: Provider<DuplicateRouteUiAction>,
    private val finishCurrentRouteUiAction: Provider<FinishCurrentRouteUiAction>,
    private val startCurrentRouteUiAction: Provider<StartCurrentRouteUiAction>,
    private val loadMoreIntoCurrentRouteUiAction: Provider<LoadMoreIntoCurrentRouteUiAction>,
    private val setEditModeForCurrentRouteUiAction: Provider<SetEditModeForCurrentRouteUiAction>,
    private val deleteRouteUiAction: Provider<DeleteRouteUiAction>,
    private val resumeCurrentRouteUiAction: Provider<ResumeCurrentRouteUiAction>,
    private val warnIfCurrentRouteHasUnroutedOrdersUiAction: Provider<WarnIfCurrentRouteHasUnroutedOrdersUiAction>,
    private val sendPassedPathForRouteUiAction: Provider<SendPassedPathForRouteUiAction>,
    private val setRouteAsCurrentUiAction: Provider<SetRouteAsCurrentUiAction>,
    private val manageRouteMembersUiAction: Provider<ManageRouteMembersUiAction>,
    private val searchFuelStationsUiAction: Provider<SearchFuelStationsUiAction>,
    private val uiEffectHandler: UiEffectHandler,
    private val mainScope: CoroutineScope = MainScope(),
) : RouteUiActionHandler {

    // Handles exactly one action per call and finishes when the chosen branch has run. That branch
    // either emits the effect or returns from the action object's invoke.
    override suspend fun handleAction(action: RouteAction) {
        // Each branch calls get() inside the branch itself, so only the Provider for the matched
        // action is asked for an instance. Whether repeated actions get the same instance depends
        // on how that Provider is bound.
        when (action) {
            is RouteAction.CreateNewRoute -> uiEffectHandler.handle(RouteFeatureUiEffect.CreateNewRoute)
            is RouteAction.AssignUserToRoute -> assignUserToCurrentRouteUiAction.get().invoke()
            is RouteAction.AssignVehicleToRoute -> assignVehicleToCurrentRouteUiAction.get().invoke()
            is RouteAction.Share -> shareRouteUiAction.get().invoke(action.routeId)
            is RouteAction.Export -> exportRouteUiAction.get().invoke(action.routeId, action.routeName)
            is RouteAction.Duplicate -> duplicateRouteUiAction.get().invoke(
                action.routeId,
                action.isFinishRouteRequired,
            )
            is RouteAction.FinishCurrentRoute -> finishCurrentRouteUiAction.get().invoke(
                action.showConfirmationPopup
            )
            is RouteAction.RefreshCurrentRoute -> refreshRouteUiAction.get().invoke(action.showProgress)
            // Unlike the other branches, this one is matched by equality rather than by type. It
            // catches only values equal to StartCurrentRoute.
            RouteAction.StartCurrentRoute -> startCurrentRouteUiAction.get().invoke()
            is RouteAction.SearchInCurrentRoute ->
                uiEffectHandler.handle(
                    RouteFeatureUiEffect.Navigate.ToSearchInCurrentRoute(action.onAddressPositionSelected)
                )
            is RouteAction.DeleteRoute -> deleteRouteUiAction.get().invoke(action.routeId)
            is RouteAction.ChangeEditModeForCurrentRoute ->
                setEditModeForCurrentRouteUiAction.get().invoke(action.isEditMode)
            is RouteAction.LoadMoreIntoCurrentRoute -> loadMoreIntoCurrentRouteUiAction.get().invoke()
            is RouteAction.ResumeCurrentRoute -> resumeCurrentRouteUiAction.get().invoke()
            is RouteAction.CheckAndWarnIfCurrentRouteHasUnroutedOrders ->
                warnIfCurrentRouteHasUnroutedOrdersUiAction.get().invoke()
            is RouteAction.SendPassedPathForRoute ->
                sendPassedPathForRouteUiAction.get().invoke(action.passedPolylines)
            is RouteAction.OpenRouteList -> uiEffectHandler.handle(RouteFeatureUiEffect.OpenRoutesScreen)
            is RouteAction.SetRouteAsCurrent -> setRouteAsCurrentUiAction.get().invoke(action.routeId)
            is RouteAction.ManageMembers -> manageRouteMembersUiAction.get().invoke(
                action.routeId,
                action.primaryMemberId,
                action.openAddCrewSheet
            )
            is RouteAction.SearchFuelStations -> {
                // The search result is passed on through callbacks rather than returned. onSuccess
                // and onFailure each run only for their own outcome, and chaining them covers both
                // cases.
                searchFuelStationsUiAction.get().invoke(
                    centerLatitude = action.centerLatitude,
                    centerLongitude = action.centerLongitude,
                    polyline = action.routePolyline,
                ).onSuccess(action.onResult)
                    .onFailure {
                        // On failure only onError is called, with no argument. The failure's cause
                        // is not passed to the caller and is not rethrown from handleAction.
                        action.onError()
                    }
            }
        }
    }
}
