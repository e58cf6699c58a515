/*
 * Holds a labeled metric whose value is a list of text parts, each styled Default, Error or
 * Superscript; the secondary constructor wraps one text as a single Default part.
 */
package com.velteza.alvevik.core.compose.components

import com.velteza.alvevik.core.compose.utils.UiText

data class PropertyMetricUiState(
    val label: UiText,
    val styledTextList: List<StyledTextPart> = emptyList()
) {
    constructor(label: UiText, text: UiText) : this(label, listOf(StyledTextPart(text)))

    data class StyledTextPart(
        val text: UiText,
        val style: StyledTextStyle = StyledTextStyle.Default
    )

    enum class StyledTextStyle {
        Default,
        Error,
        Superscript
    }
}
