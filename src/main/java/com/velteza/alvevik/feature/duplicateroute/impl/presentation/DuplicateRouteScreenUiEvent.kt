/*
 * Lists the user actions the duplicate-route screen reports: the duplicate tap, route name edits,
 * and the open, confirm and dismiss steps for both the date and time pickers.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth

sealed interface DuplicateRouteScreenUiEvent {
    data object OnDuplicateClick : DuplicateRouteScreenUiEvent
    data class OnRouteNameChange(val value: String) : DuplicateRouteScreenUiEvent

    data object OnDateChipClick : DuplicateRouteScreenUiEvent
    /**
     * CalendarMonthChangeCollector sends this for each YearMonth it collects. The time picker has
     * no matching event.
     */
    data class OnCalendarMonthChange(val month: YearMonth) : DuplicateRouteScreenUiEvent
    data class OnDateConfirmed(val date: LocalDate) : DuplicateRouteScreenUiEvent
    data object OnDatePickerDismiss : DuplicateRouteScreenUiEvent

    data object OnTimeChipClick : DuplicateRouteScreenUiEvent
    data class OnTimeConfirmed(val time: LocalTime) : DuplicateRouteScreenUiEvent
    data object OnTimePickerDismiss : DuplicateRouteScreenUiEvent
}
