package com.velteza.alvevik.feature.auth.impl.data.repository

import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import retrofit2.Response

/**
 * Seam for the brokered SSO confirmation. [newChallenge] arms the per-attempt PKCE material (null when
 * brokered SSO JWT login is off); [confirm] establishes the JWT session from the captured code and
 * folds its outcome into the result.
 */
interface BrokeredSsoSignIn {
    /**
     * Pass the challenge that newChallenge returned for this attempt; it is null when brokered SSO
     * JWT login is off.
     */
    suspend fun confirm(
        response: Response<PasswordAuthenticationResponse>,
        result: PasswordSignInResult,
        challenge: BrokeredSsoChallenge?,
        failureMessage: String,
    ): PasswordSignInResult

    /**
     * A new challenge is taken for each attempt, so it pairs with that attempt's captured code.
     */
    fun newChallenge(): BrokeredSsoChallenge?
}
