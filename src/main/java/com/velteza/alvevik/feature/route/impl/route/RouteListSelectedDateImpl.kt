package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate
import java.time.LocalDate

/**
 * In-memory holder for the currently selected route list date; null until [update] is called.
 */
class RouteListSelectedDateImpl : RouteListSelectedDate {

    /**
     * Volatile, so a date set on one thread is seen by current() on any other without locking.
     */
    @Volatile
    private var selectedDate: LocalDate? = null

    override fun update(date: LocalDate) {
        selectedDate = date
    }

    override fun current(): LocalDate? = selectedDate
}
