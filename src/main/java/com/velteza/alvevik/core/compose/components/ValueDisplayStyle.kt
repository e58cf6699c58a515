package com.velteza.alvevik.core.compose.components

/**
 * How a detail card value is shown: plain text (links for URLs), a phone or email link, or a
 * single line.
 */
enum class ValueDisplayStyle {
    Default,
    Phone,
    Email,
    SingleLine,
}
