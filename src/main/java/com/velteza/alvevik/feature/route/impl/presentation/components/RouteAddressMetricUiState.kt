/*
 * Holds a metric label and the ordered text parts forming its value, each part styled Default
 * unless set. The secondary constructor wraps one text as a single default-styled part.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.velteza.alvevik.core.compose.utils.UiText

data class RouteAddressMetricUiState(
    val label: UiText,
    val styledTextList: List<StyledTextPart> = emptyList(),
) {

    constructor(
        label: UiText,
        text: UiText,
    ) : this(
        label = label,
        styledTextList = listOf(
            StyledTextPart(
                text = text,
            )
        )
    )

    data class StyledTextPart(
        val text: UiText,
        val style: StyledTextStyle = StyledTextStyle.Default,
    )

    enum class StyledTextStyle {
        Default,
        Error,
        Superscript,
    }
}
