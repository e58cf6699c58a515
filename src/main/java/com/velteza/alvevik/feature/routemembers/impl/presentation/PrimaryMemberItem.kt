/*
 * Renders the primary member as a MemberRow in PRIMARY status inside the given lazy item scope,
 * followed by a horizontal divider.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.MemberRow
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.MemberRowStatus

class PrimaryMemberItem(
    private val primary: MemberRowUiState,
) {
    // The primary member row has no actions, so both callbacks do nothing.
    @Composable
    operator fun invoke(scope: LazyItemScope): Unit = scope.run {
        MemberRow(
            state = primary,
            status = MemberRowStatus.PRIMARY,
            onRemove = {},
            onUndo = {},
        )
        // Drawn after the row, so the divider sits between it and whatever item follows.
        VelteZaHorizontalDivider()
    }
}
