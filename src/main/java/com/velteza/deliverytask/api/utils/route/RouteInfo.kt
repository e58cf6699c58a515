package com.velteza.deliverytask.api.utils.route

import com.velteza.alvevik.feature.route.api.address.Address

/**
 * Carries a route id, the matched address and the route's address count less one.
 */
data class RouteInfo(
	val routeId: String,
	val addressModel: Address,
	val totalAddressesCount: Int,
)
