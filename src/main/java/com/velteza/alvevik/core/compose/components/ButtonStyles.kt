package com.velteza.alvevik.core.compose.components

import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle

/**
 * Holds a pair of styles for positive and negative actions.
 */
data class ButtonStyles(
    val positiveStyle: VelteZaButtonStyle,
    val negativeStyle: VelteZaButtonStyle,
)
