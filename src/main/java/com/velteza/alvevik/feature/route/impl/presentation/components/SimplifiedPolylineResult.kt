/*
 * Returns each polyline copied with its coordinates simplified at the current tolerance. If any
 * simplification throws, the whole original list is returned unchanged.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.simplifiedPolylineResult(
    allPolylines: List<PolyLineUiState>,
    toleranceMeters: State<Double>,
): List<PolyLineUiState> = runCatching {
    allPolylines.map { polyline ->
        polyline.copy(
            latLngCoordinates = PolylineSimplifier.simplify(
                points = polyline.latLngCoordinates,
                toleranceMeters = toleranceMeters.value,
            ),
        )
    }
}.getOrElse { allPolylines }
