/*
 * Places a menu horizontally against its anchor: a chosen point on the menu is put on a chosen
 * point on the anchor, then an offset that flips with layout direction is added. The window size
 * is not read.
 */
package material

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal class HorizontalAnchorPositionProvider(
    private val menuAlignment: Alignment.Horizontal,
    private val anchorAlignment: Alignment.Horizontal,
    private val offset: Int,
) : MenuPosition.HorizontalPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection,
    ): Int {
        // Point on the anchor, measured from its left edge; CenterHorizontally with width 100
        // gives 50.
        val anchorPosition = anchorAlignment.align(0, anchorBounds.width, layoutDirection)
        val menuPosition = -menuAlignment.align(0, menuWidth, layoutDirection)

        // The offset follows the layout direction.
        val offsetPosition = when (layoutDirection) {
            LayoutDirection.Ltr -> offset
            else -> -offset
        }

        // Example in Ltr: left 200, anchor End of width 100 gives 100, menu End of width 80 gives
        // -80, offset 10, so the result is 230.
        return anchorBounds.left + anchorPosition + menuPosition + offsetPosition
    }

    override fun equals(other: Any?): Boolean =
        this === other ||
                other is HorizontalAnchorPositionProvider &&
                menuAlignment == other.menuAlignment &&
                anchorAlignment == other.anchorAlignment &&
                offset == other.offset

    override fun hashCode(): Int =
        (menuAlignment.hashCode() * 31 + anchorAlignment.hashCode()) * 31 + offset.hashCode()

    override fun toString(): String {
        return "Horizontal(menuAlignment=$menuAlignment, anchorAlignment=$anchorAlignment, offset=$offset)"
    }
}
