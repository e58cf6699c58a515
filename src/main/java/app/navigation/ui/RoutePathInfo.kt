/*
 * Immutable snapshot of every tracked path category, with behindPathSize counting both behind
 * lists.
 */
package app.navigation.ui

data class RoutePathInfo(
    val behindPathSize: Int,
    val behindPath: List<RoutePolyline>,
    val behindUnreachablePath: List<RoutePolyline>,
    val currentAheadPath: RoutePolyline?,
    val aheadChunkPath: RoutePolyline?,
    val reroutingPath: RoutePolyline?,
    val fullReroutingRoute: RoutePolyline?,
)
