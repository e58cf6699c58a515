package com.velteza.alvevik.utils.extensions

import android.content.Context
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.ui.extensions.isDeviceDarkModeEnabled

/**
 * Indicates whether Dark Theme has been enabled for VelteZa screens,
 * falling back to the device setting if the app setting can't be read.
 */
fun Context.isVelteZaDarkThemeEnabled(): Boolean {
    // Any failure reading the app setting falls back to the device's dark mode setting.
    return runCatching {
        RouteForMeApplication.getInstance().settingsApi.isDarkThemeEnabled()
    }.getOrElse {
        isDeviceDarkModeEnabled()
    }
}
