/*
 * Immutable snapshot of the duplicate-route screen. It holds the loading and submitting flags, the
 * source route summary, the chosen name, date and time, picker and calendar state, and the derived
 * banner, button and close flag.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import java.time.LocalDate
import java.time.LocalTime
import java.time.YearMonth

data class DuplicateRouteScreenUiState(
    val isLoading: Boolean = true,
    val sourceRoute: SourceRouteUiState? = null,
    val routeName: String = "",
    val selectedDate: LocalDate? = null,
    val selectedTime: LocalTime = LocalTime.of(9, 0),
    val datePickerVisible: Boolean = false,
    val timePickerVisible: Boolean = false,
    val calendarMonth: YearMonth = YearMonth.now(),
    val routeDayInfoByDate: Map<LocalDate, List<RouteDayInfo>> = emptyMap(),
    val minSelectableDate: LocalDate = LocalDate.now(),
    val validation: ValidationBannerUiState? = null,
    val ctaButton: CtaButtonUiState = CtaButtonUiState.Duplicate,
    val isSubmitting: Boolean = false,
    val shouldClose: Boolean = false
) {
    /**
     * True only when loading is done, no submit is running, and a source route, a date and a
     * non-blank name are all present.
     */
    val canSubmit: Boolean
        get() = !isLoading && !isSubmitting && sourceRoute != null && selectedDate != null && routeName.isNotBlank()
}
