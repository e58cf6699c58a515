/*
 * Exposes as a flow the route addresses that fall inside a geofence zone.
 */
package com.velteza.alvevik.feature.route.api.address

import kotlinx.coroutines.flow.Flow

interface ObserveRouteAddressesInGeofenceZone {
    operator fun invoke(): Flow<List<Address>>
}
