package com.velteza.alvevik.core.compose.components

/**
 * Colour and weight of a [StyledValuePart]: soft text, or bold danger/positive accents.
 */
enum class StyledValueStyle {
    Default,
    Danger,
    Positive,
}
