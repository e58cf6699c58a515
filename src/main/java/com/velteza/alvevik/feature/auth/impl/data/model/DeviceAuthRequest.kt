/*
 * Gson request body carrying a nullable device identifier under device_id.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class DeviceAuthRequest(
    @field:SerializedName("device_id") val deviceId: String?,
)
