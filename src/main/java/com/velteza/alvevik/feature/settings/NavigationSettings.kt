package com.velteza.alvevik.feature.settings

/**
 * Navigation guidance and display options chosen in Settings.
 */
data class NavigationSettings(
    val speedLimitDisplayMode: SpeedLimitDisplayMode = SpeedLimitDisplayMode.ALWAYS,
    val isDarkColorSchemeEnabled: Boolean = false,
    val isLiveTrafficOverlayEnabled: Boolean = false,
    val isVoiceGuidanceEnabled: Boolean = true,
    val isExtendedGuidanceEnabled: Boolean = false,
)
