package com.velteza.alvevik.core.compose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/**
 * Collection of round shapes used in the application.
 * */
@Immutable
class VelteZaShape(
    val ultraSmall: Shape,
    val extraSmall: Shape,
    val small: Shape,
    val medium: Shape,
    val large: Shape,
    val extraLarge: Shape,
)
