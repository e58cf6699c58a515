/*
 * Turns epoch-millisecond timestamps into short display text that depends on how close the date is
 * to today and on the device's 12/24-hour setting. One ordered chain of date checks picks a
 * pattern, and the formatter comes from a shared cache keyed by pattern, zone and locale. Results
 * are UiText, so the labels for today and tomorrow stay string resources.
 */
package com.velteza.alvevik.core.ui.utils.formatting

import android.content.Context
import android.text.format.DateFormat
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.R
import com.velteza.alvevik.core.ui.utils.SUPERSCRIPT_PLUS
import com.velteza.alvevik.core.ui.utils.superscriptMap
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.time.format.DateTimeFormatter as JavaDateTimeFormatter

public class DateTimeFormatter(private val context: Context) {

    /**
     * As a member extension it can only be called inside a DateTimeFormatter scope, for example
     * with(formatter) { time.formattedDateTimeAdaptive() }.
     */
    public fun Long?.formattedDateTimeAdaptive(
        ignoreMonthAndYear: Boolean = false,
        showDateAlways: Boolean = false,
        showDayOffsetSuperscript: Boolean = false,
        startTimeOffset: Long? = null,
        isDotSeparatorBetweenDateAndTime: Boolean = false
    ): UiText {
        // Null, zero and negative timestamps give empty text; any exception later in the block
        // also ends in empty text through runCatching.
        if (this == null || this <= 0) return UiText.empty()

        return runCatching {
            val is24HourFormat = DateFormat.is24HourFormat(context)

            val instant = Instant.ofEpochMilli(this@formattedDateTimeAdaptive)
            val zone = ZoneId.systemDefault()
            val targetDate = instant.atZone(zone).toLocalDate()
            val today = LocalDate.now(zone)
            val tomorrow = today.plusDays(1)
            val year = today.year
            val sixMonthsAgo = today.minusMonths(6)

            val todayText = UiText.of(R.string.today)
            val tomorrowText = UiText.of(R.string.tomorrow)

            // Offsets are counted from the local date of this start time, or from today when no
            // start is given.
            val startDate = startTimeOffset
                ?.let { Instant.ofEpochMilli(it) }
                ?.atZone(zone)?.toLocalDate() ?: today

            val dayOffset = ChronoUnit.DAYS.between(startDate, targetDate).toInt()
            // superscriptMap holds only 1 to 3, so offsets of zero, below zero or above three get
            // no suffix; an offset of 2 gives superscript plus followed by the entry for 2.
            val offsetLabel = superscriptMap[dayOffset]
            val offsetSuffix =
                if (showDayOffsetSuperscript && offsetLabel?.isNotEmpty() == true) "$SUPERSCRIPT_PLUS$offsetLabel"
                else ""

            fun timeFormatter() = cachedFormatter(
                if (is24HourFormat) FORMAT_TIME_24H else FORMAT_TIME_12H,
                zone
            )

            fun dateTimeFormatter(): JavaDateTimeFormatter {
                val pattern = when {
                    is24HourFormat && isDotSeparatorBetweenDateAndTime -> FORMAT_DATE_TIME_24H_WITH_DOT_SEPARATOR
                    is24HourFormat.not() && isDotSeparatorBetweenDateAndTime -> FORMAT_DATE_TIME_12H_WITH_DOT_SEPARATOR
                    is24HourFormat -> FORMAT_DATE_TIME_24H
                    else -> FORMAT_DATE_TIME_12H
                }
                // Locale.US fixes month names to English whatever the device locale, unlike the
                // other formatters here, which use the default format locale.
                return cachedFormatter(pattern, zone, Locale.US)
            }

            when {
                // Branch order matters: time-only beats every check, today beats the year checks,
                // and a date from last year that falls within six months reaches the final branch
                // and shows its year.
                ignoreMonthAndYear -> UiText.of(timeFormatter().format(instant))

                targetDate == today && showDateAlways ->
                    todayText + UiText.of(", " + timeFormatter().format(instant))

                targetDate == today && showDateAlways.not() ->
                    UiText.of(timeFormatter().format(instant))

                targetDate == tomorrow ->
                    tomorrowText + UiText.of(", " + timeFormatter().format(instant))

                targetDate.isBefore(sixMonthsAgo) ->
                    UiText.of(cachedFormatter(FORMAT_DATE_YEAR, zone).format(instant))

                targetDate.year == year ->
                    UiText.of(dateTimeFormatter().format(instant))

                else ->
                    UiText.of(cachedFormatter(FORMAT_DATE_YEAR, zone).format(instant))
            } + UiText.of(offsetSuffix)
        }.getOrNull() ?: UiText.empty()
    }

    public companion object {
        // Time formats
        public const val FORMAT_TIME_12H: String = "h:mm\u202Fa"
        /**
         * Two-digit hour, used by the extension formatters rather than by the adaptive method.
         */
        public const val FORMAT_TIME_12H_ZERO_PADDED: String = "hh:mm\u202Fa"
        public const val FORMAT_TIME_24H: String = "HH:mm"

        // Date formats
        public const val FORMAT_SHORT_DATE: String = "d MMM yyyy"
        public const val FORMAT_DATE_YEAR: String = "MMM d, yyyy"
        public const val FORMAT_DATE_TIME_12H: String = "MMM d, h:mm\u202Fa"
        public const val FORMAT_DATE_TIME_24H: String = "MMM d, HH:mm"
        public const val FORMAT_DATE_TIME_12H_WITH_DOT_SEPARATOR: String = "MMM d \u2022 h:mm\u202Fa"
        public const val FORMAT_DATE_TIME_24H_WITH_DOT_SEPARATOR: String = "MMM d \u2022 HH:mm"

        /**
         * java.time formatters are immutable, so one instance per key can be shared across
         * threads.
         */
        private val formatterCache = ConcurrentHashMap<FormatterKey, JavaDateTimeFormatter>()

        private fun cachedFormatter(
            pattern: String,
            zone: ZoneId,
            locale: Locale = Locale.getDefault(Locale.Category.FORMAT)
        ): JavaDateTimeFormatter {
            val key = FormatterKey(pattern, zone, locale)
            // The zone is attached because formatting an Instant with date fields needs one.
            return formatterCache.computeIfAbsent(key) {
                JavaDateTimeFormatter.ofPattern(it.pattern, it.locale).withZone(it.zone)
            }
        }
    }
}
