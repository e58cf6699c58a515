package com.velteza.alvevik.core.network.auth.login

import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge

/** Generates a fresh PKCE code verifier + S256 challenge for one brokered SSO attempt. */
fun interface PkceGenerator {
    /**
     * Each call draws a fresh random verifier, even for the same client id.
     */
    fun newChallenge(oauthClientId: String): BrokeredSsoChallenge
}
