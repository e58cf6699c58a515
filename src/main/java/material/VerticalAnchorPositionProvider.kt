/*
 * Places a menu vertically so a chosen point on it meets a chosen point on the anchor, then shifts
 * it by offset. The window size is not read.
 */
package material

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

internal class VerticalAnchorPositionProvider(
    private val menuAlignment: Alignment.Vertical,
    private val anchorAlignment: Alignment.Vertical,
    private val offset: Int,
) : MenuPosition.VerticalPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuHeight: Int,
    ): Int {
        val anchorPosition = anchorAlignment.align(0, anchorBounds.height)
        // Negated to move the menu up by its own alignment point; Bottom with height 120 gives
        // -120.
        val menuPosition = -menuAlignment.align(0, menuHeight)

        // Example: top 300, anchor Bottom of height 40 gives 40, menu Top gives 0, offset 8, so
        // 348. With no layout direction, the offset is never flipped.
        return anchorBounds.top + anchorPosition + menuPosition + offset
    }

    override fun equals(other: Any?): Boolean =
        this === other ||
                other is VerticalAnchorPositionProvider &&
                menuAlignment == other.menuAlignment &&
                anchorAlignment == other.anchorAlignment &&
                offset == other.offset

    override fun hashCode(): Int =
        (menuAlignment.hashCode() * 31 + anchorAlignment.hashCode()) * 31 + offset.hashCode()

    override fun toString(): String {
        return "Vertical(menuAlignment=$menuAlignment, anchorAlignment=$anchorAlignment, offset=$offset)"
    }
}
