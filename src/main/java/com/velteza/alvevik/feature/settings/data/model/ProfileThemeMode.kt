/*
 * Lists the two explicit theme modes a profile can pick.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileThemeMode {
    LIGHT,
    DARK
}
