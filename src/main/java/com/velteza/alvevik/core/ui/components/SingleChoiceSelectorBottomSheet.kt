/*
 * Shows a modal bottom sheet that lets the user pick one item from a list, generic over the item
 * id type. The sheet composable stacks a header (title, optional subtitle, close button) above one
 * row per item. A row is marked selected when its id equals selectedItemId using ==, so duplicate
 * ids would mark several rows. Selection is not stored here: tapping a row only reports its id
 * through onItemSelected and leaves the sheet open, so the caller must pass a new selectedItemId
 * to move the highlight. The close button and a dismiss of the sheet both go to onDismissRequest.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> SingleChoiceSelectorBottomSheet(
    title: String,
    items: List<SingleChoiceSelectorItemUiState<T>>,
    selectedItemId: T,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onDismissRequest: () -> Unit = {},
    onItemSelected: (T) -> Unit = {},
) {
    // The theme flag is read in the caller's composition and handed to
    // ApplyDialogSystemBarsAppearance inside the sheet content, so the bar appearance follows the
    // theme that is active where the sheet is opened.
    val isDarkMode = VelteZaTheme.isDarkMode
    // With skipPartiallyExpanded set, the sheet opens straight to its expanded height and has no
    // half-open resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The sheet has no drag handle and only its top corners are rounded. Unspecified sheetMaxWidth
    // lets it span the full screen width instead of being capped on wide screens. The scrim is
    // black at 20% alpha.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = VelteZaTheme.colors.background,
        tonalElevation = 0.dp,
        scrimColor = Color.Black.copy(alpha = 0.2f),
        dragHandle = null,
        content = {
            ApplyDialogSystemBarsAppearance(isDarkMode)
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.navigationBarsPadding(),
                content = {
                    SingleChoiceSelectorHeader(
                        title = title,
                        subtitle = subtitle,
                        onDismissRequest = onDismissRequest,
                    )
                    items.forEachIndexed { _, item ->
                        SingleChoiceSelectorRow(
                            title = item.title,
                            leadingPainter = item.leadingPainter,
                            isSelected = item.id == selectedItemId,
                            showDivider = true,
                            onClick = { onItemSelected(item.id) },
                        )
                    }
                },
            )
        },
    )
}

/**
 * Renders the sheet with a single String-keyed item whose id matches selectedItemId, so the
 * selected row styling appears in both theme variants.
 */
@Composable
@LightAndDarkThemePreview
internal fun SingleChoiceSelectorBottomSheetPreview() {
    VelteZaTheme {
        SingleChoiceSelectorBottomSheet(
            title = "Title",
            modifier = Modifier.fillMaxSize(),
            items = listOf(
                SingleChoiceSelectorItemUiState(
                    id = "1",
                    title = "Title",
                )
            ),
            selectedItemId = "1",
        )
    }
}

/**
 * The text column and the close button sit in the same Box. The 52dp end padding keeps a long
 * title from running under the button, which is pinned to the top end.
 */
@Composable
internal fun SingleChoiceSelectorHeader(
    title: String,
    subtitle: String?,
    onDismissRequest: () -> Unit,
) {
    // A null, empty or whitespace-only subtitle counts as absent. In that case the subtitle Text
    // is skipped and the column's bottom padding drops from 16dp to 8dp.
    val hasSubtitle = subtitle.isNullOrBlank().not()
    // The Box overlays the close button on the text column rather than laying the two out side by
    // side.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
        content = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 52.dp,
                    bottom = if (hasSubtitle) 16.dp else 8.dp,
                ),
                content = {
                    Text(
                        text = title,
                        color = VelteZaTheme.colors.textNormal,
                        style = VelteZaTheme.typography.text24Regular.copy(
                            letterSpacing = (-0.48).sp,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None,
                            ),
                        ),
                    )
                    if (hasSubtitle) {
                        // hasSubtitle already rules out null here, so orEmpty only satisfies the
                        // nullable type.
                        Text(
                            text = subtitle.orEmpty(),
                            color = VelteZaTheme.colors.textSoft,
                            style = VelteZaTheme.typography.text14Regular,
                        )
                    }
                },
            )
            SheetCloseButton(
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .padding(top = 20.dp, end = 16.dp),
                onClick = onDismissRequest,
            )
        },
    )
}

/**
 * Draws one selectable line with an optional leading icon and the title. A check mark or a blank
 * slot follows, and a divider can sit below. The whole block, divider included, is one click
 * target.
 */
@Composable
internal fun SingleChoiceSelectorRow(
    title: String,
    leadingPainter: Painter?,
    isSelected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    // The background, text colour and weight all switch on isSelected. A selected row gets the
    // selected background, accent-coloured text and semibold type.
    val rowBackground = if (isSelected) {
        VelteZaTheme.colors.backgroundSelected
    } else {
        VelteZaTheme.colors.background
    }
    val textColor = if (isSelected) {
        VelteZaTheme.colors.accentPrimary
    } else {
        VelteZaTheme.colors.textHard
    }
    val textStyle = if (isSelected) {
        VelteZaTheme.typography.text16SemiBold
    } else {
        VelteZaTheme.typography.text16Regular
    }

    // Background comes before clickable in the modifier chain, so the press ripple is drawn over
    // the row colour rather than hidden by it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = rowBackground)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    leadingPainter?.let { painter ->
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.Unspecified,
                        )
                    }
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        style = textStyle,
                    )
                    if (isSelected) {
                        // The check mark is drawn at 14 by 11dp and tinted with the accent colour,
                        // the same colour as the selected title.
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_check_v2,
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(
                                width = 14.dp,
                                height = 11.dp,
                            ),
                            tint = VelteZaTheme.colors.accentPrimary,
                        )
                    } else {
                        // Without this blank slot, the Row would have one child fewer. The
                        // weighted title would then reach nearer the trailing edge on unselected
                        // rows than on selected ones.
                        SpacerBox()
                    }
                },
            )
            if (showDivider) {
                // The sheet passes showDivider = true for every row, so the last row also ends
                // with a divider.
                Divider(
                    color = VelteZaTheme.colors.strokeNormal,
                )
            }
        },
    )
}

// Keeps the trailing slot width when no check mark is shown
@Composable
internal fun SpacerBox() {
    // An empty 24dp square that draws nothing and only reserves space in the Row.
    Box(modifier = Modifier.size(24.dp))
}
