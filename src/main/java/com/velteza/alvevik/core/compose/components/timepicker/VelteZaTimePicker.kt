package com.velteza.alvevik.core.compose.components.timepicker

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import java.time.LocalTime
import java.util.Calendar
import kotlinx.coroutines.flow.distinctUntilChanged

internal const val VISIBLE_ROWS = 5
internal val ROW_HEIGHT = 44.dp
internal val PICKER_HEIGHT = ROW_HEIGHT * VISIBLE_ROWS

/**
 * A horizontal three-column (hour / minute / AM-PM) wheel picker.
 * Each column scrolls a height-limited [LazyColumn] that snaps to rows, with two lead-in
 * rows so the first/last item can scroll to centre. The centre row is bracketed between
 * two 1 dp lines and the top and bottom edges fade into the background. The selected
 * value is written back into [state] once a column stops scrolling.
 */
@Composable
fun VelteZaTimePicker(
    state: VelteZaTimePickerState,
    modifier: Modifier = Modifier,
) {
    val hairColor = VelteZaTheme.colors.strokeHard
    val fadeBase = VelteZaTheme.colors.background

    // The list starts at "01", so a 12-hour value h is at index h - 1. For example, 12 is at index
    // 11.
    val hours = (1..12).map { it.toString().padStart(2, '0') }
    val minutes = (0..59).map { it.toString().padStart(2, '0') }
    val meridiems = listOf("AM", "PM")

    Box(
        modifier = modifier
            .fillMaxWidth()
            .fadeEdges(fadeBase),
        contentAlignment = Alignment.Center,
    ) {
        // Hair divider lines bracketing the centre row.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = -ROW_HEIGHT / 2)
                .fillMaxWidth()
                .height(1.dp)
                .background(hairColor),
        )
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = ROW_HEIGHT / 2)
                .fillMaxWidth()
                .height(1.dp)
                .background(hairColor),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(PICKER_HEIGHT),
        ) {
            // hour12 is 1..12, while the wheel indices are 0..11.
            WheelColumn(
                items = hours,
                selectedIndex = state.hour12 - 1,
                onSelected = { state.setHour12(it + 1) },
                modifier = Modifier.weight(1f),
                label = ":",
            )
            WheelColumn(
                items = minutes,
                selectedIndex = state.minute,
                onSelected = { state.setMinute(it) },
                modifier = Modifier.weight(1f),
                label = ":",
            )
            // Index 1 is "PM", following the order of meridiems.
            WheelColumn(
                items = meridiems,
                selectedIndex = if (state.isPm) 1 else 0,
                onSelected = { state.setAmPm(it == 1) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun VelteZaTimePickerPreview() {
    VelteZaTheme {
        VelteZaTimePicker(
            state = rememberVelteZaTimePickerState(LocalTime.now()),
        )
    }
}

/**
 * One wheel of the picker: a snapping [LazyColumn] whose first visible row is the selected
 * one, followed by an optional [label] to its right.
 */
@Composable
internal fun WheelColumn(
    items: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    // With two lead-in rows, starting at list index selectedIndex puts that item in the centre row
    // on the first frame.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    // With the lead-in rows below, the first visible item index equals the index of the
    // item shown in the centre row.
    val centeredIndex by remember { derivedStateOf { listState.firstVisibleItemIndex } }

    val currentSelectedIndex by rememberUpdatedState(selectedIndex)

    // Write back the selected value once scrolling has settled.
    LaunchedEffect(listState) {
        // Pairing the scroll flag with the index makes the end of a scroll emit even when the
        // index did not change mid-scroll, and distinctUntilChanged drops repeats of the same
        // pair.
        snapshotFlow { listState.isScrollInProgress to listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { (isScrolling, centered) ->
                if (!isScrolling && centered in items.indices && centered != currentSelectedIndex) {
                    onSelected(centered)
                }
            }
    }

    // Honor external changes to [selectedIndex] by re-centring.
    LaunchedEffect(selectedIndex) {
        // After a scroll-driven write-back, the list already sits at the new index, so this check
        // stops the re-centring from animating a second time.
        if (listState.firstVisibleItemIndex != selectedIndex) {
            listState.animateScrollToItem(selectedIndex)
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .height(PICKER_HEIGHT),
            state = listState,
            flingBehavior = flingBehavior,
        ) {
            // Blank rows before and after the items so the first/last item can reach the centre row.
            val padRows = VISIBLE_ROWS / 2
            // The "lead-", "row-" and "trail-" prefixes keep keys distinct across the three
            // blocks, because a LazyColumn rejects duplicate keys and plain indices would collide.
            items(padRows, key = { "lead-$it" }) { Spacer(Modifier.height(ROW_HEIGHT)) }
            items(items.size, key = { "row-$it" }) { index ->
                WheelItem(text = items[index], selected = index == centeredIndex)
            }
            items(padRows, key = { "trail-$it" }) { Spacer(Modifier.height(ROW_HEIGHT)) }
        }
        if (label != null) {
            // This box is one row tall and centred vertically in the Row, which lines the label up
            // with the centre row.
            Box(
                modifier = Modifier
                    .width(12.dp)
                    .height(ROW_HEIGHT),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    style = VelteZaTheme.typography.text14Regular,
                    color = VelteZaTheme.colors.textSoft,
                )
            }
        }
    }
}

@Composable
internal fun WheelItem(text: String, selected: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ROW_HEIGHT)
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = VelteZaTheme.typography.text20Regular,
            color = if (selected) {
                VelteZaTheme.colors.textHard
            } else {
                VelteZaTheme.colors.textSofter
            },
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Fades the top and bottom 35 % of the content into [background] by drawing vertical
 * gradients over them.
 */
internal fun Modifier.fadeEdges(background: Color): Modifier = this
    .drawWithContent {
        // Content is drawn first so the gradients paint over the rows and hair lines.
        drawContent()
        // With a 220 dp picker the fade is 77 dp at each end. The centre row spans 88 to 132 dp,
        // so it stays clear of both fades, which start again at 143 dp.
        val fadeHeight = size.height * 0.35f
        drawRect(
            Brush.verticalGradient(
                listOf(background, Color.Transparent),
                startY = 0f,
                endY = fadeHeight,
            ),
            Offset.Zero,
            Size(size.width, fadeHeight),
        )
        drawRect(
            Brush.verticalGradient(
                listOf(Color.Transparent, background),
                startY = size.height - fadeHeight,
                endY = size.height,
            ),
            Offset(0f, size.height - fadeHeight),
            Size(size.width, fadeHeight),
        )
    }
