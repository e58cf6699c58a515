/*
 * Turns each emitted pager page index into a month relative to initialMonth and writes it into the
 * shared calendar state when that month differs.
 */
package com.velteza.alvevik.core.compose.components.calendar

import kotlinx.coroutines.flow.FlowCollector
import java.time.YearMonth

class ExpandedMonthPagerMonthCollector<T>(
    private val initialMonth: YearMonth,
    private val state: VelteZaCalendarState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Page 24 shows the initial month.
        val relativeOffset = value - MONTH_PAGER_CENTER_PAGE
        // One page past the center page yields initialMonth plus one month, and pages before the
        // center give negative offsets.
        val newMonth = initialMonth.plusMonths(relativeOffset.toLong())
        if (newMonth != state.currentMonth) {
            state.setMonth(newMonth)
        }
    }
}
