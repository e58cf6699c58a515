/*
 * Shows a modal bottom sheet where the user picks two integers, each from its own scrolling wheel,
 * and confirms them together. DualNumberPickerBottomSheet holds the draft values, draws a header
 * with a close button, frames a selection band with two dividers, and places two
 * DualNumberPickerColumn wheels over that band. Each wheel snaps to the nearest item when
 * scrolling stops or an item is tapped. It reports the value through a callback that writes the
 * sheet's draft state. The confirm button hands both drafts to onConfirm, and no value leaves the
 * sheet before then.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Clamps the initial values into their ranges and keeps them as drafts until confirm. Both ranges
 * must be non-empty, because coerceIn throws when its upper bound is below its lower bound.
 * Closing through the close button or the sheet's own dismiss handling calls onDismissRequest
 * without reporting the drafts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DualNumberPickerBottomSheet(
    title: String,
    firstValueRange: IntRange,
    secondValueRange: IntRange,
    initialFirstValue: Int,
    initialSecondValue: Int,
    firstValueSuffix: String,
    secondValueSuffix: String,
    confirmButtonText: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onDismissRequest: () -> Unit = {},
    onConfirm: (firstValue: Int, secondValue: Int) -> Unit = { _, _ -> }
) {
    // Keyed on the initial value and the range, so a new initial value or range from the caller
    // replaces the draft. For example, initial 30 with range 0..23 starts the draft at 23.
    val draftFirstValue = remember(initialFirstValue, firstValueRange) {
        mutableIntStateOf(initialFirstValue.coerceIn(firstValueRange.first, firstValueRange.last))
    }
    val draftSecondValue = remember(initialSecondValue, secondValueRange) {
        mutableIntStateOf(initialSecondValue.coerceIn(secondValueRange.first, secondValueRange.last))
    }
    val isDarkMode = VelteZaTheme.isDarkMode

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        sheetMaxWidth = Dp.Unspecified,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        containerColor = VelteZaTheme.colors.background,
        tonalElevation = 0.dp,
        scrimColor = Color.Black.copy(alpha = 0.2f),
        dragHandle = null
    ) {
        ApplyDialogSystemBarsAppearance(isDarkMode)
        Column(
            modifier = Modifier.navigationBarsPadding()
        ) {
            DualNumberPickerHeader(
                title = title,
                subtitle = subtitle,
                onDismissRequest = onDismissRequest
            )

            // Its height equals visibleItemCount rows, the same height each wheel uses, so the
            // dividers' offsets and the wheels' items line up within one box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 16.dp,
                        bottom = 24.dp
                    )
                    .height(DualNumberPickerLayout.pickerItemHeight * DualNumberPickerLayout.visibleItemCount)
            ) {
                // Drawn before the Row, so the wheels render on top of it. Together with the next
                // divider, it marks the band where the settled value sits.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = DualNumberPickerLayout.selectionTopOffset),
                    color = VelteZaTheme.colors.strokeHard
                )
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(y = DualNumberPickerLayout.selectionBottomOffset),
                    color = VelteZaTheme.colors.strokeHard
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally)
                ) {
                    // The draft is passed back as initialValue, so each selection also changes the
                    // column's initialIndex. That re-runs the column's scroll effect, which moves
                    // to the item already shown.
                    DualNumberPickerColumn(
                        initialValue = draftFirstValue.intValue,
                        range = firstValueRange,
                        suffix = firstValueSuffix,
                        onValueSelected = { draftFirstValue.intValue = it }
                    )
                    DualNumberPickerColumn(
                        initialValue = draftSecondValue.intValue,
                        range = secondValueRange,
                        suffix = secondValueSuffix,
                        onValueSelected = { draftSecondValue.intValue = it }
                    )
                }
            }

            Divider(
                color = VelteZaTheme.colors.strokeNormal
            )

            // Only reports the drafts. The button does not call onDismissRequest, so closing the
            // sheet after confirming is up to the caller.
            VelteZaButton(
                text = confirmButtonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                        bottom = 24.dp
                    ),
                onClick = { onConfirm(draftFirstValue.intValue, draftSecondValue.intValue) }
            )
        }
    }
}

/**
 * Lays out the title, an optional subtitle and a 48dp close button pinned to the top end. A blank
 * subtitle counts as missing: it is not drawn, and the bottom padding drops from 16dp to 8dp.
 */
@Composable
internal fun DualNumberPickerHeader(
    title: String,
    subtitle: String?,
    onDismissRequest: () -> Unit
) {
    val hasSubtitle = !subtitle.isNullOrBlank()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 16.dp,
                end = 8.dp,
                bottom = if (hasSubtitle) 16.dp
                else 8.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The 48dp end padding reserves the close button's width, so long titles wrap before they
        // reach it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 48.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = VelteZaTheme.typography.text24Regular.copy(letterSpacing = (-0.48).sp),
                color = VelteZaTheme.colors.textNormal
            )

            if (hasSubtitle) {
                Text(
                    text = subtitle.orEmpty(),
                    style = VelteZaTheme.typography.text14Regular,
                    color = VelteZaTheme.colors.textSoft
                )
            }
        }

        IconButton(
            onClick = onDismissRequest,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .height(48.dp)
                .width(48.dp),
            content = {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "Close",
                    tint = VelteZaTheme.colors.textSoft,
                    modifier = Modifier.size(24.dp)
                )
            }
        )
    }
}

/**
 * One wheel over range. values lists every number in the range, so index i maps to range.first +
 * i. For example, range 5..10 with initialValue 8 gives index 3, and out-of-range values clamp to
 * the first or last index. settledIndex is the highlighted index, and it decides whether a snap or
 * a tap gets reported.
 */
@Composable
internal fun RowScope.DualNumberPickerColumn(
    initialValue: Int,
    range: IntRange,
    suffix: String,
    onValueSelected: (Int) -> Unit
) {
    val values = remember(range) { range.toList() }
    val initialIndex = remember(initialValue, range) {
        (initialValue - range.first).coerceIn(0, values.lastIndex)
    }
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Snapping compares pixel offsets, so the item height is converted to pixels once per density.
    val itemHeightPx = remember(density) {
        with(density) { DualNumberPickerLayout.pickerItemHeight.roundToPx() }
    }
    // The effect below resets this whenever initialIndex changes, so the highlight follows a new
    // value from the caller.
    val settledIndex = remember { mutableIntStateOf(initialIndex) }

    // Runs on first composition and whenever the caller's value maps to a new index. settledIndex
    // is set first, so the snap pass that follows scrollToItem sees no change and does not report
    // the caller's own value back.
    LaunchedEffect(initialIndex) {
        settledIndex.intValue = initialIndex
        listState.scrollToItem(initialIndex)
    }

    // Once scrolling stops, snap to the nearest item and report it if it changed.
    LaunchedEffect(listState, values, itemHeightPx) {
        // collectLatest cancels a pending snap if the user starts scrolling again. The
        // scrollToItem below runs as a scroll itself, so this block can run once more. By then the
        // offset is 0 and the index matches settledIndex, so that pass does nothing.
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collectLatest { isScrolling ->
                if (isScrolling) return@collectLatest
                // Rounds half up on the pixel offset. With items 100 px tall, first visible index
                // 4 at offset 50 snaps to 5, and at offset 49 it snaps to 4. The clamp keeps the
                // +1 from going past the last value.
                val nearestIndex = (listState.firstVisibleItemIndex +
                    if (listState.firstVisibleItemScrollOffset >= itemHeightPx / 2) 1 else 0)
                    .coerceIn(0, values.lastIndex)
                // Scrolls only when the list is not already aligned on nearestIndex.
                if (
                    listState.firstVisibleItemIndex != nearestIndex ||
                    listState.firstVisibleItemScrollOffset != 0
                ) {
                    listState.scrollToItem(nearestIndex)
                }
                if (nearestIndex != settledIndex.intValue) {
                    settledIndex.intValue = nearestIndex
                    onValueSelected(values[nearestIndex])
                }
            }
    }

    // Vertical padding of selectedItemIndex rows above and below lets the first and last values
    // scroll into the selection band. Snapping and highlighting treat firstVisibleItemIndex as the
    // value shown in that band.
    LazyColumn(
        modifier = Modifier
            .width(64.dp)
            .height(DualNumberPickerLayout.pickerItemHeight * DualNumberPickerLayout.visibleItemCount),
        state = listState,
        contentPadding = PaddingValues(
            vertical = DualNumberPickerLayout.pickerItemHeight * DualNumberPickerLayout.selectedItemIndex
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        itemsIndexed(values) { index, value ->
            val isSelected = index == settledIndex.intValue
            Row(
                modifier = Modifier
                    .width(64.dp)
                    .height(DualNumberPickerLayout.pickerItemHeight)
                    .alpha(
                        if (isSelected) {
                            1f
                        } else {
                            0.5f
                        }
                    )
                    .clickable(enabled = !isSelected) {
                        settledIndex.intValue = index
                        onValueSelected(value)
                        coroutineScope.launch {
                            listState.scrollToItem(index)
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Pads to two digits: 5 shows as 05, while 123 and -5 stay as they are.
                val formattedValue = value.toString().padStart(2, '0')
                val textStyle = VelteZaTheme.typography.text20Regular
                val color = if (isSelected) {
                    VelteZaTheme.colors.textHard
                } else {
                    VelteZaTheme.colors.textSofter
                }

                Text(
                    text = formattedValue,
                    color = color,
                    style = textStyle,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = suffix,
                    modifier = Modifier.padding(start = 2.dp),
                    color = color,
                    style = textStyle,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Previews a 24-hour time picker that starts at 12 h 30 m, with all callbacks left as no-ops.
 */
@LightAndDarkThemePreview
@Composable
internal fun DualNumberPickerBottomSheetPreview() {
    VelteZaTheme {
        DualNumberPickerBottomSheet(
            title = "Set Time",
            firstValueRange = 0..23,
            secondValueRange = 0..59,
            initialFirstValue = 12,
            initialSecondValue = 30,
            firstValueSuffix = "h",
            secondValueSuffix = "m",
            confirmButtonText = "Time Set"
        )
    }
}
