package com.velteza.alvevik.core.compose.components

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Represents a section of detail items shown under an optional title.
 *
 * @param title The optional title for this section, displayed as a sub-heading.
 * @param items The list of details to display in the section.
 * @param displayStyle The visual style for the items in this section.
 */
data class DetailCardSectionUiState(
    val title: UiText = UiText.empty(),
    val items: List<DetailCardItemUiState> = emptyList(),
    val displayStyle: DetailCardDisplayStyle = DetailCardDisplayStyle.Row
)
