/*
 * Produces the content for one route card in a lazy list. It looks up the card state by index,
 * builds four callbacks bound to that card, and hands them to RouteCardItem.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItem
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState

/**
 * The index must point at a RouteCardItemUiState in items: any other element fails the cast with
 * ClassCastException, and an index out of range throws.
 */
internal fun RouteListItemContent(
    items: List<Any?>,
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val routeCardItem = items[index] as RouteCardItemUiState
    val modifier = Modifier.testTag("route_list_route_card")
    // Callbacks are remembered per event handler and card item
    val onClick = remember(onUiEvent, routeCardItem) {
        // These action classes do not override equals, so they compare by identity. A new instance
        // on each recomposition would count as a changed argument, which is why remember keeps one
        // per key.
        RouteCardClickAction(onUiEvent, routeCardItem)
    }
    val onClickInfo = remember(onUiEvent, routeCardItem) {
        RouteCardInfoAction(onUiEvent, routeCardItem)
    }
    val onClickRouteBulkActionItem = remember(onUiEvent, routeCardItem) {
        RouteCardBulkActionHandler(onUiEvent, routeCardItem)
    }
    val onClickExpiration = remember(onUiEvent, routeCardItem) {
        RouteCardExpirationAction(onUiEvent, routeCardItem)
    }
    RouteCardItem(
        routeCardItem,
        modifier,
        onClick,
        onClickInfo,
        onClickRouteBulkActionItem,
        onClickExpiration,
    )
}
