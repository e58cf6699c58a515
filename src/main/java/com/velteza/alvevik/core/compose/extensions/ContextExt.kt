package com.velteza.alvevik.core.compose.extensions

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Extension function to obtain a color designated by a reference attribute.
 *
 * @param attr Attribute reference to resolve.
 * @return Resolved color value resource color ARGB integer
 */
@ColorInt
fun Context.getColorFromAttr(
    @AttrRes attr: Int,
): Int {
    val typedValue = TypedValue()
    // If the attribute is missing from the theme, data stays 0, so the result is transparent.
    theme.resolveAttribute(attr, typedValue, true)
    // A non-zero resourceId means the attribute points to a color resource, which is looked up
    // instead of using data.
    if (typedValue.resourceId != 0) {
        return ContextCompat.getColor(this, typedValue.resourceId)
    }
    return typedValue.data
}
