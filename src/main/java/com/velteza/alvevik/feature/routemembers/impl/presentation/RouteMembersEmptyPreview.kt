package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.runtime.Composable

internal val RouteMembersEmptyPreview = @Composable {
    // Only loading is switched off and labels set. Members, staged changes and errors keep their
    // RouteMembersUiState defaults.
    val state = RouteMembersUiState(
        isLoadingMembers = false,
        screenTitle = "Crew",
        sectionLabel = "Crew"
    )
    RouteMembersContent(
        uiState = state,
        onUpClick = {},
        onRefreshMembers = {},
        onAddMember = {},
        onStageRemoval = {},
        onUnstageRemoval = {},
        onConfirmChanges = {},
        onRetryCandidates = {},
        onCreateUser = {},
        onRetryMembers = {}
    )
}
