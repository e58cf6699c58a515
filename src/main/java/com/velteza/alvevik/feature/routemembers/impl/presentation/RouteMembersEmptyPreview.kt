/*
 * Builds a composable lambda that shows RouteMembersContent with loading turned off and no members
 * passed, so every other state field keeps its constructor default.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.runtime.Composable

internal val RouteMembersEmptyPreview = @Composable {
    val state = RouteMembersUiState(
        isLoading = false,
        crewAliasPlural = "Crew"
    )
    // All ten callbacks are empty lambdas, so taps in the preview have no effect.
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
