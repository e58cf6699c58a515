/*
 * Renders one entry of the vertical month list by looking up the month at the given index and
 * drawing its label and week grid, both bound to the shared calendar state.
 */
package com.velteza.alvevik.core.compose.components.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.YearMonth

/**
 * One month of the vertical list: label, 16 dp gap, then the grid with showWeekHeader off.
 */
class VerticalMonthsItemContent(
    private val items: List<YearMonth>,
    private val state: VelteZaCalendarState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index falls outside items, so the list using this
        // content must report exactly items.size entries.
        val month = items[index]
        Column(modifier = Modifier.fillMaxWidth()) {
            MonthLabel(month = month, date = state.today)
            Spacer(modifier = Modifier.height(16.dp))
            // The horizontal padding applies to the grid only, which leaves the label above it
            // unpadded.
            MonthGrid(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VERTICAL_MONTHS_HORIZONTAL_PADDING),
                weeks = month.weeksInMonth(),
                state = state,
                showWeekHeader = false,
            )
        }
    }
}
