/*
 * Builds the column content for the route list. It picks a loading, empty or list view from the
 * state's list content value, and each user action goes back through onUiEvent.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist.RouteListScreenUiState.RouteListContentState

/**
 * Returns a lambda instead of drawing at once, so the caller decides which column runs it and
 * when; until then the parameters are only captured.
 */
internal fun RouteListContentBody(
    uiState: RouteListScreenUiState,
    showPlanNewRouteInEmptyState: Boolean,
    onUiEvent: (RouteListScreenUiEvent) -> Unit,
    emptyStateAlignment: Alignment,
    emptyStateContentPadding: PaddingValues,
    listModifier: Modifier,
    lazyListState: LazyListState,
    contentPadding: PaddingValues,
    showDateHeader: Boolean,
): @Composable ColumnScope.() -> Unit = {
    when (uiState.listContentState) {
        RouteListContentState.LOADING -> LoadingState()

        RouteListContentState.EMPTY -> {
            // The plan-new-route button shows only when the caller allows it and the state also
            // says route creation is available; if either flag is false, the button is hidden.
            val showPlanNew =
                showPlanNewRouteInEmptyState && uiState.isCreateNewRouteAvailable
            EmptyRouteListState(
                showPlanButton = showPlanNew,
                onClickCreateNewRoute = {
                    onUiEvent(RouteListScreenUiEvent.OnClickCreateNewRoute)
                },
                contentAlignment = emptyStateAlignment,
                contentPadding = emptyStateContentPadding,
            )
        }

        // The list view gets the whole screen state plus the list modifier, scroll state, content
        // padding and header flag; the empty-state alignment and padding are not passed here.
        RouteListContentState.LIST ->
            RouteListState(
                modifier = listModifier,
                state = uiState,
                lazyListState = lazyListState,
                onUiEvent = onUiEvent,
                contentPadding = contentPadding,
                showDateHeader = showDateHeader,
            )
    }
}
