/*
 * Renders the route screen footer by passing the current screen state into FooterButtonsContainer
 * and turning its callbacks into RouteScreenUiEvent values, except bottom sheet expansion, which
 * is handled here. The class only holds what its constructor receives, and invoke draws the footer
 * from it. Sheet expansion is launched in the given coroutine scope, so the click handler returns
 * before the sheet finishes moving.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because BottomSheetScaffoldState is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
class RouteScreenFooterContent(
    private val uiState: RouteScreenUiState,
    private val deviceSizeConfiguration: DeviceSizeConfiguration,
    private val onUiEvent: (RouteScreenUiEvent) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val isBottomSheetFullyExpandedState: State<Boolean>,
    private val bottomSheetState: BottomSheetScaffoldState,
) {
    /**
     * Being an operator, invoke lets callers draw the footer with a plain call on the instance.
     */
    @Composable
    operator fun invoke() {
        val bulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>> = uiState.bulkActionGroups
        // Reading isBottomSheetFullyExpandedState.value during composition makes this footer
        // recompose whenever that state changes.
        FooterButtonsContainer(
            footerMainButtonUiState = uiState.footerMainButtonUiState,
            crewUiState = uiState.crewUiState,
            configuration = deviceSizeConfiguration,
            isBottomSheetFullyExpanded = isBottomSheetFullyExpandedState.value,
            isRouteLocked = uiState.isRouteLocked,
            bulkActionGroups = bulkActionGroups,
            onMainButtonAction = { action ->
                onUiEvent(RouteScreenUiEvent.OnClickFooterMainButtonAction(action))
            },
            onBottomSheetExpand = {
                coroutineScope.launch {
                    // The State object itself is passed, not its value, so the helper reads the
                    // value current when the coroutine runs rather than the one from composition.
                    bottomSheetState.expandBottomSheet(
                        isBottomSheetFullyExpandedState = isBottomSheetFullyExpandedState,
                    )
                }
            },
            onBulkAction = { action ->
                onUiEvent(RouteScreenUiEvent.OnClickBulkActionsMenuItem(action))
            },
            onAddCrewMembersClick = {
                onUiEvent(RouteScreenUiEvent.OnClickAddCrewMembers)
            },
        )
    }
}
