/*
 * UI state for one footer action button: its item id, label text and button style, which defaults
 * to ACCENT.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText

data class SettingsFooterActionUiState(
    val id: SettingsItemId,
    val text: UiText,
    val style: VelteZaButtonStyle = VelteZaButtonStyle.ACCENT,
)
