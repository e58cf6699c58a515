/*
 * Turns the current route flow into RouteInfo for one destination, dropping any emission where the
 * route, its id or that destination is missing.
 */
package com.velteza.deliverytask.api.utils.route

import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import javax.inject.Inject

class ObserveRouteUseCase @Inject constructor(
	private val observeCurrentRoute: ObserveCurrentRoute,
) {

	operator fun invoke(destinationId: Long): Flow<RouteInfo> {
		return observeCurrentRoute()
			.mapNotNull { route ->
				val routeModel = route
				// If several addresses share the id, the first one is used.
				val destination = routeModel?.addresses?.firstOrNull { it.id == destinationId }
				val routeId = routeModel?.id
				if (routeModel != null && destination != null && routeId != null) {
					// The count is the address total minus one, floored at zero: a route of 5
					// addresses gives 4.
					RouteInfo(
						routeId = routeId,
						addressModel = destination,
						totalAddressesCount = (routeModel.addresses.size - 1).coerceAtLeast(0)
					)
				} else {
					null
				}
			}
	}

}
