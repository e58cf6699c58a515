package com.velteza.alvevik.feature.route.impl.utils

import android.graphics.Bitmap
import java.util.WeakHashMap

class ContourMaskCacheImpl : ContourMaskCache {
    /**
     * Weak keys let a mask be dropped once its bitmap is no longer referenced elsewhere.
     */
    private val masks = WeakHashMap<Bitmap, ContourMask>()
    private val builder = ContourMaskBuilder()

    /**
     * Returns a boolean mask marking the contour pixels of [pixels], reusing a mask cached for
     * the same [base] bitmap instance, generation id and [contourWidthPx]. [base] is only a cache
     * key and must be the bitmap exposing [pixels]; the returned array indexes the same layout as
     * [pixels] and must not be modified by callers.
     */
    override fun maskFor(
        base: Bitmap,
        pixels: IntArray,
        width: Int,
        height: Int,
        contourWidthPx: Int,
    ): BooleanArray {
        // Read once, so the stored mask is tagged with the generation it was checked and built
        // against.
        val generationId = base.generationId
        synchronized(masks) {
            val cached = masks[base]
            if (cached != null && cached.describes(generationId, contourWidthPx, pixels.size)) {
                return cached.values
            }
        }

        // Built outside the lock so other callers are not blocked; two threads may both build, and
        // the later put wins.
        val values = builder.build(pixels, width, height, contourWidthPx)
        synchronized(masks) {
            masks[base] = ContourMask(
                generationId = generationId,
                contourWidthPx = contourWidthPx,
                values = values,
            )
        }
        return values
    }
}
