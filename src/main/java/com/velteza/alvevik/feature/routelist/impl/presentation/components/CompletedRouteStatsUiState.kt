package com.velteza.alvevik.feature.routelist.impl.presentation.components

/**
 * Стан секції статистики для завершених маршрутів.
 *
 * - [completedCount] / [failedCount] — абсолютні значення.
 * - [completedPercent] / [failedPercent] — відсотки.
 * - [comparisonRows] — таблиця «планово · фактично».
 */
data class CompletedRouteStatsUiState(
    val completedCount: Int,
    val completedPercent: Int,
    val failedCount: Int,
    val failedPercent: Int,
    val comparisonRows: List<PlannedVsActualRow>,
)
