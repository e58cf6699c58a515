/*
 * Holds one selectable option: an id of type T, its title and an optional leading image.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.ui.graphics.painter.Painter

data class SingleChoiceSelectorItemUiState<T>(val id: T, val title: String, val leadingPainter: Painter? = null)
