/*
 * Reply to token assignment; only a status of false counts as declined.
 */
package com.velteza.alvevik.feature.push.impl.data.remote

import com.google.gson.annotations.SerializedName

data class AssignDeviceTokenResponse(
    @SerializedName("status") val status: Boolean? = null,
)
