/*
 * Holds the immutable state of the route members screen, where removals are staged as member IDs
 * and additions as full rows, separate from currentMembers. The derived flags below count pending
 * changes from those two staged collections.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import com.velteza.alvevik.core.mvi.UiState

data class RouteMembersUiState(
    val isLoading: Boolean = true,
    val primaryMember: MemberRowUiState? = null,
    val currentMembers: List<MemberRowUiState> = emptyList(),
    val stagedRemovals: Set<Long> = emptySet(),
    val stagedAdditions: List<MemberRowUiState> = emptyList(),
    val isSaving: Boolean = false,
    val saveError: String? = null,
    val showDiscardConfirmation: Boolean = false,
    // Aliases used for crew members; empty by default.
    val crewAliasPlural: String = "",
    val crewAliasSingle: String = "",
    // Facility IDs passed on to member search; null by default.
    val facilityIds: List<String>? = null,
    val facilityLookupFailed: Boolean = false,
) : UiState {
    val hasUnsavedChanges: Boolean get() = pendingChangeCount > 0
    val pendingChangeCount: Int get() = stagedRemovals.size + stagedAdditions.size
    /**
     * For example, 2 staged removals and 1 staged addition give a pendingChangeCount of 3, so
     * canSave is true unless isSaving is set.
     */
    val canSave: Boolean get() = pendingChangeCount > 0 && !isSaving
}
