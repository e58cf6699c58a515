package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.feature.auth.impl.data.mapper.toPasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import retrofit2.Response
import logging.AppLogger

/**
 * Confirms a successful password sign-in against the outcome of its JWT session leg.
 */
class SessionCredentialGuardImpl @Inject constructor() : SessionCredentialGuard {

    /**
     * establishJwtSession runs exactly once, before any branch. Its outcome alone decides whether
     * success is returned.
     */
    override suspend fun confirm(
        response: Response<PasswordAuthenticationResponse>,
        success: PasswordSignInResult.Success,
        failureMessage: String,
        check: SessionCredentialCheck,
        establishJwtSession: suspend () -> JwtSessionOutcome,
    ): PasswordSignInResult = when (val outcome = establishJwtSession()) {
        // Without a JWT leg the session rests on the api key alone.
        JwtSessionOutcome.NotAttempted -> if (success.authenticationResponse.apiKey.isNullOrBlank()) {
            // Neither a JWT session nor an api key backs this sign-in, so the raw response is
            // re-mapped with failureMessage instead of returning success.
            response.toPasswordSignInResult(failureMessage)
        } else {
            success
        }
        // An established JWT session is not enough by itself: the payload must also prove the
        // grant.
        JwtSessionOutcome.Established -> if (check.payloadProvesGrant) {
            success
        } else {
            when (val converted = response.toPasswordSignInResult(failureMessage)) {
                is PasswordSignInResult.Success -> PasswordSignInResult.Failure(failureMessage)
                else -> converted
            }
        }
        JwtSessionOutcome.Declined, JwtSessionOutcome.Failed ->
            refusedSession(response, failureMessage, outcome)
    }

    // A refused JWT leg may not leave a session on the api key, so a successful mapping
    // becomes a failure.
    private fun refusedSession(
        response: Response<PasswordAuthenticationResponse>,
        failureMessage: String,
        outcome: JwtSessionOutcome,
    ): PasswordSignInResult {
        AppLogger.warning("Sign-in refused: the JWT leg returned %s and no session may rest on the api key", outcome)
        // Only a Success mapping is replaced. Any other mapped result passes through with its own
        // details.
        return when (val converted = response.toPasswordSignInResult(failureMessage)) {
            is PasswordSignInResult.Success -> PasswordSignInResult.Failure(failureMessage)
            else -> converted
        }
    }
}
