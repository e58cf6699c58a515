/*
 * Callable that passes its auto flag to the view model's chunk-route drawing step.
 */
package app.navigation.routing

class DrawChunkRouteRef(
    private val viewModel: NavigationViewModel
) : (Boolean) -> Unit {

    override fun invoke(auto: Boolean) {
        viewModel.drawChunkRouteAndCalculateToNextDestination(auto)
    }
}
