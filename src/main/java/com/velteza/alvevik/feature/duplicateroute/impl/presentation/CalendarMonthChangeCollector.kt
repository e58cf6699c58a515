package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import java.time.YearMonth
import app.flow.h_2

/**
 * Forwards each collected calendar [YearMonth] to the screen as
 * [DuplicateRouteScreenUiEvent.OnCalendarMonthChange].
 */
internal class CalendarMonthChangeCollector(
    private val onEvent: (DuplicateRouteScreenUiEvent) -> Unit,
) : h_2<YearMonth> {
    /**
     * Every month is forwarded, repeats included; nothing is filtered here.
     */
    override suspend fun emit(value: YearMonth) {
        onEvent(DuplicateRouteScreenUiEvent.OnCalendarMonthChange(value))
    }
}
