/*
 * Builds a composable lambda that shows RouteMembersContent with both kinds of pending change: the
 * shared preview additions and one staged removal, on top of the shared current members.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.runtime.Composable

internal val RouteMembersStagedChangesPreview = @Composable {
    val state = RouteMembersUiState(
        isLoading = false,
        currentMembers = PREVIEW_CURRENT_MEMBERS,
        stagedRemovals = setOf(2L),
        stagedAdditions = PREVIEW_STAGED_ADDITIONS,
        crewAliasPlural = "Crew"
    )
    RouteMembersContent(
        state = state,
        onBackClick = {},
        onUndoAddition = {},
        onAddClick = {},
        onStageRemoval = {},
        onUndoRemoval = {},
        onSaveClick = {},
        onDiscardConfirm = {},
        onDiscardDismiss = {},
        onErrorDismiss = {}
    )
}
