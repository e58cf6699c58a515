/*
 * Picks the label position animation according to which phase change the segment describes.
 */
package material

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

internal object TextFieldLabelPositionTransition {

    @Composable
    fun getTransitionSpec(segment: Transition.Segment<InputPhase>): FiniteAnimationSpec<Float> {
        // with(segment) makes isTransitioningTo compare the segment's initial and target states.
        return with(segment) {
            if (InputPhase.Focused isTransitioningTo InputPhase.UnfocusedEmpty) {
                tween(
                    durationMillis = 67,
                    easing = FastOutSlowInEasing
                )
            } else if (InputPhase.UnfocusedEmpty isTransitioningTo InputPhase.Focused ||
                InputPhase.UnfocusedNotEmpty isTransitioningTo InputPhase.UnfocusedEmpty
            ) {
                // The 67 ms delay equals the duration of the tween in the first branch.
                tween(
                    durationMillis = 83,
                    delayMillis = 67,
                    easing = FastOutSlowInEasing
                )
            } else {
                // Every other phase pair, such as Focused to UnfocusedNotEmpty, gets a default
                // spring, which has no fixed duration.
                spring()
            }
        }
    }
}
