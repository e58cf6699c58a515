package com.velteza.alvevik.feature.routesettings.impl.data

import com.velteza.alvevik.data.Address

/**
 * Process-wide holder for a staged list of resolved [Address] stops and an optional
 * departure [Address]. Fields are volatile so readers always see the latest staged values.
 */
object PredefinedRouteAddressStash {

    @Volatile private var addresses: List<Address>? = null
    @Volatile private var departureAddress: Address? = null

    /** Stash the resolved stops and remove any staged departure. */
    fun stage(resolvedAddresses: List<Address>?) {
        addresses = resolvedAddresses
        // Staging stops drops any earlier departure, so call stageDepartureAddress after stage,
        // never before.
        departureAddress = null
    }

    /** Stash an explicit departure address. */
    fun stageDepartureAddress(address: Address?) {
        departureAddress = address
    }

    /** Staged resolved stops, or null when never staged — [clear] resets to null. */
    fun stagedAddresses(): List<Address>? = addresses

    /** Staged departure address, or null when none was staged. */
    fun stagedDepartureAddress(): Address? = departureAddress

    /**
     * Resets both fields, so stagedAddresses() returns null again, not an empty list.
     */
    fun clear() {
        addresses = null
        departureAddress = null
    }
}
