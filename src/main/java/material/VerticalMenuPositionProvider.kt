package material

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import kotlin.ranges.coerceIn

internal class VerticalMenuPositionProvider(
    private val alignment: Alignment.Vertical,
    private val margin: Int,
) : MenuPosition.VerticalPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuHeight: Int,
    ): Int {
        // Example: height 800 and margin 24 leave 752 px; a menu 752 tall or taller skips the
        // margins.
        val windowHeight = windowSize.height

        // If the menu does not fit between the margins, align it to the top of the window
        // without applying the margins.
        if (menuHeight >= windowHeight - margin * 2) {
            // Returning early keeps coerceIn valid; otherwise min could exceed max and coerceIn
            // would throw.
            return Alignment.Top.align(menuHeight, windowHeight)
        }

        // Compute vertical position.
        return alignment.align(menuHeight, windowHeight)
            .coerceIn(margin, windowHeight - margin - menuHeight)
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is VerticalMenuPositionProvider && alignment == other.alignment &&
                margin == other.margin

    override fun hashCode(): Int =
        alignment.hashCode() * 31 + margin.hashCode()

    override fun toString(): String {
        return "Vertical(alignment=$alignment, margin=$margin)"
    }
}
