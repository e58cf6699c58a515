/*
 * Defines the closed set of events the main settings screen sends as a UiAction. Being sealed, it
 * lets a when over it be exhaustive, so any new case must be handled there; row events carry a
 * SettingsItemId, while picker and dialog results carry only the chosen value.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm

import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode

sealed interface MainSettingsAction : UiAction {
    data class ItemClicked(
        val itemId: SettingsItemId,
    ) : MainSettingsAction

    data class ToggleChanged(
        val itemId: SettingsItemId,
        val checked: Boolean,
    ) : MainSettingsAction

    /**
     * Index is a position among the row's options, and nothing here checks its range.
     */
    data class SegmentedOptionSelected(
        val itemId: SettingsItemId,
        val index: Int,
    ) : MainSettingsAction

    /**
     * Value stays the raw entered text, unlike DualNumberConfirmed, so parsing it is left to
     * whoever receives the action.
     */
    data class NumberInputConfirmed(
        val itemId: SettingsItemId,
        val value: String,
    ) : MainSettingsAction

    data class FooterActionClicked(
        val itemId: SettingsItemId,
    ) : MainSettingsAction

    data class ProfilePhotoSelected(
        val photoPath: String,
    ) : MainSettingsAction

    data class SelectorOptionSelected(
        val optionId: String,
    ) : MainSettingsAction

    data class ThemeSelected(
        val themeMode: SettingsThemeMode,
    ) : MainSettingsAction

    data class DateSelected(
        val dateMillis: Long,
    ) : MainSettingsAction

    data class TimeSelected(
        val hourOfDay: Int,
        val minute: Int,
    ) : MainSettingsAction

    data class DualNumberConfirmed(
        val firstValue: Int,
        val secondValue: Int,
    ) : MainSettingsAction

    /**
     * Has no fields, so one shared object is sent each time.
     */
    data object DialogDismissed : MainSettingsAction

    data object DialogConfirmed : MainSettingsAction

    data object BackPressed : MainSettingsAction

    data class LayoutModeChanged(
        val isTwoPane: Boolean,
    ) : MainSettingsAction
}
