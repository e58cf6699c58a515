package com.velteza.alvevik.repositories.orders

/**
 * Distance filter for the orders list query: when [distanceToOrder] is set,
 * [latitude] and [longitude] must be set with it too, otherwise the endpoint
 * answers 422. All three are null when the filter is not applied.
 *
 * @property distanceToOrder maximum distance between the user position and an
 * order address for that order to be listed.
 * @property latitude latitude of the device's current position, or null.
 * @property longitude longitude of the device's current position, or null.
 */
data class OrderListDistanceFilter(
    val distanceToOrder: Int?,
    val latitude: Double?,
    val longitude: Double?
)
