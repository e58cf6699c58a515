/*
 * Turns a nullable Duration into compact UiText such as "0 min 40 sec", "4 min 45 sec" or "5 hr 39
 * min", with an optional days prefix. Null gives empty text. A zero or negative duration gives
 * empty text or a zero-hours form, depending on ignoreZeroMilliseconds. Otherwise the duration is
 * split into days, hours, minutes and seconds. The total length in seconds then chooses the format
 * band, and minutes are rounded up for durations of five minutes or more.
 */
package com.velteza.alvevik.core.ui.utils.formatting

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.R as CoreUiResources
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Duration?.formattedDurationUiText(
    ignoreDay: Boolean = false,
    ignoreZeroMilliseconds: Boolean = true,
): UiText {
    if (this == null) return UiText.of("")
    if (ignoreZeroMilliseconds && this <= Duration.ZERO) return UiText.of("")
    // This branch runs only when ignoreZeroMilliseconds is false. It shows a zero hours and "00"
    // minutes text.
    if (this <= Duration.ZERO) {
        return UiText.of("0") +
            UiText.of(CoreUiResources.string.duration_unit_hour).withNarrowNoBreakSpace() +
            UiText.of("00") +
            UiText.of(CoreUiResources.string.duration_unit_minute)
    }

    // rawTotalSeconds includes the days, so it chooses the band by the full length. For example, 1
    // day 10 s equals 86 410 s and uses the hours format.
    val rawTotalSeconds = this.inWholeSeconds
    val days = this.inWholeDays
    val remainder = this - days.toDuration(DurationUnit.DAYS)

    val hours = remainder.inWholeHours
    val remainderAfterHours = remainder - hours.toDuration(DurationUnit.HOURS)
    val minutes = remainderAfterHours.inWholeMinutes
    // This equals remainderAfterHours minus the minutes, so only the leftover seconds (0–59)
    // remain.
    val remainderAfterMinutes =
        remainder - hours.toDuration(DurationUnit.HOURS) - minutes.toDuration(DurationUnit.MINUTES)
    val totalSeconds = remainderAfterMinutes.inWholeSeconds

    // Seconds are not shown from 300 s upward, so 30 or more leftover seconds round the minutes
    // up: 5 min 30 s shows as 6 min.
    val adjustedMinutes =
        if (rawTotalSeconds >= 300 && totalSeconds >= 30) {
            minutes + 1
        } else {
            minutes
        }

    var uiText: UiText = UiText.of("")
    // With ignoreDay set, whole days are dropped rather than folded into the hours: 1 day 2 hr
    // shows as "2 hr 00 min".
    if (days > 0 && !ignoreDay) {
        val daysUiText = UiText.of(days.toString())
        val daysUnitUiText =
            UiText
                .of(CoreUiResources.string.duration_unit_days)
                .withNarrowNoBreakSpace()
        uiText += daysUiText + daysUnitUiText
    }

    uiText +=
        when {
            // Under a minute, minutes is 0 and totalSeconds holds every second, e.g. 7 s gives "0
            // min 07 sec".
            rawTotalSeconds < 60 -> {
                // format like "0 min 40 sec"

                val zeroMinutes = UiText.of("0")
                val minuteUnitUiText = UiText
                    .of(CoreUiResources.string.duration_unit_minute)
                    .withNarrowNoBreakSpace()

                val formattedSeconds = totalSeconds.toString().padStart(2, '0')
                val secondsUiText = UiText.of(formattedSeconds)
                val secondsUnitUiText = UiText.of(
                    CoreUiResources.string.duration_unit_seconds,
                ).withNarrowNoBreakSpace()

                zeroMinutes + minuteUnitUiText + secondsUiText + secondsUnitUiText
            }

            // Here rawTotalSeconds is below 300, so adjustedMinutes equals minutes and the seconds
            // stay exact.
            rawTotalSeconds < 300 -> {
                // format like "4 min 45 sec"

                val minutesUiText = UiText.of(adjustedMinutes.toString())
                val minutesUnitUiText = UiText.of(CoreUiResources.string.duration_unit_minute)
                    .withNarrowNoBreakSpace()

                val formattedSeconds = totalSeconds.toString().padStart(2, '0')
                val secondsUiText = UiText.of(formattedSeconds)
                val secondsUnitUiText =
                    UiText.of(
                        CoreUiResources.string
                            .duration_unit_seconds
                    ).withNarrowNoBreakSpace()

                minutesUiText + minutesUnitUiText + secondsUiText + secondsUnitUiText
            }

            else -> {
                // format like "5 hr 39 min"

                val hoursUiText = UiText.of((hours + adjustedMinutes / 60).toString())
                val hourUnitUiText =
                    UiText.of(CoreUiResources.string.duration_unit_hour)
                        .withNarrowNoBreakSpace()

                val formattedMinutes = (adjustedMinutes % 60).toString().padStart(2, '0')
                val minutesUiText = UiText.of(formattedMinutes)
                // No space is added after the last unit because nothing follows it.
                val minuteUnitUiText = UiText.of(CoreUiResources.string.duration_unit_minute)

                UiText.of("") + (hoursUiText + hourUnitUiText) + (minutesUiText + minuteUnitUiText)
            }
        }

    return uiText
}

/**
 * Appends U+202F, a narrow no-break space, so a unit never wraps away from the number after it.
 */
internal fun UiText.withNarrowNoBreakSpace() = this + UiText.of("\u202F")
