/*
 * Gives the alpha animation a fixed 150 ms tween, whatever phases the segment moves between.
 */
package material

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal object TextFieldAlphaTransition {

    @Composable
    fun getTransitionSpec(segment: Transition.Segment<InputPhase>): FiniteAnimationSpec<Float> {
        // The segment is not read, so every phase change gets the same timing.
        return tween(durationMillis = 150)
    }
}
