package com.velteza.alvevik.core.ui.extensions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalWindowInfo

/**
 * True while the sheet's top edge is within [threshold] (a fraction of the window height) of the
 * top of the window, i.e. the sheet is fully expanded or nearly so. A null sheet is never
 * expanded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetState?.isFullyExpanded(threshold: Float): State<Boolean> {
    val sheetState = this
    val windowHeightPx = LocalWindowInfo.current.containerSize.height
    return remember(sheetState, threshold, windowHeightPx) {
        derivedStateOf {
            if (sheetState == null) {
                false
            } else {
                // Before the sheet is laid out it has no offset; its settled value decides then.
                val offset = runCatching { sheetState.requireOffset() }.getOrNull()
                if (offset == null) {
                    sheetState.currentValue == SheetValue.Expanded
                } else {
                    offset <= windowHeightPx * threshold
                }
            }
        }
    }
}
