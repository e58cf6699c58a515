package com.velteza.alvevik.feature.push.impl.data.remote

import kb.c_2

/**
 * Sent under the key device_token; the body carries no member id.
 */
internal data class AssignDeviceTokenRequest(
    @c_2("device_token") val deviceToken: String,
)
