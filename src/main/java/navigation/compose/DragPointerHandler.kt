/*
 * Adds drag handling to a top sheet. Each vertical drag moves a shared offset state within the
 * hidden-to-full range. When the finger lifts, a coroutine on the supplied scope settles the
 * offset onto one of the anchors. The pointer block restarts whenever enabled or any of the three
 * pixel positions changes, so the handlers always use the current bounds.
 */
package navigation.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun Modifier.topSheetDragPointerHandler(
    offsetState: MutableFloatState,
    scope: CoroutineScope,
    sheetHeightPxForAnchor: Float,
    anchors: Map<Float, SheetDetent>,
    enabled: Boolean,
    hiddenPx: Float,
    showPx: Float,
    fullPx: Float,
): Modifier = pointerInput(enabled, hiddenPx, showPx, fullPx) {
    // When disabled, the block returns before detectDragGestures, so no drag is detected or
    // consumed.
    if (!enabled) return@pointerInput

    // When the drag ends, let the sheet settle on one of the anchors.
    fun launchDragEnd() {
        // Runs on the supplied scope rather than the pointer-input coroutine, so a restart of this
        // block does not cancel a settle in progress.
        scope.launch {
            settleToAnchor(
                sheetHeightPxForAnchor,
                offsetState,
                anchors,
                enabled,
                hiddenPx,
                showPx,
                fullPx,
            )
        }
    }

    fun applyDragOffset(change: PointerInputChange, dragAmount: Offset) {
        // An upward drag (negative y) raises the offset. For example, offset 300 with a drag of y
        // = -20 gives 320, then it is clamped into [hiddenPx, fullPx]. hiddenPx must not exceed
        // fullPx, or coerceIn throws.
        offsetState.floatValue = (offsetState.floatValue - dragAmount.y).coerceIn(hiddenPx, fullPx)
    }

    detectDragGestures(
        onDragEnd = { launchDragEnd() },
        onDrag = ::applyDragOffset,
    )
}
