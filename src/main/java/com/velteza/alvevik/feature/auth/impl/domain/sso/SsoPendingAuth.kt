package com.velteza.alvevik.feature.auth.impl.domain.sso

/**
 * The hand-off held between starting the SAML/PKCE sign-in and finishing it.
 */
data class SsoPendingAuth(
    val email: String,
    val verifier: String,
    val redirectUri: String,
    val startedAtMillis: Long,
)
