/*
 * Models one fuel station from a JSON response, nesting the address, coordinate, opening-hours and
 * price objects that Gson fills from their own keys. Both position and access reuse the same
 * latitude/longitude type.
 */
package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
/**
 * Numeric distance, time and index fields arrive as nullable Int values, and every property
 * defaults to null, so callers must handle absent data for each one.
 */
data class FuelStationDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("brand")
    val brand: String? = null,
    @SerializedName("position")
    val position: FuelStationPositionDto? = null,
    @SerializedName("access")
    val access: FuelStationPositionDto? = null,
    @SerializedName("address")
    val address: FuelStationAddressDto? = null,
    @SerializedName("open_24x7")
    val open24x7: Boolean? = null,
    @SerializedName("opening_hours")
    val openingHours: List<FuelStationOpeningHoursDto>? = null,
    @SerializedName("prices")
    val prices: List<FuelStationPriceDto>? = null,
    @SerializedName("air_distance_meters")
    val airDistanceMeters: Int? = null,
    @SerializedName("road_distance_meters")
    val roadDistanceMeters: Int? = null,
    @SerializedName("drive_time_seconds")
    val driveTimeSeconds: Int? = null,
    @SerializedName("detour_distance_meters")
    val detourDistanceMeters: Int? = null,
    @SerializedName("detour_time_seconds")
    val detourTimeSeconds: Int? = null,
    @SerializedName("insert_after_index")
    val insertAfterIndex: Int? = null
)
