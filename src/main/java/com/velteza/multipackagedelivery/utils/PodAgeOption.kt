/*
 * Option model holding a minimum age, read from JSON key min_age.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class PodAgeOption(
    @SerializedName("min_age")
    val minAge: Float? = null,
)
