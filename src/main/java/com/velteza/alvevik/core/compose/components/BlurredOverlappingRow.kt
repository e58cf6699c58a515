/*
 * Lays out children left to right so that each one overlaps the previous by a fixed offset.
 * BlurredOverlappingRow clips a box to a shape, puts a blurred, tinted layer in it, and places an
 * OverlappingRow on top. OverlappingRow measures each child with the incoming constraints.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velteza.alvevik.core.compose.extensions.blurWithLegacySupport
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues

@Composable
fun BlurredOverlappingRow(
    modifier: Modifier = Modifier,
    overlapOffset: Dp = 12.dp,
    blurRadius: Dp = 5.dp,
    color: Color = VelteZaLiteralColorValues.pureBlack.copy(alpha = 0.16f),
    shape: Shape = RoundedCornerShape(44.dp),
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .clip(shape),
        contentAlignment = Alignment.Center
    ) {
        // This layer is declared before the row, so it is drawn underneath. matchParentSize gives
        // it the box's size without affecting how the box is measured.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(shape)
                .blurWithLegacySupport(
                    radius = blurRadius,
                    backgroundColor = color,
                )
        )

        OverlappingRow(
            overlapOffset = overlapOffset,
            content = content
        )
    }
}

@Composable
internal fun OverlappingRow(
    modifier: Modifier = Modifier,
    overlapOffset: Dp = 12.dp,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier
    ) { measurables, constraints ->
        val overlapPx = overlapOffset.roundToPx()

        val placeables = measurables.map { it.measure(constraints) }

        if (placeables.isEmpty()) {
            layout(0, 0) {}
        } else {
            // The first child counts in full and each later child counts its width minus the
            // overlap. For example, three 40px children with a 12px overlap give 40 + 28 + 28 =
            // 96px.
            val widthPx = placeables.first().width + placeables.drop(1).sumOf { placeable ->
                placeable.width - overlapPx
            }
            val heightPx = placeables.maxOf { placeable -> placeable.height }

            layout(widthPx, heightPx) {
                var x = 0
                placeables.forEach { placeable ->
                    placeable.placeRelative(x, 0)
                    // Moving by width minus overlap places those children at x = 0, 28 and 56, so
                    // the last one ends exactly at 96px.
                    x += placeable.width - overlapPx
                }
            }
        }
    }
}
