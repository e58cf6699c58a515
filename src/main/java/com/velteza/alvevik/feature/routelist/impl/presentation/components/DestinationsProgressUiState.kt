package com.velteza.alvevik.feature.routelist.impl.presentation.components

import com.velteza.alvevik.feature.route.api.address.Address

/**
 * Стан секції «Destinations coverage».
 *
 * - [stopStatuses] — статуси зупинок, в порядку показу.
 * - [visitedPercent] — відсоток відвіданих зупинок.
 * - [showInlinePercent] — чи показувати відсоток біля сітки квадратів.
 */
data class DestinationsProgressUiState(
    val stopStatuses: List<Address.Status?>,
    val visitedPercent: Int,
    val showInlinePercent: Boolean = true,
)
