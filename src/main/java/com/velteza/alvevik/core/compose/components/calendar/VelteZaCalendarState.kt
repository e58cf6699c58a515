/*
 * Holds the calendar's observable Compose state: the selected date, the shown month, the expanded
 * flag, day data and optional inclusive selection bounds. selectDate enforces the bounds and moves
 * currentMonth along with the chosen date, while setMonth and toggleExpanded change the view
 * without any bounds check. monthDisplayText formats currentMonth in the default locale.
 */
package com.velteza.alvevik.core.compose.components.calendar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

class VelteZaCalendarState(
    initialSelectedDate: LocalDate = LocalDate.now(),
    initialExpanded: Boolean = false,
    initialMinSelectableDate: LocalDate? = null,
    initialMaxSelectableDate: LocalDate? = null,
) {
    /**
     * Captured once at construction, so it does not advance if this state object outlives
     * midnight.
     */
    val today: LocalDate = LocalDate.now()

    var selectedDate by mutableStateOf(initialSelectedDate)
        internal set

    var currentMonth by mutableStateOf(YearMonth.from(initialSelectedDate))
        internal set

    var expanded by mutableStateOf(initialExpanded)
        internal set

    var dayMap: Map<LocalDate, CalendarDay> by mutableStateOf(emptyMap())

    var minSelectableDate: LocalDate? by mutableStateOf(initialMinSelectableDate)
    var maxSelectableDate: LocalDate? by mutableStateOf(initialMaxSelectableDate)

    /**
     * Both bounds are inclusive and a null bound means no limit; for example, a minimum of Jan 10
     * accepts Jan 10 but rejects Jan 9.
     */
    fun isSelectable(date: LocalDate): Boolean =
        (minSelectableDate == null || !date.isBefore(minSelectableDate!!)) &&
            (maxSelectableDate == null || !date.isAfter(maxSelectableDate!!))

    fun selectDate(date: LocalDate) {
        if (isSelectable(date)) {
            selectedDate = date
            if (date.month != currentMonth.month || date.year != currentMonth.year) {
                currentMonth = YearMonth.from(date)
            }
        }
    }

    fun setMonth(month: YearMonth) {
        currentMonth = month
    }

    fun toggleExpanded() {
        expanded = !expanded
    }

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            // Only a pre-scroll with more than 4 px of negative y collapses the view; Offset.Zero
            // is returned, so nothing is consumed and the child still scrolls.
            if (available.y < -4f && expanded) {
                expanded = false
            }
            return Offset.Zero
        }
    }

    val monthDisplayText: String
        get() = currentMonth.month
            .getDisplayName(TextStyle.FULL, Locale.getDefault()) +
            ", ${currentMonth.year}"
}
