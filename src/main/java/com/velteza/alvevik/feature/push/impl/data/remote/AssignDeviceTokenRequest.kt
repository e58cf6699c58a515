/*
 * Body for the device-token assignment POST; Gson writes the token as device_token.
 */
package com.velteza.alvevik.feature.push.impl.data.remote

import com.google.gson.annotations.SerializedName

data class AssignDeviceTokenRequest(
    @SerializedName("device_token") val deviceToken: String,
)
