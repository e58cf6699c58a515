package com.velteza.alvevik.core.ui.extensions

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix

/**
 * A color filter that scales saturation by [saturation] (0 = grey, 1 = unchanged) and then adds
 * [brightness] (on the 0..255 channel scale) to the red, green and blue channels.
 */
fun createSaturationBrightnessColorFilter(saturation: Float, brightness: Float): ColorFilter {
    val matrix = ColorMatrix().apply { setToSaturation(saturation) }
    // Row-major 4x5 matrix: index 4, 9 and 14 are the offsets of the red, green and blue rows.
    matrix.values[4] += brightness
    matrix.values[9] += brightness
    matrix.values[14] += brightness
    return ColorFilter.colorMatrix(matrix)
}
