/*
 * Read-write property passing straight through to the view model's location simulator controller,
 * which may be null.
 */
package app.navigation.routing

import app.navigation2.LocationSimulatorController

class SimulateLocationProperty(
    private val vm: NavigationViewModel
) {
    var simulateLocationHelper: LocationSimulatorController?
        get() = vm.simulateLocationHelper
        set(value) { vm.simulateLocationHelper = value }
}
