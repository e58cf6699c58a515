/*
 * Holds the main settings screen's state as an immutable value, so a change means a new copy; the
 * defaults are the main screen, no dialog, not loading and single-pane layout.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsDialogUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreen

data class MainSettingsViewState(
    val currentScreen: SettingsScreen = SettingsScreen.MAIN,
    val dialog: SettingsDialogUiState? = null,
    val isLoading: Boolean = false,
    val isTwoPane: Boolean = false,
) : UiState
