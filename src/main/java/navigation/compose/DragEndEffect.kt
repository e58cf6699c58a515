package navigation.compose

import kotlinx.coroutines.CoroutineScope

/**
 * Reports the end of a drag to [onDragEnd] while dragging is enabled.
 */
internal suspend fun CoroutineScope.dragEndEffect(
    enabled: Boolean,
    onDragEnd: ((startFraction: Float, endFraction: Float) -> Unit)?,
    currentOffset: Float,
    sheetHeight: Float
) {
    // With dragging disabled or no callback set, nothing is reported.
    if (enabled) {
        onDragEnd?.invoke(currentOffset, sheetHeight)
    }
}
