/*
 * Cached contour mask tagged with its bitmap generation id and contour width; describes requires
 * both plus a matching pixel count.
 */
package com.velteza.alvevik.feature.route.impl.utils

class ContourMask(
    private val generationId: Int,
    private val contourWidthPx: Int,
    val values: BooleanArray,
) {
    fun describes(generationId: Int, contourWidthPx: Int, pixelCount: Int): Boolean =
        this.generationId == generationId &&
            this.contourWidthPx == contourWidthPx &&
            values.size == pixelCount
}
