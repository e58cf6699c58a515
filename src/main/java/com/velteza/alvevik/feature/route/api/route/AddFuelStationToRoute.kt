/*
 * Declares a suspending call that adds a fuel station at a given sequence number to a route,
 * reporting success or failure through Result.
 */
package com.velteza.alvevik.feature.route.api.route

interface AddFuelStationToRoute {
    suspend operator fun invoke(
        stationId: String,
        name: String,
        address: String,
        latitude: Double,
        longitude: Double,
        sequenceNo: Int,
    ): Result<Long>
}
