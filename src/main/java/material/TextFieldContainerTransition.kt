/*
 * Gives the container color animation a fixed 150 ms tween for every phase change, since the
 * segment is not read.
 */
package material

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object TextFieldContainerTransition {

    @Composable
    fun getTransitionSpec(segment: Transition.Segment<InputPhase>): FiniteAnimationSpec<Color> {
        return tween(durationMillis = 150)
    }
}
