package com.velteza.alvevik.feature.auth.impl.data.model

import kb.c_2

/**
 * Request body to start SAML login for one email and OAuth client.
 */
data class SamlLoginRequest(
    @field:c_2("email")
    val email: String,
    @field:c_2("oauth_client_id")
    val oauthClientId: String,
    @field:c_2("code_challenge")
    val codeChallenge: String,
    @field:c_2("redirect_uri")
    val redirectUri: String,
)
