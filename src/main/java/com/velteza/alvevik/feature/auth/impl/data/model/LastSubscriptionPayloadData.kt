package com.velteza.alvevik.feature.auth.impl.data.model

import kb.ApiField

/**
 * expirationDate is kept as a raw string and is not parsed here.
 */
internal data class LastSubscriptionPayloadData(
    @field:ApiField("expirationDate") val expirationDate: String? = null,
)
