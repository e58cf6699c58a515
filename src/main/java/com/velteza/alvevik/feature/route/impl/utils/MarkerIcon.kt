package com.velteza.alvevik.feature.route.impl.utils

import androidx.compose.ui.geometry.Offset
import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * A marker icon descriptor together with the anchor it must be drawn with.
 */
data class MarkerIcon(
    val descriptor: BitmapDescriptor,
    val anchor: Offset,
)
