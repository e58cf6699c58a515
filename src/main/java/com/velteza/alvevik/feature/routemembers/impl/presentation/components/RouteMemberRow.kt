package com.velteza.alvevik.feature.routemembers.impl.presentation.components

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState

/**
 * One row of the Route Members list followed by its divider: the primary member gets no action,
 * a member marked for removal offers undo, any other member offers remove.
 */
@Composable
fun RouteMemberRow(
    member: MemberRowUiState,
    isPrimary: Boolean = false,
    onRemoveClick: () -> Unit,
    onUndoClick: () -> Unit,
) {
    MemberRow(
        state = member,
        status = when {
            isPrimary -> MemberRowStatus.PRIMARY
            member.isMarkedForRemoval -> MemberRowStatus.TO_REMOVE
            else -> MemberRowStatus.NORMAL
        },
        onRemove = onRemoveClick,
        onUndo = onUndoClick,
    )
    VelteZaHorizontalDivider()
}
