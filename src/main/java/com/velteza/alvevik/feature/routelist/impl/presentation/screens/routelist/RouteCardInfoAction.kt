/*
 * Binds a route card to a no-argument callback that sends an OnClickRouteInfo event for that card
 * to the screen's event handler.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState

class RouteCardInfoAction(
    private val onUiEvent: (RouteListScreenUiEvent) -> Unit,
    private val routeCardItem: RouteCardItemUiState,
) : () -> Unit {
    override fun invoke() {
        onUiEvent(RouteListScreenUiEvent.OnClickRouteInfo(routeCardItem))
    }
}
