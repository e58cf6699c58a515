package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch

import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState

/**
 * The search sheet's one-off outcome is a UiEffect, not state.
 */
sealed interface MemberSearchEffect : UiEffect {
    /**
     * Holds the chosen member rows as an ordered list.
     */
    data class MembersConfirmed(
        val members: List<MemberRowUiState>,
    ) : MemberSearchEffect
}
