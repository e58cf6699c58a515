/*
 * Flow collector that runs a route deviation check on the cached location at each emission.
 */
package app.navigation.routing

import kotlinx.coroutines.flow.FlowCollector

class LocationEmitter(
    private val viewModel: NavigationViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        onLocationUpdate(value)
    }

    private suspend fun onLocationUpdate(value: Boolean) {
        // Without a cached location, nothing is checked.
        val location = viewModel.locationCache.getLocation() ?: return
        viewModel.deviationController?.checkDeviation(location)
    }
}
