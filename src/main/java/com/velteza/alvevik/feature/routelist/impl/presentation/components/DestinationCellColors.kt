package com.velteza.alvevik.feature.routelist.impl.presentation.components

import androidx.compose.ui.graphics.Color

/**
 * Набір кольорів клітинок для завершених, очікуваних і невдалих зупинок.
 */
data class DestinationCellColors(
    val completed: Color,
    val pending: Color,
    val failed: Color,
)
