package com.velteza.alvevik.feature.route.api.address

import app.flow.g_2

interface ObserveRouteAddressesInGeofenceZone {
    /**
     * Each value is a whole list of addresses rather than a single address.
     */
    operator fun invoke(): g_2<List<Address>>
}
