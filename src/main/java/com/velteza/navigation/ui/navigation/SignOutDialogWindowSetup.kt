package com.velteza.navigation.ui.navigation

import kotlinx.coroutines.delay
import utils.applyWindowTheme

/**
 * Applies the window theme of the activity after a delay of 100 milliseconds.
 */
internal class SignOutDialogWindowSetup(
    private val activity: NavigationActivity
) {
    /**
     * The caller's coroutine is suspended for the whole 100 ms wait.
     */
    suspend operator fun invoke() {
        // Wait briefly before styling the window
        delay(100)
        applyWindowTheme(activity.window, activity._context)
    }
}
