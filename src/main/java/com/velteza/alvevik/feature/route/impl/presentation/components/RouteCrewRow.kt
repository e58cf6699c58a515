/*
 * Renders the crew section of the route screen as one full-width row driven entirely by a
 * RouteCrewUiState. The left column always shows a fixed title above the state's count label. The
 * right side depends on addMembersLabel: when it is set, a neutral button that calls
 * onAddMembersClick is shown; otherwise the avatars are drawn in a row, followed by an optional
 * "+N" chip. The composable keeps no state of its own, and the previews below cover each branch
 * and both spacing modes.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.InitialsAvatar
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiState.RouteCrewAvatarUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiState.RouteCrewUiState

/**
 * Current route crew: title + count label stacked; on the right either an add-members button
 * or the avatar stack with a "+X" chip.
 *
 * @param state Label, overflow count, and avatars from [RouteScreenUiState.RouteCrewUiState].
 * @param modifier Modifier.
 */
@Composable
fun RouteCrewRow(
    state: RouteCrewUiState,
    modifier: Modifier = Modifier,
    onAddMembersClick: () -> Unit = {},
) {
    // background comes before padding so the underlay color also fills the padded area.
    // SpaceBetween pushes the text column to the start edge and the button or avatar group to the
    // end edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.backgroundUnderlay2)
            .pointerInput(Unit) {}
            .padding(
                horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                vertical = VelteZaTheme.dimens.mediumSpacing,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.route_crew_title),
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text12Regular,
            )
            Text(
                text = state.countLabel,
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text16SemiBold,
            )
        }
        // A non-null label takes precedence. In this branch avatars and overflowCount are not
        // drawn at all, even when they are non-empty.
        if (state.addMembersLabel != null) {
            VelteZaButton(
                text = state.addMembersLabel,
                startIconResId = DesignSystemResources.drawable.ic_add_crew,
                style = VelteZaButtonStyle.NEUTRAL,
                onClick = onAddMembersClick,
            )
        } else {
            // Five or more avatars overlap by 12dp instead of sitting 8dp apart. For example, four
            // 32dp avatars take 4×32 + 3×8 = 152dp, while five take 5×32 − 4×12 = 112dp. The
            // overflow chip is a child of this Row, so the same spacing applies to it. Only
            // avatars.size picks the mode; the chip does not count.
            Row(
                horizontalArrangement = Arrangement.spacedBy(if (state.avatars.size >= 5) (-12).dp else 8.dp),
            ) {
                // Each avatar is drawn in list order at 32dp with a 1dp translucent circular
                // outline. Row children draw in composition order, so with negative spacing each
                // later avatar sits on top of the one before it.
                state.avatars.forEach { avatar ->
                    InitialsAvatar(
                        initials = avatar.initials,
                        imageUrl = avatar.pictureUrl,
                        size = 32.dp,
                        modifier = Modifier.border(
                            1.dp,
                            VelteZaLiteralColorValues.semiTransparentBlack12,
                            CircleShape,
                        ),
                    )
                }
                // The chip appears only for a positive count; zero or a negative value hides it.
                // It reuses the avatars' 32dp size and outline so it matches them, and
                // overflowCount = 2 renders "+2".
                if (state.overflowCount > 0) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(VelteZaTheme.colors.bgSurfaceHighlighted, CircleShape)
                            .border(
                                1.dp,
                                VelteZaLiteralColorValues.semiTransparentBlack12,
                                CircleShape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "+${state.overflowCount}",
                            color = VelteZaTheme.colors.textNormal,
                            style = VelteZaTheme.typography.text14Regular,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Five avatars plus overflowCount 2 show the overlapped stack ending in a "+2" chip, 6×32 − 5×12 =
 * 132dp wide.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCrewRowWithOverflowPreview() {
    RouteCrewRow(
        state = RouteCrewUiState(
            countLabel = "7 Messengers",
            avatars = listOf("JD", "AM", "KL", "TS", "RB").map { RouteCrewAvatarUiState(it) },
            overflowCount = 2,
        ),
    )
}

/**
 * Four avatars keep the 8dp spacing, since four is the largest count that does not overlap.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCrewRowFourMembersNoOverlapPreview() {
    RouteCrewRow(
        state = RouteCrewUiState(
            countLabel = "4 Messengers",
            avatars = listOf("JD", "AM", "KL", "TS").map { RouteCrewAvatarUiState(it) },
            overflowCount = 0,
        ),
    )
}

/**
 * Five avatars with no overflow show that the overlap is triggered by the avatar count alone, with
 * no chip involved.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCrewRowFiveMembersOverlapNoChipPreview() {
    RouteCrewRow(
        state = RouteCrewUiState(
            countLabel = "5 Messengers",
            avatars = listOf("JD", "AM", "KL", "TS", "RB").map { RouteCrewAvatarUiState(it) },
            overflowCount = 0,
        ),
    )
}

/**
 * Three avatars and no chip give the plain spaced layout.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCrewRowNoOverflowPreview() {
    RouteCrewRow(
        state = RouteCrewUiState(
            countLabel = "3 Messengers",
            avatars = listOf("JD", "AM", "KL").map { RouteCrewAvatarUiState(it) },
            overflowCount = 0,
        ),
    )
}

/**
 * Setting addMembersLabel selects the button branch. onAddMembersClick keeps its empty default
 * here, so a click in the preview does nothing.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteCrewRowPrimaryOnlyAddMembersPreview() {
    RouteCrewRow(
        state = RouteCrewUiState(
            countLabel = "1 Messenger",
            avatars = emptyList(),
            overflowCount = 0,
            addMembersLabel = "Add Messengers",
        ),
    )
}
