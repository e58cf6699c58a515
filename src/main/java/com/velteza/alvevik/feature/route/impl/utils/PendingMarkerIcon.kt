/*
 * Holds an address with its rendered marker bitmap and the anchor to draw it with.
 */
package com.velteza.alvevik.feature.route.impl.utils

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import com.velteza.alvevik.feature.route.api.address.Address

class PendingMarkerIcon(
    val address: Address,
    val bitmap: Bitmap,
    val anchor: Offset,
)
