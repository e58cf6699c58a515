/*
 * Builds a composable lambda that shows RouteMembersContent during a save: the shared preview
 * members and staged additions are passed with isSaving set to true.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.runtime.Composable

internal val RouteMembersSavingPreview = @Composable {
    val state = RouteMembersUiState(
        isLoading = false,
        currentMembers = PREVIEW_CURRENT_MEMBERS,
        stagedAdditions = PREVIEW_STAGED_ADDITIONS,
        isSaving = true,
        crewAliasPlural = "Crew"
    )
    // The callbacks are empty lambdas, so the preview stays in the saving state and never moves
    // on.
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
