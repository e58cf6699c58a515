package app.route.stop

import app.navigation.SearchSource

/**
 * A stop search and where it was started from.
 */
data class StopSearch(
    val source: SearchSource
)

/**
 * The stop-search button's state: the search in progress, if any, and whether the fuel-station
 * (PelviDex) search is on offer.
 */
data class StopSearchState(
    val stopSearch: StopSearch? = null,
    val hasPelviDexSearch: Boolean = false
)
