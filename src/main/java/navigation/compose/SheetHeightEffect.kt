package navigation.compose

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Passes the current sheet height to [onSheetHeightChanged].
 */
internal suspend fun CoroutineScope.sheetHeightEffect(
    onSheetHeightChanged: ((Float) -> Unit)?,
    sheetHeight: State<Float>,
) {
    // Reads the height once per call; a null callback skips it.
    onSheetHeightChanged?.invoke(sheetHeight.value)
}
