/*
 * Converts window and system-bar sizes into plain dp floats for layout math, and maps the
 * unable-to-complete flag to a task completion type.
 */
package com.velteza.multipackagedelivery.presentation.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import com.velteza.workflow.api.model.TaskCompletionType

@Composable
fun WindowHeightInDp(): Float {
    // containerSize is in pixels and toDp divides by the density, e.g. 2400 px at density 3 gives
    // 800 dp, returned as 800f.
    val windowHeight = LocalWindowInfo.current.containerSize.height
    val heightDp = with(LocalDensity.current) { windowHeight.toDp() }
    return heightDp.value
}

/**
 * Bottom padding of the navigation-bar insets in dp, returned as a bare Float; the status-bar
 * variant below uses the top padding the same way.
 */
@Composable
fun getNavigationBarHeight(): Float = WindowInsets.navigationBars
    .asPaddingValues()
    .calculateBottomPadding()
    .value

@Composable
fun getStatusBarHeight(): Float = WindowInsets.statusBars
    .asPaddingValues()
    .calculateTopPadding()
    .value

fun getNoteCompletionType(unableToCompleteVisible: Boolean): TaskCompletionType = if (unableToCompleteVisible) {
    TaskCompletionType.FAILED
} else {
    TaskCompletionType.COMPLETED
}
