/*
 * Emits an empty date-to-statuses map, giving collectors a value that holds no route statuses for
 * any day.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import java.time.LocalDate

internal suspend fun FlowCollector<Map<LocalDate, List<RouteStatusUiState>>>.emitEmptyStatuses() {
	emit(emptyMap())
}
