package com.velteza.alvevik.feature.auth.impl.domain.sso

import com.velteza.alvevik.core.network.auth.model.SamlPkceChallenge

/**
 * Delivers a (code, verifier) pair to the platform, which exchanges it and opens a session.
 */
interface SamlSsoSessionEstablisher {
    /** False when the build does not provide the exchange. */
    val isAvailableForThisBuild: Boolean

    /** Mints a fresh PKCE challenge. */
    fun newChallenge(): SamlPkceChallenge?

    /**
     * Failures come back as SamlSessionResult cases; the verifier must pair with the challenge
     * behind the code.
     */
    suspend fun establish(
        authorizationCode: String,
        codeVerifier: String,
        redirectUri: String,
    ): SamlSessionResult
}
