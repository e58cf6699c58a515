/*
 * Marks edge pixels by eroding the alpha channel: a pixel is contour unless every pixel within
 * contourWidthPx on both axes is fully opaque. The square window is split into a horizontal
 * minimum pass, then a vertical one.
 */
package com.velteza.alvevik.feature.route.impl.utils

import kotlin.math.min

class ContourMaskBuilder {
    fun build(
        pixels: IntArray,
        width: Int,
        height: Int,
        contourWidthPx: Int,
    ): BooleanArray {
        val horizontalMin = IntArray(pixels.size)
        for (y in 0 until height) {
            val row = y * width
            for (x in 0 until width) {
                var minAlpha = 255
                for (dx in -contourWidthPx..contourWidthPx) {
                    val sx = x + dx
                    val alpha =
                        if (sx < 0 || sx >= width) 0 else pixels[row + sx] ushr 24
                    minAlpha = min(minAlpha, alpha)
                }
                horizontalMin[row + x] = minAlpha
            }
        }

        val contour = BooleanArray(pixels.size)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var minAlpha = 255
                for (dy in -contourWidthPx..contourWidthPx) {
                    val sy = y + dy
                    val alpha =
                        if (sy < 0 || sy >= height) 0 else horizontalMin[sy * width + x]
                    minAlpha = min(minAlpha, alpha)
                }
                // With radius 1 on a fully opaque 3x3 bitmap, only the centre sees nine opaque
                // alphas, so it alone stays false.
                contour[y * width + x] = minAlpha < OPAQUE_ALPHA
            }
        }
        return contour
    }

    private companion object {
        const val OPAQUE_ALPHA = 0xFF
    }
}
