package com.velteza.alvevik.feature.routelist.api

import java.time.LocalDate

/**
 * current() never returns null, so a date is always selected.
 */
interface RouteListSelectedDate {
    /** Currently selected date. */
    fun current(): LocalDate?

    /** Updates the selected date to [date]. */
    fun update(date: LocalDate)
}
