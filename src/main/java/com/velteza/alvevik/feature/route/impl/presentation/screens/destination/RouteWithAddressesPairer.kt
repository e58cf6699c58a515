/*
 * Suspending invoke that pairs a route with a list of addresses, returned unchanged and in the
 * order given.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.route.Route

class RouteWithAddressesPairer {
    suspend operator fun invoke(route: Route, addresses: List<Address>): Pair<Route, List<Address>> {
        return route to addresses
    }
}
