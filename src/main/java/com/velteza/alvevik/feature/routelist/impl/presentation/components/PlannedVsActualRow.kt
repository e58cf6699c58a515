package com.velteza.alvevik.feature.routelist.impl.presentation.components

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Рядок таблиці «Planned vs Actual» (секція завершеного маршруту).
 *
 * [isActualWorse] — чи фактичне значення [actual] гірше за планове.
 */
data class PlannedVsActualRow(
    val label: UiText,
    val planned: UiText,
    val actual: UiText,
    val isActualWorse: Boolean = false,
)
