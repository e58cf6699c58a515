package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * A fuel price entry for a specific fuel type at a fuel station.
 *
 * @property fuelType The fuel type name.
 * @property hereFuelTypeId The HERE fuel type ID.
 * @property price The fuel price.
 * @property currency The currency code.
 * @property unit The unit of measurement.
 * @property modified The date and time the price was last modified.
 */
data class FuelStationPriceDto(
    @c_2("fuel_type")
    val fuelType: String? = null,

    @c_2("here_fuel_type_id")
    val hereFuelTypeId: Int? = null,

    @c_2("price")
    val price: Double? = null,

    @c_2("currency")
    val currency: String? = null,

    @c_2("unit")
    val unit: String? = null,

    @c_2("modified")
    val modified: String? = null
)
