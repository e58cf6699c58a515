package com.velteza.alvevik.feature.route.impl.utils

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * Recolors marker bitmaps with a tint color and draws a darker contour along their edges.
 */
object MarkerTint {

    private const val CONTOUR_BRIGHTNESS = 0.6f
    /**
     * At density 2.0 this gives a 2px contour; at 0.75 it rounds to 1px.
     */
    private const val CONTOUR_WIDTH_DP = 1.0f
    private const val MAX_CHANNEL = 255
    private const val RGB_MASK = 0xFFFFFF

    /** Multiplies two 8-bit channels together, normalised back to 8 bits. */
    private fun Int.mulDiv255(other: Int): Int = (this * other + 127) / 255

    /** Scales the RGB channels of [this] by [factor], clamping each channel to 0..255. */
    private fun Int.scaleRgb(factor: Float): Int {
        // A channel of 200 with factor 0.6 gives 120; the clamp only matters for factors above 1.
        fun ch(v: Int) = (v * factor).roundToInt().coerceIn(0, MAX_CHANNEL)
        return (ch((this shr 16) and 0xFF) shl 16) or
            (ch((this shr 8) and 0xFF) shl 8) or
            ch(this and 0xFF)
    }

    /**
     * Returns a new bitmap where every pixel of [base] has its alpha multiplied by the alpha of
     * [tint]. Contour pixels take the tint darkened by [CONTOUR_BRIGHTNESS], all others take the
     * tint's RGB. The contour is [CONTOUR_WIDTH_DP] scaled by [density] wide, at least one pixel.
     */
    @JvmStatic
    fun tintWithContour(
        base: Bitmap,
        @ColorInt tint: Int,
        density: Float,
        masks: ContourMaskCache,
    ): Bitmap {
        // Round, but keep at least 1px so the contour never disappears.
        val contourWidthPx = (density * CONTOUR_WIDTH_DP).roundToInt().coerceAtLeast(1)
        val width = base.width
        val height = base.height
        val pixels = IntArray(width * height)
        // Stride equals width, so pixels and the mask share the row-major index y * width + x.
        base.getPixels(pixels, 0, width, 0, 0, width, height)

        // Must run before the loop below, which overwrites pixels in place and would change the
        // alphas the mask is built from.
        val isContour = masks.maskFor(base, pixels, width, height, contourWidthPx)

        val tintAlpha = tint ushr 24
        val tintRgb = tint and RGB_MASK
        // Contour pixels use a darker shade of the tint.
        val contourRgb = tint.scaleRgb(CONTOUR_BRIGHTNESS)
        for (i in pixels.indices.reversed()) {
            val sa = pixels[i] ushr 24
            // Tint alpha scales source alpha: source 255 with tint 128 gives (255*128+127)/255 =
            // 128.
            val a = sa.mulDiv255(tintAlpha)
            pixels[i] = when {
                // Fully transparent results are stored as 0, leaving no tint color under zero
                // alpha.
                a == 0 -> 0
                // Contour pixels keep the multiplied alpha so antialiased edges are preserved.
                isContour[i] -> (a shl 24) or contourRgb
                else -> (a shl 24) or tintRgb
            }
        }

        // The result is a new bitmap; base is not written, so its generation id and cached mask
        // stay valid.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }
}
