/*
 * Holds small helpers: a throwing form of the note-type mapper, Compose helpers that read window
 * height and system-bar insets in Dp, and the current epoch time in whole seconds.
 */
package com.velteza.deliverytask.data.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Dp
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import java.util.Calendar

/**
 * Throws IllegalStateException, naming the action class, for any action that maps to null, such as
 * PickupScan.
 */
fun getNoteTypeFromAction(action: DeliveryAction): WorkflowNoteType =
    action.toNoteTypeOrNull()
        ?: error("No NoteType mapping for action ${action::class.simpleName}")

@Composable
fun WindowHeightInDp(): Dp {
    // containerSize is in pixels and is turned into Dp with the current density; for example, 2400
    // px at density 3 gives 800 dp.
    val heightPx = LocalWindowInfo.current.containerSize.height
    return with(LocalDensity.current) { heightPx.toDp() }
}

@Composable
fun getNavigationBarHeight(): Dp {
    // The bottom padding of the navigation-bar insets gives the bar's height, which can be zero
    // when no bar is shown.
    return WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
}

@Composable
fun getStatusBarHeight(): Dp {
    return WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
}

fun getUtcTimeInSeconds(): Long {
    // timeInMillis counts from the epoch whatever the default time zone is, and integer division
    // drops the milliseconds, so 1,700,000,000,999 ms becomes 1,700,000,000 s.
    return Calendar.getInstance().timeInMillis / 1000
}
