/*
 * Turns each emitted list of visible indices into the set of those months, widened by one month on
 * each side and clamped to the list's bounds.
 */
package com.velteza.alvevik.core.compose.components.calendar

import kotlinx.coroutines.flow.FlowCollector
import java.time.YearMonth

class VerticalMonthsVisibleCollector<T>(
    private val months: List<YearMonth>,
    private val onVisibleMonthsChanged: (Set<YearMonth>) -> Unit,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        if (value.isEmpty()) return
        // For example, visible [3, 4] reports months 2 to 5, and visible [0] reports months 0 to
        // 1.
        val firstVisibleIndex = (value.min() - 1).coerceAtLeast(0)
        val lastVisibleIndex = (value.max() + 1)
            .coerceAtMost(months.lastIndex)

        onVisibleMonthsChanged(
            (firstVisibleIndex..lastVisibleIndex).map { index -> months[index] }.toSet(),
        )
    }
}
