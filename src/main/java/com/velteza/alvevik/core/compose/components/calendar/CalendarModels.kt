/*
 * Sets a Sunday-first weekday order with one-letter labels, a remembered calendar state, and the
 * splitting of a month into seven-day grid rows.
 */
package com.velteza.alvevik.core.compose.components.calendar

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields

/**
 * linkedMapOf keeps insertion order, so the keys run from Sunday to Saturday; labels repeat, so a
 * label does not identify a single day.
 */
val ORDERED_DAYS_WITH_LABELS = linkedMapOf(
    DayOfWeek.SUNDAY to "S",
    DayOfWeek.MONDAY to "M",
    DayOfWeek.TUESDAY to "T",
    DayOfWeek.WEDNESDAY to "W",
    DayOfWeek.THURSDAY to "T",
    DayOfWeek.FRIDAY to "F",
    DayOfWeek.SATURDAY to "S",
)

val ORDERED_DAYS = ORDERED_DAYS_WITH_LABELS.keys.toList()

@Composable
fun rememberVelteZaCalendarState(
    date: LocalDate = LocalDate.now(),
    isExpanded: Boolean = false,
    minSelectableDate: LocalDate? = null,
    maxSelectableDate: LocalDate? = null
): VelteZaCalendarState {
    // With no keys, the state is built once, and later changes to the arguments are ignored.
    return remember {
        VelteZaCalendarState(
            initialSelectedDate = date,
            initialExpanded = isExpanded,
            initialMinSelectableDate = minSelectableDate,
            initialMaxSelectableDate = maxSelectableDate
        )
    }
}

@RequiresApi(Build.VERSION_CODES.O)
internal fun YearMonth.weeksInMonth(): List<List<LocalDate?>> {
    val monthStart = atDay(1)
    val monthEnd = atEndOfMonth()
    val firstDayOfWeek = DayOfWeek.SUNDAY // Неделя начинается с воскресенья
    val weekFields = WeekFields.of(firstDayOfWeek, 1)

    val allWeeks = mutableListOf<List<LocalDate?>>()
    // Moves back to the Sunday on or before the 1st; if the 1st is a Sunday, it stays put.
    var weekStart = monthStart.with(weekFields.dayOfWeek(), 1)

    // A row is added while its start is on or before the month's last day, and days outside the
    // month become null.
    while (weekStart.isBefore(monthEnd) || weekStart == monthEnd || weekStart.isBefore(monthStart.plusDays(1))) {
        val days = buildList {
            for (i in 0..6) {
                val day = weekStart.plusDays(i.toLong())
                add(
                    if (day.month == this@weeksInMonth.month && day.year == this@weeksInMonth.year)
                        day
                    else
                        null
                )
            }
        }

        allWeeks.add(days)
        // For example, March 2023 starts on a Wednesday, so rows begin February 26 through March
        // 26: the first has three leading nulls and the last one trailing null, and the April 2
        // start ends the loop.
        weekStart = weekStart.plusWeeks(1)

        // Если началась следующая неделя, но она уже за пределами текущего месяца и нет нужных дней — можно остановиться.
        if (weekStart.month != month && weekStart.isAfter(monthEnd)) break
    }

    return allWeeks
}
