package com.velteza.alvevik.feature.settings.presentation.settings

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

/**
 * The annotation renders this preview in both light and dark themes.
 */
@LightAndDarkThemePreview
@Composable
internal fun SettingsScreenPreview(
) {
    // The app theme wrapper supplies the colours and typography the screen reads.
    VelteZaTheme {
        // Every callback is a no-op, so the preview shows only the sample state.
        MainSettingsScreen(
            state = previewMainSettingsState(),
            onBackClick = {},
            onLogout = {},
            onBiometricsBlockedChange = {},
            onItemClick = {},
            onToggleChanged = { _, _ -> },
            onSegmentedOptionSelected = { _, _ -> },
            onThemeSelected = {},
        )
    }
}

@Composable
internal fun SettingsScreenTwoPanePreview(
) {
    VelteZaTheme {
        MainSettingsScreen(
            state = previewMainSettingsState(),
            onBackClick = {},
            onLogout = {},
            onBiometricsBlockedChange = {},
            onItemClick = {},
            onToggleChanged = { _, _ -> },
            onSegmentedOptionSelected = { _, _ -> },
            onThemeSelected = {},
        )
    }
}
