package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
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
    @SerializedName("fuel_type")
    val fuelType: String? = null,

    @SerializedName("here_fuel_type_id")
    val hereFuelTypeId: Int? = null,

    @SerializedName("price")
    val price: Double? = null,

    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("unit")
    val unit: String? = null,

    @SerializedName("modified")
    val modified: String? = null
)
