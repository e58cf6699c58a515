package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * All fields default to null, so an empty instance is valid. Position and access share one
 * coordinate type but are separate values. Data-class equality compares the hours and price lists
 * element by element.
 */
data class FuelStationDto(
    @c_2("id")
    val id: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("brand")
    val brand: String? = null,
    @c_2("position")
    val position: FuelStationPositionDto? = null,
    @c_2("access")
    val access: FuelStationPositionDto? = null,
    @c_2("address")
    val address: FuelStationAddressDto? = null,
    @c_2("open_24x7")
    val open24x7: Boolean? = null,
    @c_2("opening_hours")
    val openingHours: List<FuelStationOpeningHoursDto>? = null,
    @c_2("prices")
    val prices: List<FuelStationPriceDto>? = null,
    @c_2("air_distance_meters")
    val airDistanceMeters: Int? = null,
    @c_2("road_distance_meters")
    val roadDistanceMeters: Int? = null,
    @c_2("drive_time_seconds")
    val driveTimeSeconds: Int? = null,
    @c_2("detour_distance_meters")
    val detourDistanceMeters: Int? = null,
    @c_2("detour_time_seconds")
    val detourTimeSeconds: Int? = null,
    @c_2("insert_after_index")
    val insertAfterIndex: Int? = null
)
