package com.velteza.alvevik.core.compose.components

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * One fragment of a detail card value: its text and the style it is drawn with.
 */
data class StyledValuePart(
    val text: UiText,
    val style: StyledValueStyle = StyledValueStyle.Default,
)
