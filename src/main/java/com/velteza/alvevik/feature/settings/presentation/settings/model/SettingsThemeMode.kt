/*
 * Two theme mode values for settings: light or dark.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

enum class SettingsThemeMode {
    LIGHT,
    DARK,
}
