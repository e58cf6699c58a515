/*
 * Holds a fuel station's address as Gson parses it, mapping snake_case JSON keys onto properties.
 */
package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
/**
 * All fields default to null, so any absent key simply stays null.
 */
data class FuelStationAddressDto(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("house_number")
    val houseNumber: String? = null,
    @SerializedName("postal_code")
    val postalCode: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("country_code")
    val countryCode: String? = null
)
