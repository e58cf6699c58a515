/*
 * Summary of the route being copied; a null originalStartTime means its start time is unknown.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import com.velteza.alvevik.core.compose.utils.UiText
import java.time.LocalTime

data class SourceRouteUiState(
    val originalStartTime: LocalTime?,
    val originalName: String,
    val durationText: UiText,
    val distanceText: UiText,
    val destinationCount: Int
)
