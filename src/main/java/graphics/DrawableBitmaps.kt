package graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Returns a [Bitmap] of this drawable with the given size and config.
 * The backing bitmap of a [BitmapDrawable] is reused, or scaled, when the
 * config matches; otherwise the drawable is drawn into a new bitmap.
 */
fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    // A BitmapDrawable's own bitmap is returned as-is, scaled or redrawn, depending on config and
    // size.
    if (this is BitmapDrawable) {
        if (bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        // A null config accepts whatever config the backing bitmap has. The returned bitmap may be
        // the drawable's own instance.
        if (config == null || bitmap.config == config) {
            return if (width == bitmap.width && height == bitmap.height) {
                bitmap
            } else Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    val oldLeft = bounds.left
    val oldTop = bounds.top
    val oldRight = bounds.right
    val oldBottom = bounds.bottom

    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    // draw() renders into the current bounds, so they must cover the whole target bitmap.
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))

    // Restore the bounds the drawable had before it was drawn into the bitmap.
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}
