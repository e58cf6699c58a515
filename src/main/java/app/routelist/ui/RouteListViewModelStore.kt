package app.routelist.ui

import androidx.lifecycle.ViewModel

/**
 * Where a route list stood: the first visible item, its top offset in pixels and how many pages
 * were loaded.
 */
data class ScrollPosition(val position: Int, val offset: Int, val page: Int)

/**
 * Activity-scoped state of the route list host: the selected tab and, per tab (assigned routes or
 * all routes), the last resting scroll position.
 */
class RouteListViewModelStore : ViewModel() {

    private var currentPage = 0
    private val scrollStates = HashMap<Boolean, ScrollPosition>()

    fun getCurrentPage(): Int = currentPage

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    fun getState(onlyAssignedRoutes: Boolean): ScrollPosition? = scrollStates[onlyAssignedRoutes]

    fun saveState(onlyAssignedRoutes: Boolean, position: ScrollPosition) {
        scrollStates[onlyAssignedRoutes] = position
    }

    fun clear(onlyAssignedRoutes: Boolean) {
        scrollStates.remove(onlyAssignedRoutes)
    }
}
