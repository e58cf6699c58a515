/*
 * Draws one route member as a fixed-height row: an initials avatar, then a name over a role line,
 * then a trailing action chosen by MemberRowStatus. The row holds no state of its own. The caller
 * passes the member data and status, and clicks come back through onRemove and onUndo. The row
 * switches between its remove and undo looks only when the caller changes status. The preview
 * functions render the row inside VelteZaTheme with sample members.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.InitialsAvatar
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R
import com.velteza.alvevik.feature.routemembers.impl.presentation.MemberRowUiState

/**
 * The role line shows this text whenever roleTitle is null, and the two descriptions label the
 * trailing button for accessibility.
 */
internal const val MEMBER_ROLE_LABEL = "Member"
internal const val REMOVE_CONTENT_DESCRIPTION = "Remove"
internal const val UNDO_CONTENT_DESCRIPTION = "Undo"

@Composable
fun MemberRow(
    state: MemberRowUiState,
    status: MemberRowStatus,
    onRemove: () -> Unit,
    onUndo: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The row keeps a fixed 76dp height whatever the text length, and its children are centred
    // vertically within that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .padding(
                start = VelteZaTheme.dimens.extraLargeSpacing,
                end = VelteZaTheme.dimens.mediumSpacing,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        InitialsAvatar(initials = state.initials, imageUrl = state.pictureUrl)
        // weight(1f) gives the text column all the width left after the avatar and the trailing
        // button, which pushes the button to the end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = VelteZaTheme.dimens.extraLargeSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A member staged for removal shows its name struck through in the danger colour,
            // while NORMAL and PRIMARY share the plain style and the textHard colour.
            val nameStyle = when (status) {
                MemberRowStatus.TO_REMOVE -> VelteZaTheme.typography.text16Regular.copy(
                    textDecoration = TextDecoration.LineThrough
                )
                else -> VelteZaTheme.typography.text16Regular
            }
            val nameColor = when (status) {
                MemberRowStatus.TO_REMOVE -> VelteZaTheme.colors.accentDanger
                else -> VelteZaTheme.colors.textHard
            }
            Text(
                text = state.displayName,
                color = nameColor,
                style = nameStyle
            )
            // A null roleTitle falls back to MEMBER_ROLE_LABEL, so the line reads "Member".
            Text(
                text = state.roleTitle ?: MEMBER_ROLE_LABEL,
                color = VelteZaTheme.colors.textSofter,
                style = VelteZaTheme.typography.text14Regular
            )
        }
        // NORMAL offers remove and TO_REMOVE offers undo, and each button calls only its matching
        // callback. Both buttons use the same colours and differ only in icon and description.
        when (status) {
            MemberRowStatus.NORMAL -> IconOnlyCircleButton(
                iconResId = R.drawable.ic_minus_circle,
                contentDescription = REMOVE_CONTENT_DESCRIPTION,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VelteZaTheme.colors.background,
                    contentColor = VelteZaTheme.colors.textSoft
                ),
                onClick = onRemove
            )
            MemberRowStatus.TO_REMOVE -> IconOnlyCircleButton(
                iconResId = R.drawable.ic_undo,
                contentDescription = UNDO_CONTENT_DESCRIPTION,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = VelteZaTheme.colors.background,
                    contentColor = VelteZaTheme.colors.textSoft
                ),
                onClick = onUndo
            )
            // A PRIMARY member gets no trailing button, so this row offers no way to remove it,
            // and the weighted column reaches the end padding.
            MemberRowStatus.PRIMARY -> {}
        }
    }
}

/**
 * Previews a member with no role title, so the second line reads "Member".
 */
@LightAndDarkThemePreview
@Composable
internal fun MemberRowPreview() {
    VelteZaTheme {
        MemberRow(
            state = MemberRowUiState(
                memberId = 1L,
                initials = "AS",
                displayName = "Alex Sample",
                roleTitle = null,
                pictureUrl = "",
            ),
            status = MemberRowStatus.NORMAL,
            onRemove = {},
            onUndo = {}
        )
    }
}

/**
 * Renders with NORMAL status, so it looks like the first preview apart from the sample member.
 */
@Composable
internal fun MemberRowStagedAdditionPreview() {
    VelteZaTheme {
        MemberRow(
            state = MemberRowUiState(
                memberId = 2L,
                initials = "JE",
                displayName = "Jordan Example",
                roleTitle = null,
                pictureUrl = "",
            ),
            status = MemberRowStatus.NORMAL,
            onRemove = {},
            onUndo = {}
        )
    }
}

/**
 * Shows the TO_REMOVE look: the name struck through in the danger colour, with an undo button.
 */
@Composable
internal fun MemberRowMarkedForRemovalPreview() {
    VelteZaTheme {
        MemberRow(
            state = MemberRowUiState(
                memberId = 3L,
                initials = "AS",
                displayName = "Alex Sample",
                roleTitle = null,
                pictureUrl = "",
            ),
            status = MemberRowStatus.TO_REMOVE,
            onRemove = {},
            onUndo = {}
        )
    }
}
