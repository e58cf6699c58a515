package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * Days, from and to stay raw strings; nothing here checks their format or order.
 */
data class FuelStationOpeningHoursDto(
    @c_2("days")
    val days: List<String>? = null,
    @c_2("from")
    val from: String? = null,
    @c_2("to")
    val to: String? = null
)
