package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * Every part is nullable with a null default, so callers must handle any subset being absent.
 */
data class FuelStationAddressDto(
    @c_2("label")
    val label: String? = null,
    @c_2("street")
    val street: String? = null,
    @c_2("house_number")
    val houseNumber: String? = null,
    @c_2("postal_code")
    val postalCode: String? = null,
    @c_2("city")
    val city: String? = null,
    @c_2("state")
    val state: String? = null,
    @c_2("country_code")
    val countryCode: String? = null
)
