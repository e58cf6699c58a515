/*
 * Draws the statistics block for a completed route: a two-item legend with completed and failed
 * counts and percentages, then, optionally, a planned versus actual table. CompletedRouteStats
 * reads a CompletedRouteStatsUiState and passes its four numbers to CompletedFailedLegend, which
 * lays out two LegendItem cells. The comparison rows go to PlannedVsActualTable only when the list
 * is not empty. The table is built as three side-by-side columns rather than one Row per entry.
 * Each column repeats the same header style, spacing, divider and per-row vertical padding, which
 * is what keeps the cells of one entry level across columns.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.routelist.R

/**
 * Statistics block for a completed route: percentages (completed / failed)
 * and the planned vs actual comparison table.
 */

internal val COLUMN_GAP = 16.dp

/**
 * Percentages are shown exactly as passed in and are not derived from the counts here, so the
 * caller must compute them; the preview pairs 32 with 95 and 2 with 5.
 */
@Composable
internal fun CompletedFailedLegend(
    completedCount: Int,
    completedPercent: Int,
    failedCount: Int,
    failedPercent: Int,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Both items use weight(1f), so they split the row width equally after the 16dp gap
        // between them.
        LegendItem(
            text = UiText.of(R.string.route_card_completed),
            count = completedCount,
            percent = completedPercent,
            color = VelteZaTheme.colors.accentPositive,
            modifier = Modifier.weight(1f),
        )
        LegendItem(
            text = UiText.of(R.string.route_card_failed),
            count = failedCount,
            percent = failedPercent,
            color = VelteZaTheme.colors.accentDanger,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Public entry point; the optional modifier is applied only to the outer Column, not to the legend
 * or the table.
 */
@Composable
fun CompletedRouteStats(
    state: CompletedRouteStatsUiState,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        CompletedFailedLegend(
            completedCount = state.completedCount,
            completedPercent = state.completedPercent,
            failedCount = state.failedCount,
            failedPercent = state.failedPercent,
        )

        // The comparison table is shown only when there is something to compare
        if (state.comparisonRows.isNotEmpty()) {
            // The spacer sits inside the branch so that no trailing 12dp gap is left below the
            // legend when there are no comparison rows.
            Spacer(Modifier.height(12.dp))

            PlannedVsActualTable(state.comparisonRows)
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun CompletedRouteStatsMixedPreview() {
    // Local helper that wraps raw strings in UiText; isActualWorse defaults to false, so only the
    // rows meant to be highlighted pass it.
    fun row(
        labelRes: Int,
        planned: String,
        actual: String,
        isActualWorse: Boolean = false,
    ): PlannedVsActualRow = PlannedVsActualRow(
        label = UiText.of(labelRes),
        planned = UiText.of(planned),
        actual = UiText.of(actual),
        isActualWorse = isActualWorse,
    )

    // Sample mixing equal and worse values, so the preview shows both the normal and the danger
    // colour in the actual column.
    val uiState = CompletedRouteStatsUiState(
        completedCount = 32,
        completedPercent = 95,
        failedCount = 2,
        failedPercent = 5,
        comparisonRows = listOf(
            row(R.string.route_card_start_time, "8:00 AM", "8:00 AM"),
            row(R.string.route_card_end_time, "1:00 PM", "1:45 PM", isActualWorse = true),
            row(R.string.route_card_duration, "2h 15m", "2h 45m", isActualWorse = true),
            row(R.string.route_card_distance, "425 mi", "425 mi"),
            row(R.string.route_card_orders_completed, "100", "96", isActualWorse = true),
            row(R.string.route_card_destinations_visited, "230", "230"),
        ),
    )

    VelteZaTheme {
        Box(
            modifier = Modifier
                .background(VelteZaTheme.colors.background)
                .padding(20.dp),
        ) {
            CompletedRouteStats(state = uiState)
        }
    }
}

/**
 * One legend cell: a small label line above a row made of a colour bar, the bold count and the
 * softer percent.
 */
@Composable
internal fun LegendItem(
    text: UiText,
    count: Int,
    percent: Int,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = text.value,
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text11Regular,
        )

        Spacer(Modifier.height(2.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 4dp by 20dp bar filled with the category colour; CenterVertically aligns it with
            // the count and percent texts.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(20.dp)
                    .background(color),
            )

            Spacer(Modifier.width(8.dp))

            Text(
                text = count.toString(),
                color = VelteZaTheme.colors.textHard,
                style = VelteZaTheme.typography.text20SemiBold,
            )

            Spacer(Modifier.width(4.dp))

            // The percent is formatted by plain string interpolation, so 95 becomes "95%" with no
            // locale-specific formatting.
            Text(
                text = "$percent%",
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text20Regular,
            )
        }
    }
}

/**
 * With an empty list, only the headers and dividers are drawn; CompletedRouteStats never calls it
 * in that case.
 */
@Composable
internal fun PlannedVsActualTable(rows: List<PlannedVsActualRow>) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the label column whatever width is left once the two value columns
            // have taken their intrinsic widths, so long labels are squeezed before values are.
            Column(modifier = Modifier.weight(1f)) {
                // Empty header keeps the label column aligned with the other headers
                Text(
                    text = "",
                    style = VelteZaTheme.typography.text12Regular,
                )

                Spacer(Modifier.height(4.dp))

                VelteZaHorizontalDivider()

                Spacer(Modifier.height(2.dp))

                rows.forEach { row ->
                    Text(
                        text = row.label.value,
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = VelteZaTheme.colors.textNormal,
                        style = VelteZaTheme.typography.text14Regular,
                    )
                }
            }

            // IntrinsicSize.Max makes the column as wide as its widest entry, whether header or
            // value, so that with End alignment every value lines up under the header's right
            // edge.
            Column(
                modifier = Modifier.width(IntrinsicSize.Max),
                horizontalAlignment = Alignment.End,
            ) {
                // COLUMN_GAP end padding goes on this header and on every planned value, so the
                // whole column keeps the same gap from the actual column; the actual column has
                // none because it ends at the row's edge.
                Text(
                    text = stringResource(R.string.route_card_planned_header),
                    modifier = Modifier.padding(end = COLUMN_GAP),
                    color = VelteZaTheme.colors.textSoft,
                    style = VelteZaTheme.typography.text12Regular,
                )

                Spacer(Modifier.height(4.dp))

                VelteZaHorizontalDivider()

                Spacer(Modifier.height(2.dp))

                rows.forEach { row ->
                    Text(
                        text = row.planned.value,
                        modifier = Modifier
                            .padding(vertical = 2.dp)
                            .padding(end = COLUMN_GAP),
                        color = VelteZaTheme.colors.textSoft,
                        style = VelteZaTheme.typography.text14SemiBold,
                    )
                }
            }

            Column(
                modifier = Modifier.width(IntrinsicSize.Max),
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    text = stringResource(R.string.route_card_actual_header),
                    color = VelteZaTheme.colors.textSoft,
                    style = VelteZaTheme.typography.text12Regular,
                )

                Spacer(Modifier.height(4.dp))

                VelteZaHorizontalDivider()

                Spacer(Modifier.height(2.dp))

                rows.forEach { row ->
                    Text(
                        text = row.actual.value,
                        modifier = Modifier.padding(vertical = 2.dp),
                        color = if (row.isActualWorse) {
                            VelteZaTheme.colors.accentDanger
                        } else {
                            VelteZaTheme.colors.textHard
                        },
                        style = VelteZaTheme.typography.text14SemiBold,
                    )
                }
            }
        }

        // Trailing space under the last row; it is part of the table, so it is drawn only when the
        // table itself is drawn.
        Spacer(Modifier.height(8.dp))
    }
}
