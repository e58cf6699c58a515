/*
 * Renders the row at a given index of the member list inside a lazy item scope, followed by a
 * divider, and reports the row's actions back by member id.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.MemberRow
import com.velteza.alvevik.feature.routemembers.impl.presentation.components.MemberRowStatus

class SecondItemContent(
    private val items: List<MemberRowUiState>,
    private val onRemoveClick: (Long) -> Unit,
    private val onUndoRemoveClick: (Long) -> Unit,
) {
    /**
     * A member marked for removal shows TO_REMOVE, otherwise NORMAL. Remove always requests
     * removal, while undo requests undo-removal, both with that member's id.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {

        with(scope) {
            // Throws if index is outside items, so callers must pass indices within the same list
            // that sized the lazy list.
            val member = items[index]
            val status = if (member.isMarkedForRemoval) MemberRowStatus.TO_REMOVE
            else MemberRowStatus.NORMAL
            MemberRow(
                state = member,
                status = status,
                onRemove = { onRemoveClick(member.memberId) },
                onUndo = { onUndoRemoveClick(member.memberId) }
            )
            VelteZaHorizontalDivider()
        }
    }
}
