/*
 * Builds route path cache keys, folding the address list into one Int so that a changed address
 * id, latitude, longitude or order usually gives a different key. fromRoute only takes the table
 * id, round-trip flag and addresses from a Route and delegates to fromAddresses.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route

object RoutePathCacheKeyFactory {
    fun fromRoute(
        route: Route,
        pathPointCount: Int,
        pathVersion: Long
    ): RoutePathCacheKey =
        fromAddresses(
            tableId = route.tableId,
            isRoundTrip = route.isRoundTrip,
            pathPointCount = pathPointCount,
            pathVersion = pathVersion,
            addresses = route.addresses
        )

    fun fromAddresses(
        tableId: Long,
        isRoundTrip: Boolean,
        pathPointCount: Int,
        pathVersion: Long,
        addresses: List<Address>
    ): RoutePathCacheKey {
        // Starts at 1 and mixes in each field as 31 * h + field hash, wrapping on Int overflow; an
        // empty list keeps 1.
        var addressCoordinateHash = 1

        addresses.forEachIndexed { _, address ->
            addressCoordinateHash = (31 * addressCoordinateHash + address.addressID.hashCode())
            addressCoordinateHash = (31 * addressCoordinateHash + address.latitude.hashCode())
            addressCoordinateHash = (31 * addressCoordinateHash + address.longtitude.hashCode())
        }

        return RoutePathCacheKey(
            tableId = tableId,
            isRoundTrip = isRoundTrip,
            pathPointCount = pathPointCount,
            pathVersion = pathVersion,
            addressCoordinateHash = addressCoordinateHash
        )
    }
}
