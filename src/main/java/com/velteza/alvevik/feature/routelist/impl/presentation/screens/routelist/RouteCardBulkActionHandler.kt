/*
 * Turns one route card into a callback that takes a bulk action and passes it, paired with that
 * card, to the screen's event handler as a single OnClickRouteBulkActionItem event.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState

class RouteCardBulkActionHandler(
    private val onUiEvent: (RouteListScreenUiEvent) -> Unit,
    private val routeCardItem: RouteCardItemUiState,
) : (RouteBulkAction) -> Unit {
    override fun invoke(action: RouteBulkAction) {
        onUiEvent(RouteListScreenUiEvent.OnClickRouteBulkActionItem(routeCardItem, action))
    }
}
