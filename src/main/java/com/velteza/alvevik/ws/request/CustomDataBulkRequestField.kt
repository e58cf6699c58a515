package com.velteza.alvevik.ws.request

import serialization.ApiField

/**
 * Every custom_data value must be a string. The map goes out alongside last_status.
 */
data class CustomDataBulkRequestField(
    @ApiField("custom_data") val customData: Map<String, String>,
    @ApiField("last_status") val lastStatus: Int,
)
