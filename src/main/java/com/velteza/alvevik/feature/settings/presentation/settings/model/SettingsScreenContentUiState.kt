/*
 * Holds one settings screen's title, its blocks, and an optional footer action, which is null by
 * default.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

import com.velteza.alvevik.core.compose.utils.UiText

data class SettingsScreenContentUiState(
    val title: UiText,
    val blocks: List<SettingsBlockUiState>,
    val footerAction: SettingsFooterActionUiState? = null,
)
