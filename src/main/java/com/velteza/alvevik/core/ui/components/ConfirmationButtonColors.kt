/*
 * Pairs a container color with a content color for a confirmation button.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.ui.graphics.Color

data class ConfirmationButtonColors(
    val container: Color,
    val content: Color,
)
