/*
 * Maps backend fuel station records to the UI model and rejects records that cannot be placed on a
 * map; the file-level JvmName fixes the Java class name that holds this top-level function.
 */
@file:JvmName("SearchFuelStationsUiActionKt")

package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.feature.route.api.route.FuelStationOpeningHours
import com.velteza.alvevik.feature.route.api.route.FuelStationPrice
import com.velteza.alvevik.feature.route.api.route.FuelStationResult
import com.velteza.alvevik.retrofit.model.fuelstations.FuelStationDto

/**
 * Maps a raw backend [FuelStationDto] to the UI-facing [FuelStationResult]. Returns null when the
 * station is missing an id or has no resolvable coordinates.
 */
internal fun FuelStationDto.toFuelStationResultOrNull(): FuelStationResult? {
    // A blank id, such as one made only of spaces, counts as missing.
    val stationId = id?.takeIf { it.isNotBlank() } ?: return null
    // Access coordinates win over position, axis by axis: if access has a latitude but no
    // longitude, latitude comes from access and longitude from position.
    val lat = access?.latitude ?: position?.latitude ?: return null
    val lng = access?.longitude ?: position?.longitude ?: return null

    // Name and address fall back to empty strings and the hours and price lists to empty lists;
    // the remaining fields stay nullable as received.
    return FuelStationResult(
        id = stationId,
        name = name.orEmpty(),
        brand = brand,
        address = address?.label.orEmpty(),
        latitude = lat,
        longitude = lng,
        open24x7 = open24x7,
        openingHours = openingHours.orEmpty().map { hours ->
            FuelStationOpeningHours(
                days = hours.days.orEmpty(),
                from = hours.from,
                to = hours.to,
            )
        },
        prices = prices.orEmpty().map { price ->
            FuelStationPrice(
                fuelType = price.fuelType,
                price = price.price,
                currency = price.currency,
                unit = price.unit,
            )
        },
        airDistanceMeters = airDistanceMeters,
        roadDistanceMeters = roadDistanceMeters,
        driveTimeSeconds = driveTimeSeconds,
        detourDistanceMeters = detourDistanceMeters,
        detourTimeSeconds = detourTimeSeconds,
        insertAfterIndex = insertAfterIndex,
    )
}
