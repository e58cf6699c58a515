/*
 * Builds one shared menu modifier whose horizontal padding lies outside its reported bounds, and
 * exposes that padding size.
 */
package material

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

private val DEFAULT_OFFSET: Dp = 10.dp

private val MENU_MODIFIER = Modifier
    .layout { measurable, constraints ->
        val offsetPx = DEFAULT_OFFSET.roundToPx()
        val offset = offsetPx * 2 // twice to account for both start and end offsets

        // Widened on both sides so the padded child still gets the full incoming width for its
        // content.
        val placeable = measurable.measure(constraints.offset(offset, 0))

        layout(placeable.measuredWidth - offset, placeable.measuredHeight) {
            // Shifted back by one offset so each side's padding overhangs the reported width.
            placeable.place(-offsetPx, 0)
        }
    }
    .semantics(mergeDescendants = true) {}
    .padding(horizontal = DEFAULT_OFFSET)

val defaultOffset: Dp get() = DEFAULT_OFFSET

val menuModifier: Modifier get() = MENU_MODIFIER
