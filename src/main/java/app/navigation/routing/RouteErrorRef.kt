package app.navigation.routing

import com.here.sdk.routing.RoutingError

/**
 * Adapts the view model's error handler to a function type; invoke and onRouteError act alike.
 */
class RouteErrorRef(
    private val viewModel: NavigationViewModel
) : (RoutingError) -> Unit {

    override fun invoke(p1: RoutingError) {
        onRouteError(p1)
    }

    fun onRouteError(error: RoutingError) {
        viewModel.handleRouteError(error)
    }

}
