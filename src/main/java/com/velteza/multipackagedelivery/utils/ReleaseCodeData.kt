package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

/**
 * One release code entry; SerializedName gives the JSON key for each field.
 */
internal data class ReleaseCodeData(
  @field:SerializedName("value") val value: String,
  @field:SerializedName("description") val description: String,
)
