/*
 * Recovers a failed status stream: the stack trace is printed and an empty date-to-statuses map is
 * emitted instead of rethrowing.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import java.time.LocalDate

internal suspend fun FlowCollector<Map<LocalDate, List<RouteStatusUiState>>>.emitEmptyStatusesOnError(throwable: Throwable) {
	throwable.printStackTrace()
	emit(emptyMap())
}
