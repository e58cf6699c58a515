package com.velteza.alvevik.feature.push.impl.data.remote

import kb.c_2

/**
 * Defaulting to null means an absent field is not treated as a decline.
 */
internal data class AssignDeviceTokenResponse(
    @c_2("status") val status: Boolean? = null,
)
