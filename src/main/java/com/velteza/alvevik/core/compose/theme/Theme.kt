/*
 * Supplies the app's theme values to Compose through static composition locals and keeps the host
 * window's system bars in line with them. VelteZaTheme picks light or dark, from an explicit flag
 * or the system setting, and provides the palette, typography, shapes and dimens to its content.
 * The bar composables apply colors and icon appearance in a SideEffect after each composition, and
 * again on every ON_RESUME through a lifecycle observer that is removed on dispose. Window lookups
 * walk the view parents or the context wrapper chain, and they do nothing when no window turns up.
 */
package com.velteza.alvevik.core.compose.theme

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.annotation.ColorInt
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.velteza.alvevik.core.compose.theme.color.VelteZaColors
import com.velteza.alvevik.core.compose.theme.color.velteZaColorPalette
import com.velteza.alvevik.core.compose.utils.applyGestureAwareNavigationBarColor
import com.velteza.alvevik.core.compose.utils.applySolidNavigationBarColor

/**
 * These defaults, a light palette and dark mode off, apply to any reader outside VelteZaTheme.
 */
internal val LocalVelteZaColors = staticCompositionLocalOf<VelteZaColors> { velteZaColorPalette(false) }
internal val LocalVelteZaIsDarkMode = staticCompositionLocalOf<Boolean> { false }
internal val LocalVelteZaTypography = staticCompositionLocalOf<VelteZaTypography> { velteZaAppTypography }
internal val LocalVelteZaShapes = staticCompositionLocalOf<VelteZaShape> { velteZaAppShapes }
internal val LocalVelteZaDimens = staticCompositionLocalOf<VelteZaDimens> { velteZaAppDimens }

/** Keeps the status/nav icons of the owning window (e.g. a dialog's own window) in line with [isDark]. */
@Composable
fun ApplyDialogSystemBarsAppearance(isDark: Boolean) {
    val view = LocalView.current
    SideEffect {
        view.setBarsAppearance(isDark)
    }
}

internal fun View.setBarsAppearance(isDark: Boolean) {
    // Returns without effect when neither a dialog window nor an activity owns this view.
    val window = findOwnerWindow() ?: return
    val insetsController = WindowCompat.getInsetsController(window, this)
    // A light appearance means dark icons, so for isDark = true both flags become false and the
    // icons turn light.
    insetsController.isAppearanceLightStatusBars = !isDark
    insetsController.isAppearanceLightNavigationBars = !isDark
}

@Composable
fun ApplySolidNavigationBar(@ColorInt color: Int, @ColorInt navigationColor: Int) {
    val view = LocalView.current
    SideEffect { view.applyBarColor(color, navigationColor) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on both colors disposes the old observer and registers a new one whenever a color
    // changes, so ON_RESUME re-applies the current values and not stale captured ones.
    DisposableEffect(lifecycleOwner, color, navigationColor) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                view.applyBarColor(color, navigationColor)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

internal fun View.applyBarColor(@ColorInt color: Int, @ColorInt navigationColor: Int) {
    if (isInEditMode) return
    // Always targets the activity window, even when the view sits inside a dialog window, unlike
    // setBarsAppearance.
    val window = findActivity()?.window ?: return
    window.applySolidNavigationBarColor(color, navigationColor)
}

internal fun View.findActivity(): Activity? {
    var ctx: Context? = context
    // Unwraps wrappers until an Activity is found, and yields null once a context that is not a
    // wrapper is reached, such as an application context.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

@Composable
fun VelteZaTheme(darkTheme: Boolean? = null, content: @Composable () -> Unit) {
    // A null flag follows the system, so VelteZaTheme() on a device in night mode gets the dark
    // palette.
    val isDarkMode = darkTheme ?: isSystemInDarkTheme()

    // The palette is rebuilt on every recomposition of this function, and because the locals are
    // static, a changed value recomposes the whole content rather than only its readers.
    CompositionLocalProvider(
        LocalVelteZaColors provides velteZaColorPalette(isDarkMode),
        LocalVelteZaIsDarkMode provides isDarkMode,
        LocalVelteZaTypography provides velteZaAppTypography,
        LocalVelteZaShapes provides velteZaAppShapes,
        LocalVelteZaDimens provides velteZaAppDimens
    ) {
        // Only the content is passed, so Material components inside use MaterialTheme's default
        // color scheme, not the VelteZa palette.
        MaterialTheme(content = content)
    }
}

@Composable
fun UpdateDefaultSystemBarsAppearance() {
    // Outside VelteZaTheme this reads the light defaults.
    val isDarkMode = VelteZaTheme.isDarkMode
    val colors = VelteZaTheme.colors
    // In light mode both flags are true, which asks for dark icons over the light background.
    UpdateSystemBarsAppearance(
        isStatusDarkContentColors = !isDarkMode,
        isNavigationDarkContentColors = !isDarkMode,
        statusBarColor = colors.background,
        navigationBarColor = colors.navigationBarBackground
    )
}

@Composable
fun UpdateSystemBarsAppearance(
    isStatusDarkContentColors: Boolean = false,
    isNavigationDarkContentColors: Boolean? = null,
    statusBarColor: Color = Color.Transparent,
    navigationBarColor: Color = Color.Transparent
) {
    val view = LocalView.current
    SideEffect {
        view.applyBars(
            statusBarColor,
            navigationBarColor,
            isStatusDarkContentColors,
            isNavigationDarkContentColors
        )
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Any changed key removes the previous observer before the new one, capturing the new values,
    // is added.
    DisposableEffect(lifecycleOwner, isStatusDarkContentColors, isNavigationDarkContentColors, statusBarColor, navigationBarColor) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                view.applyBars(
                    statusBarColor,
                    navigationBarColor,
                    isStatusDarkContentColors,
                    isNavigationDarkContentColors
                )
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

internal fun View.applyBars(
    statusBarColor: Color,
    navigationBarColor: Color,
    isStatusDarkContentColors: Boolean,
    isNavigationDarkContentColors: Boolean?,
) {
    val activity = findActivity() ?: return
    val window = activity.window
    // The controller is built on the decor view, whereas setBarsAppearance passes the calling view
    // itself.
    val insetsController = WindowInsetsControllerCompat(window, window.decorView)
    insetsController.isAppearanceLightStatusBars = isStatusDarkContentColors
    // When the navigation flag is null it follows the status flag: true with null gives true for
    // both.
    insetsController.isAppearanceLightNavigationBars = isNavigationDarkContentColors ?: isStatusDarkContentColors
    // Icon appearance is set even in edit mode; only the window colors are skipped there.
    if (isInEditMode.not()) {
        @Suppress("DEPRECATION")
        window.statusBarColor = statusBarColor.toArgb()
        window.applyGestureAwareNavigationBarColor(
            color = navigationBarColor.toArgb(),
            enforceContrastForTranslucentColor = true,
        )
    }
}

/**
 * The first ancestor that provides a dialog window wins, so views in a dialog get that dialog's
 * window before the activity's.
 */
internal fun View.findOwnerWindow(): Window? {
    var viewParent: ViewParent? = this.parent
    while (viewParent != null) {
        if (viewParent is DialogWindowProvider) return viewParent.window
        viewParent = viewParent.parent
    }
    var ctx: Context? = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx.window
        ctx = ctx.baseContext
    }
    return null
}

/** Reads the night-mode flag from the system resources configuration. */
internal fun isSystemInDarkMode(): Boolean {
    // Resources.getSystem() reads the system-wide configuration, not the activity's, so an
    // app-level night-mode override is not reflected here.
    val uiMode = Resources.getSystem().configuration.uiMode
    // The mask isolates the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give
    // false.
    return uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/** Tracks the system dark mode, updating it on configuration changes of [LocalContext]. */
@Composable
fun rememberSystemDarkMode(): Boolean {
    val context = LocalContext.current
    // The initial value is read once, and remember keeps the state across recompositions.
    val isDarkMode = remember { mutableStateOf(isSystemInDarkMode()) }

    // A new context unregisters the callback from the old one and registers it on the new one.
    DisposableEffect(context) {
        val callback = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Every configuration change, not only a night-mode change, re-reads the system
                // flag. Writing an equal value does not recompose readers.
                isDarkMode.value = isSystemInDarkMode()
            }

            // Required by ComponentCallbacks, and it has nothing to do here.
            override fun onLowMemory() {}
        }
        context.registerComponentCallbacks(callback)
        onDispose {
            context.unregisterComponentCallbacks(callback)
        }
    }

    // Reading the value during composition subscribes the caller, so it recomposes when the flag
    // flips.
    return isDarkMode.value
}
