package com.velteza.alvevik.core.network.auth.model

/**
 * PKCE material for the brokered SSO step.
 *
 * `codeVerifier` pairs with `codeChallenge` and is only visible inside this module.
 */
class BrokeredSsoChallenge internal constructor(
    val oauthClientId: String,
    val codeChallenge: String,
    val codeChallengeMethod: String,
    internal val codeVerifier: String,
)
