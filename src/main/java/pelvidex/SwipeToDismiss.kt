/*
 * Adds a vertical swipe-to-dismiss gesture to any element through a modifier built on anchored
 * dragging. Each size change resets two anchors from the element's height: rest at 0 and dismissed
 * one full height lower. The drag offset moves the element and is clamped to non-negative values,
 * and releases are settled by a fling behavior configured with a 0.4 scaling function. When the
 * state settles on Dismissed, the newest onDismiss runs once for that change of value.
 */
package pelvidex

import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * composed gives each call site its own remembered state, so elements using this modifier drag
 * independently.
 */
fun Modifier.swipeToDismissVertically(onDismiss: () -> Unit): Modifier =
    composed {
        val swipeOrientation = Orientation.Vertical

        // Starts at Visible and survives recomposition. Because it uses remember, the state is not
        // restored after the composition is recreated.
        val anchoredState = remember { AnchoredDraggableState(DismissValue.Visible) }
        // Lets the effect call the newest onDismiss without restarting when the caller passes a
        // new lambda.
        val latestOnDismiss = rememberUpdatedState(onDismiss)

        // Keyed on currentValue, so the block reruns only when the settled value changes. It is a
        // no-op for Visible and fires onDismiss once on the change to Dismissed.
        LaunchedEffect(anchoredState.currentValue) {
            if (anchoredState.currentValue == DismissValue.Dismissed) {
                val triggerDismiss = actionOf(latestOnDismiss)
                triggerDismiss()
            }
        }

        // Remembered so that flingBehavior receives the same function instance on every
        // recomposition.
        val dampenFling = remember { { velocity: Float -> dampen(velocity) } }
        // The scaling lambda goes in as the second argument, which helps decide which anchor a
        // released drag settles on.
        val release = AnchoredDraggableDefaults.flingBehavior(anchoredState, dampenFling)

        // Runs on every size change, rebuilding the anchors from the current height.
        val syncSize = remember {
            { containerSize: IntSize -> animateToDismiss(anchoredState, containerSize) }
        }
        // The lambda form of offset reads the drag offset during placement, so dragging moves the
        // element without recomposing it.
        val computeOffset = remember {
            { density: Density -> density.offsetAnchor(anchoredState) }
        }

        onSizeChanged(syncSize)
            .offset(computeOffset)
            .anchoredDraggable(
                state = anchoredState,
                orientation = swipeOrientation,
                flingBehavior = release,
            )
    }

/**
 * Reads the State when called, so the callback run is the latest one passed to the modifier.
 */
private fun actionOf(latestOnDismiss: State<() -> Unit>): () -> Unit {
    return latestOnDismiss.value
}

/**
 * The offset is NaN until the anchors are first set. Mapping it to 0 keeps the element at rest and
 * avoids roundToInt, which throws on NaN.
 */
private val AnchoredDraggableState<DismissValue>.rawOffset: Float
    get() = if (offset.isNaN()) 0f else offset

// Only downward offsets are applied.
private fun Density.offsetAnchor(
    anchoredState: AnchoredDraggableState<DismissValue>,
): IntOffset =
    IntOffset(
        0,
        anchoredState
            .rawOffset
            .roundToInt()
            .coerceAtLeast(0),
    )

/**
 * Scales its input to 40%; for example, 500f returns 200f.
 */
private fun dampen(velocity: Float): Float {
    return velocity * 0.4F
}

private fun animateToDismiss(
    anchoredDragState: AnchoredDraggableState<DismissValue>,
    containerSize: IntSize,
) {
    // Replaces the state's anchors with ones computed for the new size. Its only caller is the
    // size callback.
    anchoredDragState.updateAnchors(DraggableAnchors { applyDismissState(containerSize) })
}

// Visible at the resting position, dismissed one full height below it.
private fun DraggableAnchorsConfig<DismissValue>.applyDismissState(
    containerSize: IntSize,
) {
    // For example, a 120 px tall element gets anchors at 0 and 120. Settling at 120 makes
    // currentValue Dismissed, which triggers onDismiss.
    DismissValue.Visible at 0F
    DismissValue.Dismissed at containerSize.height.toFloat()
}
