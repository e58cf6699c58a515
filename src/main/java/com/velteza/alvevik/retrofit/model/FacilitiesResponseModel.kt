package com.velteza.alvevik.retrofit.model

import json.ApiField

/**
 * The facility list and its paging counters arrive nested under the "data" key.
 */
data class FacilitiesResponseModel(@field:ApiField("data") val data: FacilityData)
