/*
 * Formats dates and durations for display. A null date gives an empty string, the English locale
 * keeps month and day names fixed, and UTC milliseconds are converted to a date in UTC.
 */
package com.velteza.alvevik.utils.extensions

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

fun LocalDate?.formatUiDate(format: String): String = this
    ?.format(DateTimeFormatter.ofPattern(format, Locale.ENGLISH))
    .orEmpty()

/**
 * Turns seconds into "mm:ss", and minutes are not capped: 125 gives "02:05", and 6000 gives
 * "100:00".
 */
fun Int.toMinutesAndSeconds(): String = "%02d:%02d".format((this / 60), (this % 60))

/**
 * Converts UTC epoch milliseconds into a [LocalDate], reading the date in UTC.
 */
fun Long?.utcMillisToLocalDate(): LocalDate? = this
    ?.let { utcMillis ->
        Instant.ofEpochMilli(utcMillis)
            .atZone(ZoneId.of("UTC"))
            .toLocalDate()
    }
