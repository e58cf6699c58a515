package com.velteza.multipackagedelivery.utils

import json.ApiField

/**
 * One release code entry; ApiField gives the JSON key for each field.
 */
internal data class ReleaseCodeData(
  @field:ApiField("value") val value: String,
  @field:ApiField("description") val description: String,
)
