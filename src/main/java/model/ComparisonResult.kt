package model

/**
 * Result of comparing a planned route with the driven path: what was driven along the route, what
 * may have been, what of the planned route is left, and what was driven off it.
 */
data class ComparisonResult(
    val visited: PointList = PointList(),
    val possibleVisited: PointList = PointList(),
    val plannedPath: PointList = PointList(),
    val outOfPath: PointList = PointList(),
) {
    fun visitedSegments(): PointList = visited

    fun possibleVisitedSegments(): PointList = possibleVisited

    fun segmentsNotVisited(): PointList = plannedPath

    fun outOfPathSegments(): PointList = outOfPath
}
