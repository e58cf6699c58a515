/*
 * Routes each screen event to a single reaction. Date and month changes go to view-model handlers,
 * and the visible-months update is written straight into state. Menu, info and expiration clicks
 * become UI effects through uiEffectHandler. Route creation goes through routeUiActionHandler,
 * search goes through navigator, and pull-to-refresh goes to its own handler.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys

internal suspend fun RouteListScreenViewModel.handleUiEvent(event: RouteListScreenUiEvent) {
    when (event) {
        is RouteListScreenUiEvent.DateSelected -> onDateSelected(event.date)
        is RouteListScreenUiEvent.MonthChanged -> onMonthChanged(event.month)
        is RouteListScreenUiEvent.VisibleMonthsChanged -> visibleMonths.value = event.months
        // Branches without "is" match by equality, so these events carry no payload and are
        // compared as single instances.
        RouteListScreenUiEvent.OnClickMenuIcon -> uiEffectHandler.handle(RouteFeatureUiEffect.ShowMainDrawer)
        is RouteListScreenUiEvent.OnClickRouteCardItem -> handleRouteCardItemClick(event.routeItem)
        is RouteListScreenUiEvent.OnClickRouteInfo -> uiEffectHandler.handle(
            RouteFeatureUiEffect.OpenRouteDetail(
                event.routeItem.id,
            )
        )

        is RouteListScreenUiEvent.OnClickExpiration -> uiEffectHandler.handle(RouteFeatureUiEffect.ShowPlanComparisonPopup)
        is RouteListScreenUiEvent.OnClickRouteBulkActionItem -> onClickRouteBulkAction(
            event.routeItem,
            event.bulkAction,
        )

        // Creating a route is delegated as a RouteAction rather than a UI effect.
        RouteListScreenUiEvent.OnClickCreateNewRoute -> routeUiActionHandler.handleAction(RouteAction.CreateNewRoute)
        RouteListScreenUiEvent.OnClickSearch -> navigator.goTo(RouteListNavKeys.RouteSearch)
        RouteListScreenUiEvent.OnPullToRefresh -> onPullToRefresh()
    }
}
