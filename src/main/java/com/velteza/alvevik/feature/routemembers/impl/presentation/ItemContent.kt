package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.MemberRow
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.MemberRowStatus

class ItemContent(
    private val items: List<MemberRowUiState>,
    private val onUndoAddClick : (Long) -> Unit
) {
    /**
     * The index must lie within items or the lookup throws. Every row is NORMAL, and both the
     * remove and undo trigger undo-add for that member's id.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        with(scope) {
            val member = items[index]
            MemberRow(
                state = member,
                status = MemberRowStatus.NORMAL,
                onRemove = { onUndoAddClick(member.memberId) },
                onUndo = { onUndoAddClick(member.memberId) }
            )
            VelteZaHorizontalDivider()
        }
    }
}
