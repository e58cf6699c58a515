/*
 * Draws a route's stops as a strip of small colored cells, one per stop, colored by its status,
 * where null means the stop is still pending. DestinationsProgressBar hides itself when there is
 * no state or too few stops. Otherwise it shows a label and builds one DestinationCellColors set.
 * It then picks a layout by stop count: a single weighted row with an optional percent text, or
 * stacked rows of fixed length. Both layouts draw each stop through DestinationCell, and the two
 * previews feed fixed status lists through the bar.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.routelist.R

// Up to this many stops are drawn on one line; longer lists wrap into rows of this size.
internal const val SINGLE_LINE_MAX_DESTINATIONS = 40
/**
 * With fewer stops than this, the bar draws nothing at all, not even its label.
 */
internal const val MIN_DESTINATIONS_FOR_GRID = 2

/**
 * Single-line cells are taller, with tighter gaps and rounder corners, than the wrapped cells
 * below.
 */
internal val SINGLE_LINE_CELL_HEIGHT = 8.dp
internal val SINGLE_LINE_CELL_SPACING = 1.dp
internal val SINGLE_LINE_CELL_CORNER_RADIUS = 2.dp

internal val WRAPPED_CELL_HEIGHT = 6.dp
internal val WRAPPED_CELL_SPACING = 2.dp
internal val WRAPPED_CELL_CORNER_RADIUS = 1.dp

@Composable
fun DestinationsProgressBar(
    state: DestinationsProgressUiState?,
    modifier: Modifier = Modifier,
) {
    // This return comes before any composable is emitted, so a null state, an empty list or a
    // single stop leave no trace in the layout.
    if (state == null || state.stopStatuses.size < MIN_DESTINATIONS_FOR_GRID) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.route_card_destinations_label),
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12Regular,
        )

        // Padding on an empty Spacer gives it an 8dp height, which separates the label from the
        // cells.
        Spacer(Modifier.padding(top = 8.dp))

        // Failed and skipped stops take the theme's danger accent, while completed and pending use
        // fixed literal colors.
        val cellColors = DestinationCellColors(
            completed = VelteZaLiteralColorValues.destinationProgressCompleted,
            pending = VelteZaLiteralColorValues.destinationProgressPending,
            failed = VelteZaTheme.colors.accentDanger,
        )

        // The boundary is inclusive: 40 stops still fit on one line, and 41 switch to the wrapped
        // layout, which never shows a percent.
        if (state.stopStatuses.size <= SINGLE_LINE_MAX_DESTINATIONS) {
            // takeIf turns the percent into null when showInlinePercent is false, and
            // SingleLineDestinations then leaves the percent text out.
            SingleLineDestinations(
                statuses = state.stopStatuses,
                colors = cellColors,
                visitedPercent = state.visitedPercent.takeIf { state.showInlinePercent }
            )
        } else {
            WrappedDestinations(
                statuses = state.stopStatuses,
                colors = cellColors
            )
        }
    }
}


@LightAndDarkThemePreview
@Composable
internal fun DestinationsProgressBarSingleLinePreview() {
    // Twelve stops stay under the single-line limit, so this preview shows 7 completed cells, 1
    // failed cell and 4 pending cells in one row.
    val statuses: List<Address.Status?> = buildList {
        repeat(7) { add(Address.Status.COMPLETED) }
        add(Address.Status.FAILED)
        repeat(4) { add(null) }
    }
    VelteZaTheme {
        Box(
            modifier = Modifier
                .background(VelteZaTheme.colors.background)
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            DestinationsProgressBar(DestinationsProgressUiState(statuses, 67))
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun DestinationsProgressBarManyStopsPreview() {
    // These 230 stops exceed 40, so they wrap into five full rows of 40 and a last row of 30.
    val statuses: List<Address.Status?> = buildList {
        repeat(120) { add(Address.Status.COMPLETED) }
        repeat(5) { add(Address.Status.FAILED) }
        repeat(105) { add(null) }
    }
    VelteZaTheme {
        Box(
            modifier = Modifier
                .background(VelteZaTheme.colors.background)
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            DestinationsProgressBar(DestinationsProgressUiState(statuses, 53))
        }
    }
}

@Composable
internal fun DestinationCell(
    status: Address.Status?,
    colors: DestinationCellColors,
    cornerRadius: Dp,
    modifier: Modifier = Modifier,
) {
    // SKIPPED shares the failed color, and a null status counts as pending.
    val cellColor = when (status) {
        Address.Status.COMPLETED -> colors.completed
        Address.Status.FAILED, Address.Status.SKIPPED -> colors.failed
        null -> colors.pending
    }
    // The Box has no content, so the caller's modifier sets its whole size. Clipping comes before
    // background so the color is drawn inside the rounded corners.
    Box(
        modifier = modifier
            .testTag("destinations_progress_cell")
            .clip(RoundedCornerShape(cornerRadius))
            .background(cellColor)
    )
}

@Composable
internal fun SingleLineDestinations(
    statuses: List<Address.Status?>,
    colors: DestinationCellColors,
    visitedPercent: Int?,
    modifier: Modifier = Modifier,
) {
    // Progress row + percent. Cells fill the
    // row width via weight(1f) so the bar grows to fill the card.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f makes this row take whatever width the percent text leaves. Each cell also has
        // weight 1f, so all cells are equally wide: 12 cells share the width after 11 gaps of 1dp.
        Row(
            modifier = Modifier
                .weight(1f)
                .testTag("destinations_progress_single_line"),
            horizontalArrangement = Arrangement.spacedBy(SINGLE_LINE_CELL_SPACING),
        ) {
            statuses.forEach { status ->
                DestinationCell(
                    status = status,
                    colors = colors,
                    cornerRadius = SINGLE_LINE_CELL_CORNER_RADIUS,
                    modifier = Modifier
                        .weight(1f)
                        .height(SINGLE_LINE_CELL_HEIGHT),
                )
            }
        }

        // The percent text is only added when a value was passed, so the cells then use the full
        // row width.
        if (visitedPercent != null) {
            Text(
                text = "$visitedPercent%",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .testTag("destinations_progress_percent"),
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text12SemiBold,
            )
        }
    }
}

@Composable
internal fun WrappedDestinations(
    statuses: List<Address.Status?>,
    colors: DestinationCellColors,
    modifier: Modifier = Modifier,
) {
    // Pre-slice into rows of at most SINGLE_LINE_MAX_DESTINATIONS cells.
    val rows = remember(statuses) {
        // Keyed on statuses, the chunking reruns only when a different or unequal list arrives.
        // For example, 230 statuses become six rows, the last one holding 30.
        statuses.chunked(SINGLE_LINE_MAX_DESTINATIONS)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag("destinations_progress_wrapped"),
        verticalArrangement = Arrangement.spacedBy(WRAPPED_CELL_SPACING),
        horizontalAlignment = Alignment.Start,
    ) {
        rows.forEach { rowStatuses ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(WRAPPED_CELL_SPACING),
            ) {
                rowStatuses.forEach { status ->
                    DestinationCell(
                        status = status,
                        colors = colors,
                        cornerRadius = WRAPPED_CELL_CORNER_RADIUS,
                        modifier = Modifier
                            .weight(1f)
                            .height(WRAPPED_CELL_HEIGHT),
                    )
                }
                // Pad a short last row so its cells keep the same width as full rows.
                repeat(SINGLE_LINE_MAX_DESTINATIONS - rowStatuses.size) {
                    // A last row of 30 gets 10 weighted spacers, and full rows get none. The
                    // spacers also take part in spacedBy gaps, so every row divides its width into
                    // 40 equal slots.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
