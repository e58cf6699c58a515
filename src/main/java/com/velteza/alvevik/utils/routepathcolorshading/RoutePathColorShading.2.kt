package com.velteza.alvevik.utils.routepathcolorshading

import com.velteza.alvevik.utils.MapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import p8.u
import p8.v_2
import routecomparison.ComparisonResult
import routecomparison.PointList

// Builds one polyline options object per point list, off the main thread.
private suspend fun PointList.asPolyLineOptionsList(
        color: Int = MapUtils.BLUE_ROUTE,
        zIndex: Float = 2f
): List<u> = withContext(Dispatchers.Default) {
    // Yields one options entry per list from lines(), so an empty PointList gives an empty result.
    lines().map { points ->
        u()
                .h2(10f)
                .P1(color)
                .i2(zIndex)
                .d2(2)
                .f2(
                        v_2()
                )
                .Q1(
                        v_2()
                )
                .L1(points)
    }
}

/**
 * Possible-visited and not-visited segments both use blue, so only gray and red set a category
 * apart. All entries keep the default z-index of 2.
 */
suspend fun ComparisonResult.getAllPolyLineOptionsList(): List<u> {
    val visitedSegmentPolyLinesList = visitedSegments().asPolyLineOptionsList(MapUtils.GRAY_ROUTE)
    AppLogger.log("VisitedSegmentLine size: ${visitedSegmentPolyLinesList.size}")

    val segmentsNotVisitedPolyLinesList = segmentsNotVisited().asPolyLineOptionsList(MapUtils.BLUE_ROUTE)
    AppLogger.log("SegmentsNotVisitedLine size: ${segmentsNotVisitedPolyLinesList.size}")

    val parallelExpectedRoutePolyLinesList = outOfPathSegments().asPolyLineOptionsList(MapUtils.RED_ROUTE)
    AppLogger.log("OutOfPathSegmentLine size: ${parallelExpectedRoutePolyLinesList.size}")

    val possiblePolyLinesList = possibleVisitedSegments().asPolyLineOptionsList(MapUtils.BLUE_ROUTE)
    AppLogger.log("PossibleVisitedSegmentLine size: ${possiblePolyLinesList.size}")

    // The merged order is possible, visited, not visited, then out-of-path. Any consumer that
    // relies on list position depends on this order.
    val mergedList = possiblePolyLinesList +
            visitedSegmentPolyLinesList +
            segmentsNotVisitedPolyLinesList +
            parallelExpectedRoutePolyLinesList

    return mergedList
}
