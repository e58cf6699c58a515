/*
 * Maps the footer's main button action to a view model call. Four actions become RouteAction
 * dispatches through handleRouteAction, while Navigate becomes an AddressAction sent to
 * routeAddressUiActionHandler. A handler is built for one action and run through invoke.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.route.RouteAction
import kotlinx.coroutines.CoroutineScope

/** Runs the route action bound to the footer's main button. */
class FooterMainButtonActionHandler(
    private val action: RouteScreenUiState.FooterMainButtonUiState.Action,
    private val viewModel: RouteScreenViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        when (action) {
            RouteScreenUiState.FooterMainButtonUiState.Action.START_LOADING -> viewModel.handleRouteAction(RouteAction.LoadMoreIntoCurrentRoute)
            RouteScreenUiState.FooterMainButtonUiState.Action.START_ROUTE -> {
                // The first-time address navigation flag is reset before StartCurrentRoute is
                // dispatched, so it is already false for anything the start triggers.
                viewModel.hasHandledFirstTimeAddressNavigation.set(false)
                viewModel.handleRouteAction(RouteAction.StartCurrentRoute)
            }

            RouteScreenUiState.FooterMainButtonUiState.Action.RESUME_ROUTE -> viewModel.handleRouteAction(RouteAction.ResumeCurrentRoute)
            RouteScreenUiState.FooterMainButtonUiState.Action.FINISH_ROUTE -> viewModel.handleRouteAction(RouteAction.FinishCurrentRoute())
            RouteScreenUiState.FooterMainButtonUiState.Action.Navigate -> {
                // The next address comes from the current UI state snapshot; if
                // nextToVisitAddressId is null, the click dispatches nothing.
                viewModel.uiState.value.nextToVisitAddressId?.let {
                    viewModel.routeAddressUiActionHandler.handleAction(
                        AddressAction.Navigate(it)
                    )
                }
            }
        }
    }
}
