/*
 * Helpers for launching activities and tinting the system bars. startFlowActivity builds an
 * explicit intent for the reified activity type and attaches an optional single argument, data URI
 * and flags. Each bar helper pairs a color with the icon appearance through
 * WindowInsetsControllerCompat, and isNightMode supplies the navigation bar's default appearance.
 */
package com.velteza.alvevik.core.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Window
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.velteza.alvevik.core.compose.utils.applyGestureAwareNavigationBarColor

const val DEFAULT_ACTIVITY_ARG = "DEFAULT_ACTIVITY_ARG"

inline fun <reified T : Activity> Context.startFlowActivity(
    arg: Any? = null,
    uri: Uri? = null,
    flags: Int? = null
) {
    val intent = Intent(this, T::class.java)
    // Receivers read the value back under DEFAULT_ACTIVITY_ARG; bundleOf throws
    // IllegalArgumentException for a value type a Bundle cannot hold.
    if (arg != null) intent.putExtras(bundleOf(DEFAULT_ACTIVITY_ARG to arg))
    if (uri != null) intent.data = uri
    // Assigning replaces any flags already on the intent instead of adding to them.
    if (flags != null) intent.flags = flags
    startActivity(intent)
}

/**
 * The default appearance is light (dark icons) unless the app's default night mode is forced on.
 */
fun Activity.changeNavigationBarColor(
    @ColorInt color: Int,
    isAppearanceLight: Boolean = !isNightMode()
) {
    WindowInsetsControllerCompat(window, window.decorView).apply {
        isAppearanceLightNavigationBars = isAppearanceLight
    }
    window.navigationBarColor = color
}

fun Activity.changeStatusBarColor(
    @ColorInt color: Int,
    isAppearanceLight: Boolean = true
) {
    WindowInsetsControllerCompat(window, window.decorView).apply {
        isAppearanceLightStatusBars = isAppearanceLight
    }
    window.statusBarColor = color
}

fun Window.applyFullScreenDialogSystemBars(
    @ColorInt color: Int,
    isDarkTheme: Boolean,
    @ColorInt navigationBarColor: Int = color
) {
    // Content then draws behind both bars, so the dialog's content has to handle the insets
    // itself.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = color
    applyGestureAwareNavigationBarColor(navigationBarColor)
    WindowInsetsControllerCompat(this, decorView).apply {
        // A dark theme turns off light appearance, which gives light icons on both bars.
        isAppearanceLightStatusBars = !isDarkTheme
        isAppearanceLightNavigationBars = !isDarkTheme
    }
}

/**
 * Only MODE_NIGHT_YES counts, so MODE_NIGHT_FOLLOW_SYSTEM returns false even when the system is
 * dark.
 */
fun isNightMode(): Boolean =
    AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
