/*
 * Builds the member search sheet body from dependencies fixed at construction plus values read
 * from the route members UI state during composition. Facility IDs, the facility lookup failure
 * flag and the crew aliases come from uiState, and visibility comes from isSheetVisible, so a
 * change in either recomposes the sheet. User events flow back three ways: back closes the sheet
 * or screen, retry sends RetryFacilityLookup to the view model, and a selection clears the pending
 * auto-open flag, stages the chosen members and closes the sheet.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchScreen
import com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch.MemberSearchViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.ColumnScope

/**
 * Composable part of [RouteMembersScreen]'s bottom-sheet content: resolves the
 * sheet's dependencies from state then hosts the [MemberSearchScreen].
 */
@Suppress("FunctionName", "SameParameterValue")
@OptIn(ExperimentalMaterial3Api::class)
class MemberSearchSheetContent(
    private val memberSearchViewModel: MemberSearchViewModel,
    private val excludedMemberIds: Set<Long>,
    private val sheetTitle: String,
    private val onClickBack: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: BottomSheetScaffoldState,
    private val viewModel: RouteMembersViewModel,
    private val uiState: State<RouteMembersUiState>,
    private val isSheetVisible: State<Boolean>,
    private val pendingAutoOpenSheet: MutableState<Boolean>,
) {
    @Composable
    fun ColumnScope.Content() {
        // Reading uiState.value inside composition subscribes this content to state changes;
        // facilityIds can be null, which is its default in the UI state.
        val facilityIds = uiState.value.facilityIds
        val facilityLookupFailed = uiState.value.facilityLookupFailed

        // Crew member aliases, passed on to the sheet.
        val crewAliasSingle = uiState.value.crewAliasSingle
        val crewAliasPlural = uiState.value.crewAliasPlural

        MemberSearchScreen(
            memberSearchViewModel,
            excludedMemberIds,
            facilityIds,
            facilityLookupFailed,
            sheetTitle,
            crewAliasSingle,
            crewAliasPlural,
            isSheetVisible.value,
            { closeSheetOrScreen(onClickBack, pendingAutoOpenSheet, coroutineScope, bottomSheetState) },
            { viewModel.onAction(RouteMembersAction.RetryFacilityLookup) },
            { selected ->
                pendingAutoOpenSheet.value = false
                // The auto-open flag is cleared before the additions are staged and the sheet is
                // closed, so that request is dropped once a selection is made.
                viewModel.onAction(RouteMembersAction.StageAdditions(selected))
                closeSheet(coroutineScope, bottomSheetState)
            },
        )
    }
}
