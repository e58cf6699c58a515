/*
 * Read-write property passing straight through to the view model's used destination list, with no
 * state of its own.
 */
package app.navigation.routing

import app.route.model.Destination

class UsedDestinationProperty(
    private val viewModel: NavigationViewModel
) {
    var usedDestinationList: MutableList<Destination>
        get() = viewModel.usedDestinationList
        set(value) { viewModel.usedDestinationList = value }
}
