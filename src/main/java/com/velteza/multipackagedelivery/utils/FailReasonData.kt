/*
 * One failure reason read from JSON: a value and its description.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class FailReasonData(
    @SerializedName("value")
    val value: String,

    @SerializedName("description")
    val description: String,
)
