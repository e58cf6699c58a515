/*
 * Turns a flow of dates into a flow of their year-months.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate
import java.time.YearMonth

/** Maps a Flow<LocalDate> to Flow<YearMonth>. */
class YearMonthMapFlow(
    private val source: Flow<LocalDate>,
) : Flow<YearMonth> {

    override suspend fun collect(collector: FlowCollector<YearMonth>) {
        // Every date is forwarded, so two dates in one month emit that month twice.
        source.collect(YearMonthMapCollector(collector))
    }
}
