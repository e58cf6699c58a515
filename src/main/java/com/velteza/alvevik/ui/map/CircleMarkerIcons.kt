package com.velteza.alvevik.ui.map

import android.content.Context
import android.graphics.Bitmap
import com.velteza.alvevik.R
import com.velteza.alvevik.utils.BitmapUtils
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.util.IdentityHashMap

/**
 * The four shared circle marker bitmaps, with their descriptors cached
 * per bitmap identity.
 */
internal class CircleMarkerIcons(context: Context) {

    /**
     * All four bitmaps are built at construction with empty text, so isShared can match them by
     * reference.
     */
    val orange: Bitmap = markerBitmap(context, R.drawable.ic_circle_orange)
    val white: Bitmap = markerBitmap(context, R.drawable.ic_circle_white)
    val blue: Bitmap = markerBitmap(context, R.drawable.ic_circle_blue)
    val red: Bitmap = markerBitmap(context, R.drawable.ic_circle_red)

    private val mintLock = Any()
    /**
     * Identity-keyed cache of [BitmapDescriptor]s for the four shared
     * bitmaps. Other bitmaps are never put in this cache. Guarded by
     * [mintLock].
     */
    private val sharedDescriptors =
        IdentityHashMap<Bitmap, BitmapDescriptor>(SHARED_BITMAP_COUNT)

    /**
     * Compares by reference, not equals: an equal-looking copy is not shared and gets a fresh
     * descriptor on every call.
     */
    private fun isShared(bitmap: Bitmap): Boolean =
        bitmap === orange || bitmap === white || bitmap === blue || bitmap === red

    private fun markerBitmap(context: Context, markerRes: Int): Bitmap =
        BitmapUtils.drawTextOnMarkerWithMarginTop(
            context,
            markerRes,
            "",
            R.color.white_default,
        )

    /**
     * Returns a [BitmapDescriptor] for [bitmap], or null when [bitmap] is
     * null. Every descriptor is created while [mintLock] is held; for the
     * shared bitmaps it is created once and then reused from
     * [sharedDescriptors].
     */
    fun descriptorFor(bitmap: Bitmap?): BitmapDescriptor? {
        if (bitmap == null) return null
        // Non-shared bitmaps also get their descriptors created under the lock, so every
        // descriptor creation is serialised.
        synchronized(mintLock) {
            return if (isShared(bitmap)) {
                // The identity map is keyed by reference, so it never holds more than the four
                // shared entries.
                sharedDescriptors.getOrPut(bitmap) {
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                }
            } else {
                BitmapDescriptorFactory.fromBitmap(bitmap)
            }
        }
    }

    /**
     * Creates the descriptors of the four shared bitmaps ahead of their
     * first use.
     */
    fun warmUp() {
        // Calling this more than once creates nothing new, because the shared descriptors are
        // already cached.
        listOf(orange, white, blue, red).forEach { descriptorFor(it) }
    }

    private companion object {
        /** Number of shared (memoised) cluster icon bitmaps. */
        const val SHARED_BITMAP_COUNT = 4
    }
}
