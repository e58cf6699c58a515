package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate
import java.time.YearMonth

/** Maps emitted [LocalDate] values to [YearMonth] and forwards to the downstream [FlowCollector]. */
class YearMonthMapCollector(
    private val downstream: FlowCollector<YearMonth>,
) : FlowCollector<LocalDate> {

    override suspend fun emit(value: LocalDate) {
        // Drops the day, so any two dates in one month map to equal values. Repeated months are
        // not filtered out here.
        downstream.emit(YearMonth.from(value))
    }
}
