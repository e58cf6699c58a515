/*
 * Context helpers that report device dark mode, as a value or as a flow, detect gesture navigation
 * and show a toast for a UI effect. Dark mode checks UiModeManager first and falls back to the
 * system configuration. Gesture navigation checks a secure setting first and falls back to a
 * framework integer resource.
 */
package com.velteza.alvevik.core.ui.extensions

import android.app.UiModeManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.provider.Settings
import android.widget.Toast
import com.velteza.alvevik.core.ui.CommonUiEffect
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal const val NAVIGATION_MODE = "navigation_mode"

internal const val NAV_BAR_MODE_GESTURAL = 2

internal const val NAV_BAR_MODE_UNSET = -1

/**
 * Every configuration change re-sends a value, including changes unrelated to night mode;
 * distinctUntilChanged drops these repeats.
 */
fun Context.deviceDarkModeFlow(): Flow<Boolean> =
    callbackFlow {
        // Sending at once gives collectors the current state without waiting for a change.
        trySend(isDeviceDarkModeEnabled())
        val callback =
            object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    trySend(isDeviceDarkModeEnabled())
                }

                override fun onLowMemory() {
                    // no-op
                }
            }

        applicationContext.registerComponentCallbacks(callback)
        // Unregistering when collection ends stops the application context from keeping the
        // callback.
        awaitClose { applicationContext.unregisterComponentCallbacks(callback) }
    }.distinctUntilChanged()

fun Context.isDeviceDarkModeEnabled(): Boolean =
    when ((getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.nightMode) {
        UiModeManager.MODE_NIGHT_YES -> true
        UiModeManager.MODE_NIGHT_NO -> false
        else ->
            (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

fun Context.isGestureNavigationEnabled(): Boolean {
    val navigationMode =
        Settings.Secure.getInt(contentResolver, NAVIGATION_MODE, NAV_BAR_MODE_UNSET)
    // -1 means the setting is absent, so the framework default is used instead.
    if (navigationMode != NAV_BAR_MODE_UNSET) {
        return navigationMode == NAV_BAR_MODE_GESTURAL
    }

    val resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    // getIdentifier returns 0 when the resource is absent, which is treated as not gestural.
    if (resourceId <= 0) {
        return false
    }

    return resources.getInteger(resourceId) == NAV_BAR_MODE_GESTURAL
}

fun Context.showToast(effect: CommonUiEffect.ShowToast) {
    val text = effect.text.asString(this)
    val duration = if (effect.isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(this, text, duration).show()
}
