/*
 * Supplies a per-pixel contour mask for a bitmap, letting implementations reuse earlier masks.
 */
package com.velteza.alvevik.feature.route.impl.utils

import android.graphics.Bitmap

interface ContourMaskCache {
    fun maskFor(
        base: Bitmap,
        pixels: IntArray,
        width: Int,
        height: Int,
        contourWidthPx: Int,
    ): BooleanArray
}
