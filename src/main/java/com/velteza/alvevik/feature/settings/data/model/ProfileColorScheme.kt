/*
 * Lists profile color scheme choices and resolves each to dark or not; AUTO follows the device's
 * dark mode flag.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileColorScheme {
    AUTO,
    LIGHT,
    DARK
}

fun ProfileColorScheme.resolvesToDark(isDeviceDarkModeEnabled: Boolean): Boolean {
    return when (this) {
        ProfileColorScheme.AUTO -> isDeviceDarkModeEnabled
        ProfileColorScheme.LIGHT -> false
        ProfileColorScheme.DARK -> true
    }
}
