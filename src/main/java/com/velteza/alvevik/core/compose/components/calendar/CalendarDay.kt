/*
 * Holds the indicator colors for one calendar day, with none by default.
 */
package com.velteza.alvevik.core.compose.components.calendar

import androidx.compose.ui.graphics.Color

data class CalendarDay(
    val indicators: List<Color> = emptyList()
)
