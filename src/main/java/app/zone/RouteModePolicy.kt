/*
 * Picks IMPORT over CALCULATE only when path following is on and there are two or more current
 * destinations.
 */
package app.zone

import app.route.model.Destination
import app.route.model.RoutingMethod

object RouteModePolicy {

  fun resolveLoadMode(
    isPathFollowingEnabled: Boolean,
    currentDestinationList: List<Destination>,
    usedDestinationList: List<Destination>
  ): RoutingMethod {
    val unusedPathLength = if (isPathFollowingEnabled && currentDestinationList.size > 1) {
      val deliveredCount = usedDestinationList.size
      val lastPathIndex = usedDestinationList.flatMap { it.pathList }.lastIndex
      // Example: two used destinations with three path points each give lastIndex 5 minus 2, which
      // is 3, so IMPORT; no used destinations give -1, so CALCULATE.
      lastPathIndex - deliveredCount
    } else {
      return RoutingMethod.CALCULATE
    }

    if (unusedPathLength > 0) {
      return RoutingMethod.IMPORT
    }

    return RoutingMethod.CALCULATE
  }
}
