/*
 * Callable that draws map markers for a destination list; invoking it and calling drawMarkers both
 * reach the view model's drawMapMarkers.
 */
package app.navigation.routing

import app.route.model.Destination

class DrawMarkersRef(
    private val viewModel: NavigationViewModel
) : (List<Destination>) -> Unit {

    override fun invoke(list: List<Destination>) {
        drawMarkers(list)
    }

    fun drawMarkers(list: List<Destination>) {
        viewModel.drawMapMarkers(list)
    }
}
