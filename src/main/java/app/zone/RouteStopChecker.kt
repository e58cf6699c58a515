/*
 * Stateless checks that compare destinations by their address indexInRoute.
 */
package app.zone

import app.route.model.Destination

object RouteStopChecker {

  /** Returns true if no destination in [usedDestinationList] has an indexInRoute greater than [stopIndex]. */
  fun hasUnusedStopAfter(usedDestinationList: List<Destination>, stopIndex: Int): Boolean {
    return usedDestinationList.none { it.address.indexInRoute > stopIndex }
  }

  fun isLastUsedInRoute(usedDestinations: List<Destination>, allDestinations: List<Destination>): Boolean {
    if (usedDestinations.size > 5) return false

    val lastUsed = usedDestinations.lastOrNull() ?: return false
    // Matches on indexInRoute rather than identity, and returns true only when a match sits before
    // the last entry; with four destinations, a match at index 3 gives false.
    val indexInAll = allDestinations.indexOfFirst {
      it.address.indexInRoute == lastUsed.address.indexInRoute
    }
    return indexInAll >= 0 && indexInAll < allDestinations.lastIndex
  }
}
