package com.velteza.alvevik.feature.route.impl.utils

import androidx.compose.ui.geometry.Offset
import mapicon.IconDescriptor

/**
 * A marker icon descriptor together with the anchor it must be drawn with.
 */
data class MarkerIcon(
    val descriptor: IconDescriptor,
    val anchor: Offset,
)
