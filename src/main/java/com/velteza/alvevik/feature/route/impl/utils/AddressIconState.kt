/*
 * Bundles an address icon's optional text, icon and glyph drawables, text color and optional tint
 * color.
 */
package com.velteza.alvevik.feature.route.impl.utils

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class AddressIconState(
    val text: String?,
    @DrawableRes val iconResId: Int,
    @ColorInt val textColor: Int,
    @ColorInt val tintColor: Int?,
    @DrawableRes val glyphResId: Int,
)
