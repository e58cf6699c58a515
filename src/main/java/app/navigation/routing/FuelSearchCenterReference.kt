/*
 * Wraps the view model's fuel search center lookup as a no-argument function that returns
 * coordinates or null.
 */
package app.navigation.routing

import com.here.sdk.core.GeoCoordinates

class FuelSearchCenterReference(private val viewModel: NavigationViewModel) : () -> GeoCoordinates? {
    override fun invoke(): GeoCoordinates? = viewModel.resolveFuelSearchCenter()
}
