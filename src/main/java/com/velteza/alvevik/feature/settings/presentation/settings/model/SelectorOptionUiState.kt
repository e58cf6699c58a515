package com.velteza.alvevik.feature.settings.presentation.settings.model

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * One selectable option with a string id, display text and an icon that may be absent.
 */
data class SelectorOptionUiState(
    val id: String,
    val title: UiText,
    val leadingIcon: SelectorOptionIconUiState? = null,
)
