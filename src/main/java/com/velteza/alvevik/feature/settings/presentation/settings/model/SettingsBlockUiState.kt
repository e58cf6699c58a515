package com.velteza.alvevik.feature.settings.presentation.settings.model

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Groups settings items into one section under an optional title.
 */
data class SettingsBlockUiState(
    val title: UiText?,
    val items: List<SettingsItemUiState>,
)
