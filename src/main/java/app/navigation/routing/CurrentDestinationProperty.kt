/*
 * Read-write property passing straight through to the view model's current destination list, with
 * no state of its own.
 */
package app.navigation.routing

import app.route.model.Destination

class CurrentDestinationProperty(
    private val viewModel: NavigationViewModel
) {
    var currentDestinationList: MutableList<Destination>
        get() = viewModel.currentDestinationList
        set(value) { viewModel.currentDestinationList = value }
}
