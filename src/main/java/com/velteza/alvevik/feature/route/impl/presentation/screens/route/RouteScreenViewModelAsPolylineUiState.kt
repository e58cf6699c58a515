/*
 * Converts a route comparison result into a single list of typed polylines for the map. Each line
 * of each segment group gets a type, so the map can style it as visited, possibly visited, not
 * visited or out of path. The four groups are built separately and then joined.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.impl.presentation.components.PolyLineUiState
import model.ComparisonResult

internal fun ComparisonResult?.polylineUiStates(): List<PolyLineUiState> {
    // A null result gives an empty list, so no path is drawn rather than the function failing.
    this ?: return emptyList()

    val visitedPolylines = visitedSegments().lines().map {
        PolyLineUiState(it, PolyLineUiState.Type.VISITED)
    }
    val possiblyVisitedPolylines = possibleVisitedSegments().lines().map {
        PolyLineUiState(it, PolyLineUiState.Type.POSSIBLY_VISITED)
    }
    val notVisitedPolylines = segmentsNotVisited().lines().map {
        PolyLineUiState(it, PolyLineUiState.Type.NOT_VISITED)
    }
    val outOfPathPolylines = outOfPathSegments().lines().map {
        PolyLineUiState(it, PolyLineUiState.Type.OUT_OF_PATH)
    }

    // Possibly visited segments come first, the others follow in drawing order.
    return possiblyVisitedPolylines +
        visitedPolylines +
        notVisitedPolylines +
        outOfPathPolylines
}
