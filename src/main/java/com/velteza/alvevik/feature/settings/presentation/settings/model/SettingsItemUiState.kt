/*
 * Models each row a settings screen can show as immutable data, one variant per row shape, so a
 * renderer can branch exhaustively with a when over this sealed type. Every variant exposes an id
 * and an enabled flag through the shared interface, letting code match, update or disable a row
 * without knowing its shape.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.utils.UiText

sealed interface SettingsItemUiState {
    val id: SettingsItemId
    val isEnabled: Boolean

    /**
     * Only Toggle and Action carry minHeight, defaulting to 56.dp.
     */
    data class Toggle(
        override val id: SettingsItemId,
        val title: UiText,
        val subtitle: UiText = UiText.empty(),
        val checked: Boolean,
        override val isEnabled: Boolean = true,
        val minHeight: Dp = 56.dp,
        val opensSubscriptionOnClick: Boolean = false
    ) : SettingsItemUiState

    data class LabeledValue(
        override val id: SettingsItemId,
        val label: UiText,
        val value: UiText,
        override val isEnabled: Boolean = true
    ) : SettingsItemUiState

    data class AccountSummary(
        override val id: SettingsItemId,
        val title: UiText,
        val subtitle: UiText,
        val photoPath: String = "",
        override val isEnabled: Boolean = true
    ) : SettingsItemUiState

    data class ProfilePreview(
        override val id: SettingsItemId,
        val photoPath: String,
        override val isEnabled: Boolean = true
    ) : SettingsItemUiState

    /**
     * Nothing here checks that selectedIndex lies within options, so builders must keep it between
     * 0 and options.size - 1.
     */
    data class Segmented(
        override val id: SettingsItemId,
        val title: UiText,
        val options: List<UiText>,
        val selectedIndex: Int,
        override val isEnabled: Boolean = true
    ) : SettingsItemUiState

    /**
     * Subtitle and value default to UiText.empty(), and the chevron shows unless turned off.
     */
    data class Action(
        override val id: SettingsItemId,
        val title: UiText,
        val subtitle: UiText = UiText.empty(),
        val value: UiText = UiText.empty(),
        val showChevron: Boolean = true,
        override val isEnabled: Boolean = true,
        val minHeight: Dp = 56.dp
    ) : SettingsItemUiState

    /**
     * Carries labels for both choices plus the currently selected SettingsThemeMode.
     */
    data class ThemeMode(
        override val id: SettingsItemId,
        val lightTitle: UiText,
        val darkTitle: UiText,
        val selectedTheme: SettingsThemeMode,
        override val isEnabled: Boolean = true
    ) : SettingsItemUiState
}
