/*
 * Models the settings dialogs as one sealed set of immutable data classes, each tied to the
 * settings item that opened it, so a `when` over them can be exhaustive.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Dialog state shown for a settings item.
 */
sealed interface SettingsDialogUiState {
    /**
     * Every variant overrides this, so code can read the owning item from any dialog state without
     * checking its type.
     */
    val itemId: SettingsItemId

    data class SingleChoice(
        override val itemId: SettingsItemId,
        val title: UiText,
        val subtitle: UiText = UiText.empty(),
        val options: List<SelectorOptionUiState>,
        val selectedOptionId: String,
    ) : SettingsDialogUiState

    /**
     * Unless the caller passes another style, the confirm button uses the DANGER style.
     */
    data class Confirmation(
        override val itemId: SettingsItemId,
        val title: UiText,
        val message: UiText,
        val confirmButtonText: UiText,
        val dismissButtonText: UiText,
        val confirmButtonStyle: VelteZaButtonStyle = VelteZaButtonStyle.DANGER,
    ) : SettingsDialogUiState

    /**
     * The entered value is kept as text and starts empty; `maxValue` is optional and defaults to
     * null.
     */
    data class NumberInput(
        override val itemId: SettingsItemId,
        val title: UiText,
        val subtitle: UiText = UiText.empty(),
        val value: String = "",
        val confirmButtonText: UiText,
        val maxValue: Int? = null,
    ) : SettingsDialogUiState

    /**
     * Fields pair by prefix: the first selection goes with `firstValueRange` and
     * `firstValueSuffix`, the second with the second range and suffix.
     */
    data class DualNumberPicker(
        override val itemId: SettingsItemId,
        val title: UiText,
        val subtitle: UiText = UiText.empty(),
        val firstValueRange: IntRange,
        val secondValueRange: IntRange,
        val selectedFirstValue: Int,
        val selectedSecondValue: Int,
        val firstValueSuffix: UiText,
        val secondValueSuffix: UiText,
        val confirmButtonText: UiText,
    ) : SettingsDialogUiState

    data class DatePicker(
        override val itemId: SettingsItemId,
        val initialDateMillis: Long,
    ) : SettingsDialogUiState

    /**
     * Hour and minute are separate integers, with a flag for 24-hour display.
     */
    data class TimePicker(
        override val itemId: SettingsItemId,
        val initialHour: Int,
        val initialMinute: Int,
        val is24HourFormat: Boolean,
    ) : SettingsDialogUiState
}
