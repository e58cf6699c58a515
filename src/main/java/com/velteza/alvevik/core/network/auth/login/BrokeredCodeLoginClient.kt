package com.velteza.alvevik.core.network.auth.login

import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.network.auth.model.SamlPkceChallenge

/**
 * The brokered_code exchange step: a handoff code is redeemed together with
 * the PKCE verifier that belongs to the challenge it was issued for.
 */
interface BrokeredCodeLoginClient {
    /** Mint a PKCE challenge for the configured oauth_client_id (null when unconfigured). */
    fun newChallenge(): BrokeredSsoChallenge?

    /** Mint a PKCE challenge for the SAML2 SSO launch (null when unconfigured). */
    fun newSamlChallenge(): SamlPkceChallenge?

    /** Whether SAML2 SSO codes can be brokered with the current configuration. */
    fun canBrokerSamlCode(): Boolean

    /** Redeem a handoff code obtained after a SAML2 SSO launch. The pkce verifier
     * must come from newSamlChallenge(); redirectUri is null for the default return path. */
    suspend fun exchangeSamlCode(
        authorizationCode: String,
        codeVerifier: String,
        redirectUri: String?,
    ): OAuthLoginResult

    /** Redeem a handoff code issued for the given challenge. */
    suspend fun exchange(
        challenge: BrokeredSsoChallenge,
        authorizationCode: String,
    ): OAuthLoginResult
}
