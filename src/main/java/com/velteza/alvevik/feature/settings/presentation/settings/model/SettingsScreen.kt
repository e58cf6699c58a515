/*
 * Identifies each settings screen; destinationScreen maps rows to every value except MAIN.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

enum class SettingsScreen {
    MAIN,
    APPEARANCE,
    ACCOUNT,
    NAVIGATION,
    DEFAULT_ROUTE,
}
