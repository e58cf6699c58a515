/*
 * Small helpers: a Compose modifier that reports tap positions, phone number formatting in
 * national style, the current epoch time in seconds, and parsing of hex text into a Compose Color.
 */
package com.velteza.multipackagedelivery.utils

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Calendar
import java.util.Locale

internal fun Modifier.detectTouch(onTouch: (Float, Float) -> Unit): Modifier =
    pointerInput(Unit) {
        // Keyed on Unit, this gesture block is not restarted on recomposition, so it keeps calling
        // the onTouch it captured first.
        detectTapGestures(onTap = { offset ->
            onTouch(
                offset.x,
                offset.y,
            )
        })
    }

internal fun formatPhoneNumber(context: Context, number: String): String {
    val phoneUtil = PhoneNumberUtil.createInstance(context)

    return try {
        // Numbers without a leading plus sign are read against the device locale's country as the
        // region.
        val number = phoneUtil.parse(number, Locale.getDefault().country)
        phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
    } catch (e: NumberParseException) {
        // This is the original parameter, because the parsed value is scoped to the try block, so
        // a parse failure returns the input unchanged.
        number
    }
}

/**
 * The millisecond count is epoch-based and independent of time zone; integer division truncates,
 * so 1999 ms gives 1.
 */
internal fun getUtcTimeInSeconds() = Calendar.getInstance().timeInMillis / 1000


internal fun String.toColorOrNull(): Color? {
    val cleanString = removePrefix("#")
    val colorString = when (cleanString.length) {
        // Each shorthand digit is doubled, so "#abc" becomes "aabbcc".
        3 -> cleanString.map { "$it$it" }.joinToString("")
        6, 8 -> cleanString
        else -> return null
    }

    return try {
        val colorValue = colorString.toLong(16)
        when (colorString.length) {
            // RGB without alpha gets a fully opaque alpha channel
            6 -> Color(colorValue or 0xFF000000)
            // Eight digits are read as AARRGGBB, so "80FF0000" is half-transparent red.
            8 -> Color(colorValue)
            else -> null
        }
    } catch (e: NumberFormatException) {
        // Non-hex input such as "#zzz" fails toLong and yields null.
        null
    }
}
