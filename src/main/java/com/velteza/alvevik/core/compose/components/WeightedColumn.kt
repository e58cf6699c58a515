package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

/**
 * Stacks two children vertically: the first takes [topWeight] of the height and extends [overlap]
 * further down, the second fills the rest and is drawn over that overlap (for example a sheet with
 * rounded top corners over a map). Children after the second are ignored.
 */
@Composable
fun WeightedColumn(
    modifier: Modifier = Modifier,
    topWeight: Float,
    overlap: Dp,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val topHeight = (height * topWeight).roundToInt().coerceIn(0, height)
        val overlapPx = overlap.roundToPx().coerceAtLeast(0)
        val top = measurables.getOrNull(0)?.measure(
            Constraints.fixed(width, (topHeight + overlapPx).coerceAtMost(height)),
        )
        val bottom = measurables.getOrNull(1)?.measure(
            Constraints.fixed(width, height - topHeight),
        )
        layout(width, height) {
            top?.placeRelative(0, 0)
            bottom?.placeRelative(0, topHeight)
        }
    }
}
