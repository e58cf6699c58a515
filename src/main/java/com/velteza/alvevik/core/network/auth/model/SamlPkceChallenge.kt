package com.velteza.alvevik.core.network.auth.model

/**
 * A PKCE challenge/verifier pair plus the OAuth client the flow runs against.
 */
class SamlPkceChallenge(
    val oauthClientId: String,
    val codeChallenge: String,
    val codeVerifier: String,
)
