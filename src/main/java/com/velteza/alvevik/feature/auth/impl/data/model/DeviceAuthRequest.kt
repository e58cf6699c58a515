package com.velteza.alvevik.feature.auth.impl.data.model

import kb.ApiField

/**
 * deviceId is nullable but has no default, so every caller must pass it, even as null.
 */
internal data class DeviceAuthRequest(
    @field:ApiField("device_id") val deviceId: String?,
)
