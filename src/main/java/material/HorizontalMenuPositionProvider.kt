/*
 * Places a menu horizontally inside the window, not against the anchor, and clamps it to keep a
 * margin from both window edges.
 */
package material

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import kotlin.ranges.coerceIn

internal class HorizontalMenuPositionProvider(
    private val alignment: Alignment.Horizontal,
    private val margin: Int,
) : MenuPosition.HorizontalPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection,
    ): Int {
        // Example: window 400, margin 16, menu 300; 300 < 368, so a centred 50 stays in the clamp
        // range 16..84. The early return below keeps this range non-empty.
        val windowWidth = windowSize.width

        // If the menu does not fit between the margins, align it to the start of the window
        // without applying the margins.
        if (menuWidth >= windowWidth - margin * 2) {
            // Start gives 0 in Ltr and windowWidth - menuWidth in Rtl, so the menu hugs its start
            // edge.
            return Alignment.Start.align(menuWidth, windowWidth, layoutDirection)
        }

        // Compute horizontal position.
        return alignment.align(menuWidth, windowWidth, layoutDirection)
            .coerceIn(margin, windowWidth - margin - menuWidth)
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is HorizontalMenuPositionProvider && alignment == other.alignment &&
                margin == other.margin

    override fun hashCode(): Int =
        alignment.hashCode() * 31 + margin.hashCode()

    override fun toString(): String {
        return "Horizontal(alignment=$alignment, margin=$margin)"
    }
}
