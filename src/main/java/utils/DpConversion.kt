package utils

import android.content.res.Resources

/**
 * This many dp in pixels, at the screen's density.
 */
fun Int.fromDpToPx(): Float = this * Resources.getSystem().displayMetrics.density
