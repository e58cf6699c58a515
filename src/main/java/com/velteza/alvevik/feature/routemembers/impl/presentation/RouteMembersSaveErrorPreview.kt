/*
 * Builds a composable lambda that shows RouteMembersContent for a failed save: the state holds the
 * shared preview members plus a saveError message, and every callback is an empty lambda.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.runtime.Composable

internal val RouteMembersSaveErrorPreview = @Composable {
    // Staged additions and removals keep their defaults, so only the error message is set on top
    // of the loaded members.
    val state = RouteMembersUiState(
        isLoading = false,
        currentMembers = PREVIEW_CURRENT_MEMBERS,
        saveError = "Couldn't save changes to route members. Please try again.",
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
