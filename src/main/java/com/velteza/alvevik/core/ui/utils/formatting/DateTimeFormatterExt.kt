/*
 * Fixed-pattern formatters for local dates and times, built once when this file's class loads,
 * using the locale that is current at that moment.
 */
@file:JvmName("DateTimeFormatterKt")

package com.velteza.alvevik.core.ui.utils.formatting

import java.time.LocalDate
import java.time.LocalTime
import java.util.Locale
import java.time.format.DateTimeFormatter as JavaDateTimeFormatter

internal val SHORT_DATE_FORMATTER =
    JavaDateTimeFormatter.ofPattern(DateTimeFormatter.FORMAT_SHORT_DATE, Locale.getDefault())

/**
 * Zero-padded hour, so nine o'clock prints as 09.
 */
internal val CLOCK_TIME_12H_FORMATTER =
    JavaDateTimeFormatter.ofPattern(DateTimeFormatter.FORMAT_TIME_12H_ZERO_PADDED, Locale.getDefault())

public fun LocalDate.formattedShortDate(): String =
    format(SHORT_DATE_FORMATTER)

public fun LocalTime.formattedClockTime12h(): String =
    format(CLOCK_TIME_12H_FORMATTER)
