/*
 * Holds one fuel station search result: its identity, brand, address and coordinates, optional
 * round-the-clock flag, lists of opening hours and prices, and optional air, road, drive-time and
 * detour figures, plus an optional index after which the station could be inserted.
 */
package com.velteza.alvevik.feature.route.api.route

data class FuelStationResult(
    val id: String,
    val name: String,
    val brand: String?,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val open24x7: Boolean?,
    val openingHours: List<FuelStationOpeningHours>,
    val prices: List<FuelStationPrice>,
    val airDistanceMeters: Int?,
    val roadDistanceMeters: Int?,
    val driveTimeSeconds: Int?,
    val detourDistanceMeters: Int?,
    val detourTimeSeconds: Int?,
    val insertAfterIndex: Int?,
)
