/*
 * Holds a required access token and an optional username, nothing more.
 */
package com.velteza.alvevik.feature.auth.impl.domain.model

data class MicrosoftAuthResult(
    val accessToken: String,
    val username: String?,
)
