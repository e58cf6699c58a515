/*
 * Shows a list of bulk actions in a menu that suits the device size. Phones get a modal bottom
 * sheet and tablets get a dropdown menu, and both pass the same groups, callbacks and header to
 * MenuContent. MenuContent draws each item as a clickable row and puts a divider between groups.
 * Choosing an item calls onItemClick and then onDismissRequest. The flat-list overload wraps its
 * items into one group and delegates to the grouped version.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration

/**
 * Draws one action row at a fixed 44dp height. clickable comes before padding, so the touch area
 * and ripple cover the full width, padding included.
 */
@Composable
internal fun BulkActionItem(
    text: String,
    iconResId: Int? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.largeSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no icon the text starts right at the padding edge, because spacedBy only adds space
        // between children.
        if (iconResId != null) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(VelteZaTheme.dimens.iconSizeSmall),
                tint = VelteZaTheme.colors.textSoft
            )
        }

        Text(
            text = text,
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text16Regular
        )
    }
}

@LightAndDarkThemePreview
@Composable
internal fun BulkActionsMenuPreview() {
    VelteZaTheme {
    }
}

// Phones get a bottom sheet, tablets a dropdown menu.
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("BulkActionsMenuWithGroupList")
@Composable
fun <T> BulkActionsMenu(
    itemGroups: List<BulkActionMenuGroupUiState<T>> = listOf(),
    onDismissRequest: () -> Unit = {},
    onItemClick: (BulkActionMenuItemUiState<T>) -> Unit = {},
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    header: (@Composable () -> Unit)? = null
) {
    when (configuration) {
        DeviceSizeConfiguration.MOBILE_PORTRAIT,
        DeviceSizeConfiguration.MOBILE_LANDSCAPE -> {
            // The theme is read in the caller's composition and passed into the sheet content,
            // where ApplyDialogSystemBarsAppearance sets the system-bar look for the sheet.
            val isDarkMode = VelteZaTheme.isDarkMode

            // skipPartiallyExpanded opens the sheet straight to full height, with no half-height
            // stop.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

            val sheetColor = VelteZaTheme.colors.background
            // Only the top corners are rounded, since the sheet rests on the bottom edge of the
            // screen.
            val sheetShape = RoundedCornerShape(
                topStart = VelteZaTheme.dimens.bottomSheetRadius,
                topEnd = VelteZaTheme.dimens.bottomSheetRadius
            )

            // The sheet keeps no local visibility state. A swipe or scrim tap only calls
            // onDismissRequest, and the sheet stays on screen until the caller stops composing it.
            ModalBottomSheet(
                onDismissRequest = onDismissRequest,
                sheetState = sheetState,
                containerColor = sheetColor,
                shape = sheetShape,
                dragHandle = { BottomSheetDefaults.DragHandle() }
            ) {
                ApplyDialogSystemBarsAppearance(isDark = isDarkMode)

                MenuContent(
                    groups = itemGroups,
                    onDismissRequest = onDismissRequest,
                    onItemClick = onItemClick,
                    header = header
                )
            }
        }

        DeviceSizeConfiguration.TABLET_PORTRAIT,
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> {
            // The menu starts expanded, so it shows as soon as it is composed. After a dismiss the
            // flag stays false, even across recreation because it is saveable. To show the menu
            // again, the caller must remove this call from composition and add it back.
            var expanded by rememberSaveable { mutableStateOf(true) }

            // The Box aligns the anchor to the top end, and the offset then moves the 390dp-wide
            // menu 370dp to the left of that anchor.
            Box(contentAlignment = Alignment.TopEnd) {
                DropdownMenu(
                    expanded = expanded,
                    offset = DpOffset(x = (-370).dp, y = 0.dp),
                    modifier = Modifier
                        .width(390.dp)
                        .background(
                            color = VelteZaTheme.colors.background,
                            shape = RoundedCornerShape(VelteZaTheme.dimens.bottomSheetRadius)
                        ),
                    onDismissRequest = {
                        expanded = false
                        onDismissRequest()
                    }
                ) {
                    // MenuContent gets the same closing wrapper as the dropdown, so choosing an
                    // item collapses the menu locally before the caller is told.
                    MenuContent(
                        groups = itemGroups,
                        onDismissRequest = {
                            expanded = false
                            onDismissRequest()
                        },
                        onItemClick = onItemClick,
                        header = header
                    )
                }
            }
        }
    }
}


@JvmName("BulkActionsMenuWithItemList")
@Composable
fun <T> BulkActionsMenu(
    list: List<BulkActionMenuItemUiState<T>> = listOf(),
    onDismissRequest: () -> Unit = {},
    onItemClick: (BulkActionMenuItemUiState<T>) -> Unit = {},
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    header: (@Composable () -> Unit)? = null
) {
    // A flat list becomes a single group, so MenuContent never draws a divider for it.
    BulkActionsMenu(
        itemGroups = listOf(BulkActionMenuGroupUiState(list)),
        onDismissRequest = onDismissRequest,
        onItemClick = onItemClick,
        configuration = configuration,
        header = header
    )
}

/**
 * The header sits above the padded item column and outside its vertical padding. Passing null
 * leaves only the items.
 */
@Composable
internal fun <T> MenuContent(
    groups: List<BulkActionMenuGroupUiState<T>>,
    onDismissRequest: () -> Unit,
    onItemClick: (BulkActionMenuItemUiState<T>) -> Unit,
    header: (@Composable () -> Unit)? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        header?.invoke()

        Column(
            modifier = Modifier.padding(vertical = VelteZaTheme.dimens.mediumSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A divider follows every group except the last, even when a group is empty. Groups of
            // sizes 2, 0 and 1 give two rows, then two dividers in a row, then one row.
            groups.forEachIndexed { index, group ->
                group.items.forEach { item ->
                    BulkActionItem(
                        text = stringResource(item.textResId),
                        iconResId = item.iconResId,
                        onClick = {
                            onItemClick(item)
                            onDismissRequest()
                        }
                    )
                }
                if (index != groups.lastIndex) {
                    // The 16dp box centres the divider in a band, which leaves equal space above
                    // and below it.
                    Box(
                        modifier = Modifier.height(16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        VelteZaHorizontalDivider(
                            color = VelteZaTheme.colors.strokeHard
                        )
                    }
                }
            }
        }
    }
}
