/*
 * Bundles a route id with one of its addresses and an address count.
 */
package com.velteza.legacynotes.data.usecase.route

import com.velteza.alvevik.feature.route.api.address.Address

data class LegacyNotesRouteInfo(
    val routeId: String,
    val addressModel: Address,
    val totalAddressesCount: Int,
)
