/*
 * Turns an Address into a map-marker bitmap with text drawn on it. The address's marker icon and
 * text colour are always used. The presence of a custom marker colour decides which BitmapUtils
 * overload draws it. With a colour set, a glyph chosen from the marker type is drawn as well.
 */
package com.velteza.alvevik.ui.helpers

import android.content.Context
import android.graphics.Bitmap
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.utils.BitmapUtils

object MarkerBitmaps {

    @JvmStatic
    fun buildMarkerBitmap(context: Context, address: Address, text: String): Bitmap {
        val markerDrawableRes = address.markerIcon
        val markerColor = address.customMarkerColor
        // A null customMarkerColor means the plain overload is used, and markerType is ignored.
        return if (markerColor != null) {
            BitmapUtils.drawTextOnMarkerWithMarginTop(
                context,
                markerDrawableRes,
                glyphForMarkerType(address.markerType),
                markerColor,
                text,
                address.markerTextColor
            )
        } else {
            BitmapUtils.drawTextOnMarkerWithMarginTop(
                context,
                markerDrawableRes,
                text,
                address.markerTextColor
            )
        }
    }

    /**
     * Type 0 maps to the flag glyph and type 2 to the pin glyph. Every other type, 1 included,
     * returns 0.
     */
    private fun glyphForMarkerType(type: Int): Int =
        when (type) {
            0 -> R.drawable.ic_flag_custom_marker
            2 -> R.drawable.ic_pin_custom_marker
            else -> 0
        }
}
