/*
 * Combines four route segments into one polyline list for the map, coloring the actual path blue,
 * visited parts green, possibly visited parts yellow and not-visited parts red.
 */
package com.velteza.alvevik.utils

import com.google.android.gms.maps.model.PolylineOptions

data class RoutePathSolutionData(
    val segmentsVisited: RoutePathSegment,
    val segmentsPossibleVisited: RoutePathSegment,
    val segmentsNoVisited: RoutePathSegment,
    val actualPath: RoutePathSegment,
    val actualPathProgress: Int,
) {
    /**
     * Built anew on every read, so each access gives fresh PolylineOptions objects.
     */
    val allPolyLineOptionsList: List<PolylineOptions>
        get() {
            val segmentsVisitedPolylines =
                segmentsVisited.asPolyLineOptionsList(colorHexString = "#00FF00")
            val segmentsPossibleVisitedPolylines =
                segmentsPossibleVisited.asPolyLineOptionsList(colorHexString = "#FFFF00")
            val segmentsNoVisitedPolylines =
                segmentsNoVisited.asPolyLineOptionsList(colorHexString = "#FF0000")
            val actualPathVisitedPolylines =
                actualPath.asPolyLineOptionsList(colorHexString = "#0000FF")

            // Order is actual path, visited, possibly visited, not visited; for example 2, 1, 0
            // and 3 lists give 6 entries.
            return actualPathVisitedPolylines +
                    segmentsVisitedPolylines +
                    segmentsPossibleVisitedPolylines +
                    segmentsNoVisitedPolylines
        }
}
