package com.velteza.multipackagedelivery.utils

/**
 * The minimum age is fractional and nullable, so callers must handle a missing value.
 */
internal data class PodAgeOption(
    @kb.c_2("min_age")
    val minAge: Float? = null,
)
