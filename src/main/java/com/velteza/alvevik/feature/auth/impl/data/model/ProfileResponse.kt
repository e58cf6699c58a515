package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * geocodingService defaults to null, so callers must handle it being absent.
 */
data class ProfileResponse(
    @field:c_2("geocoding_service")
    val geocodingService: String? = null,
)
