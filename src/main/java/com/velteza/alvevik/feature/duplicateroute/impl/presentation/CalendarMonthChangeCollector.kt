package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import java.time.YearMonth
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each collected calendar [YearMonth] to the screen as
 * [DuplicateRouteScreenUiEvent.OnCalendarMonthChange].
 */
class CalendarMonthChangeCollector(
    private val onEvent: (DuplicateRouteScreenUiEvent) -> Unit,
) : FlowCollector<YearMonth> {
    /**
     * Every month is forwarded, repeats included; nothing is filtered here.
     */
    override suspend fun emit(value: YearMonth) {
        onEvent(DuplicateRouteScreenUiEvent.OnCalendarMonthChange(value))
    }
}
