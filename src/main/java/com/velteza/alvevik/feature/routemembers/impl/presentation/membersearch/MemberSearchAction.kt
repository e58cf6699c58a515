/*
 * Every input the member search screen takes as a UiAction: query edits, facility scoping,
 * toggling a member, confirming, and closing the sheet.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch

import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState

sealed interface MemberSearchAction : UiAction {
    data class QueryChanged(
        val query: String,
    ) : MemberSearchAction

    data class SetFacilityIds(
        val facilityIds: List<String>,
    ) : MemberSearchAction

    /**
     * Carries the whole row rather than an id.
     */
    data class MemberToggled(
        val member: MemberRowUiState,
    ) : MemberSearchAction

    data object ConfirmClicked : MemberSearchAction

    data object SheetClosed : MemberSearchAction
}
