/*
 * Renders settings screens for previews, with fixed data and no behaviour. Two composable lambdas
 * map a default SettingsState through toScreenUiState and pass the result to SettingsContent with
 * a MainSettingsLayout. Two preview functions instead wrap MainSettingsScreen in VelteZaTheme and
 * feed it previewMainSettingsState(). Every callback is an empty lambda, so taps, toggles,
 * searches and text edits change nothing on screen.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import androidx.compose.runtime.Composable
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.presentation.settings.mapper.toScreenUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.MainSettingsScreenUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreen
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

// Main settings screen built from a default settings state
internal val mainScreenPreview: @Composable (() -> Unit) = @Composable {
        // A freshly constructed SettingsState, so every setting shows its default value.
        val rawState = SettingsState()
        // Only the screen part of the mapped state is kept and rewrapped with SettingsScreen.MAIN,
        // unlike the appearance preview, which passes the mapper result straight through.
        val screenState =
            MainSettingsScreenUiState(
                screen = SettingsScreen.MAIN,
                rawState.toScreenUiState(SettingsScreen.MAIN, "").screen
            )

        // onOpenDev is null here but an empty lambda in the appearance preview; every other
        // handler is a no-op.
        SettingsContent(
            uiState = screenState,
            layout = MainSettingsLayout(),
            onBackClick = {},
            onOpenDev = null,
            onSignOutClick = {},
            onItemClick = {},
            onToggleChanged = { _, _ -> },
            onOptionSelected = { _, _ -> },
            onThemeModeSelected = {},
            onSearch = {},
            onRangeChange = { _, _ -> },
            onSupportClick = {},
            onAboutClick = {},
            onTextValueChange = { _, _ -> },
            onItemInfoClick = {}
        )
    }

// Appearance settings screen with the side navigation shown
internal val appearanceScreenPreview: @Composable (() -> Unit) = @Composable {
        val rawState = SettingsState()
        // showSideNav = true is the only argument that differs from the main preview's mapping
        // call.
        val screenState = rawState.toScreenUiState(SettingsScreen.APPEARANCE, "", showSideNav = true)

        SettingsContent(
            uiState = screenState,
            layout = MainSettingsLayout(),
            onBackClick = {},
            onOpenDev = {},
            onSignOutClick = {},
            onItemClick = {},
            onToggleChanged = { _, _ -> },
            onOptionSelected = { _, _ -> },
            onThemeModeSelected = {},
            onSearch = {},
            onRangeChange = { _, _ -> },
            onSupportClick = {},
            onAboutClick = {},
            onTextValueChange = { _, _ -> },
            onItemInfoClick = {}
        )
    }

@LightAndDarkThemePreview
@Composable
internal fun SettingsScreenPreview(
) {
    // MainSettingsScreen is composed inside VelteZaTheme so it reads the app's theme values.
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

@Composable
internal fun SettingsScreenTwoPanePreview(
) {
    VelteZaTheme {
        // Same state and no-op callbacks as SettingsScreenPreview; the two functions differ only
        // in their annotations.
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
