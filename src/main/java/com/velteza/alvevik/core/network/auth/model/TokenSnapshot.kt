package com.velteza.alvevik.core.network.auth.model

/**
 * The active credential together with the generation it belongs to, read as one value.
 */
data class TokenSnapshot(
    val generation: Long,
    val accessToken: String?,
)
