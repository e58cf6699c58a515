package material

import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * Where a menu goes relative to its anchor, computed separately along each axis.
 */
internal object MenuPosition {

    /** The menu's x position in the window. */
    fun interface HorizontalPositionProvider {
        fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            menuWidth: Int,
            layoutDirection: LayoutDirection,
        ): Int
    }

    /** The menu's y position in the window. */
    fun interface VerticalPositionProvider {
        fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            menuHeight: Int,
        ): Int
    }
}
