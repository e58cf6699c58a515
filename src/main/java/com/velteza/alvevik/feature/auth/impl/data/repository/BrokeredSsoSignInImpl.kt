package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import retrofit2.Response

/**
 * Confirms a brokered SSO sign-in via the shared [SessionCredentialGuard]; non-success results are
 * returned unchanged.
 */
class BrokeredSsoSignInImpl @Inject constructor(
    private val establisher: BrokeredSsoSessionEstablisher,
    private val credentialGuard: SessionCredentialGuard,
) : BrokeredSsoSignIn {

    override suspend fun confirm(
        response: Response<PasswordAuthenticationResponse>,
        result: PasswordSignInResult,
        challenge: BrokeredSsoChallenge?,
        failureMessage: String,
    ): PasswordSignInResult {
        // Non-success results skip the guard, so no JWT session is attempted for them.
        if (result !is PasswordSignInResult.Success) return result
        val body = result.authenticationResponse
        // Capture the code before the suspending confirm so the lambda holds its own reference.
        val code = body.authorizationCode
        // The check passes only when the body carries no error message. A null challenge or blank
        // code surfaces as NotAttempted or Declined from the establisher.
        return credentialGuard.confirm(
            response = response,
            result = result,
            failureMessage = failureMessage,
            check = SessionCredentialCheck(body.firstErrorMessage() == null),
        ) { establisher.establishJwtSession(challenge, code) }
    }

    /**
     * The enabled flag is checked in the establisher, not here.
     */
    override fun newChallenge(): BrokeredSsoChallenge? = establisher.newChallenge()
}
