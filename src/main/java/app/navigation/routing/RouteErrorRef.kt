/*
 * Callable routing-error sink; invoking it and calling onRouteError both hand the error to the
 * view model's handleRouteError.
 */
package app.navigation.routing

import com.here.sdk.routing.RoutingError

class RouteErrorRef(
    private val viewModel: NavigationViewModel
) : (RoutingError) -> Unit {

    override fun invoke(error: RoutingError) {
        onRouteError(error)
    }

    fun onRouteError(error: RoutingError) {
        viewModel.handleRouteError(error)
    }

}
