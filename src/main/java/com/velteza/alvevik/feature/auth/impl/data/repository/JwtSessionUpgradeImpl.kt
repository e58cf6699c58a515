/*
 * Runs a session upgrade through one of three sign-in legs: a Google server auth code, a Microsoft
 * access token, or an email and password. Each public method returns early when the gate says to
 * skip or an input is blank. Otherwise it hands its leg to sessionAttempt under a path label and
 * records a Declined outcome at the gate. The Google and Microsoft legs also store a successful
 * response before mapping it.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import dagger.Lazy
import com.velteza.alvevik.feature.auth.impl.data.mapper.toJwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage
import com.velteza.alvevik.feature.auth.impl.domain.repository.GoogleSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository
import logging.AppLogger

/**
 * Dependencies are resolved through lazies only when a leg actually runs, not at construction.
 */
class JwtSessionUpgradeImpl @Inject constructor(
    private val oauthLoginRepository: Lazy<OAuthLoginRepository>,
    private val googleSignInRepository: Lazy<GoogleSignInRepository>,
    private val microsoftSignInRepository: Lazy<MicrosoftSignInRepository>,
    private val authenticationStorage: Lazy<PasswordAuthenticationStorage>,
    private val gate: JwtUpgradeGate,
    private val sessionAttempt: JwtSessionAttempt
) : JwtSessionUpgrade {

    private suspend fun attempt(path: String, leg: suspend () -> JwtSessionOutcome) {
        // The lazy repositories are only fetched inside the leg, so none is resolved unless
        // sessionAttempt invokes it.
        val outcome = sessionAttempt.run(path, leg)
        // Only a Declined outcome is recorded at the gate; other outcomes leave
        // future upgrade attempts allowed.
        if (outcome == JwtSessionOutcome.Declined) gate.recordDeclined()
    }

    private suspend fun skip(): Boolean = gate.shouldSkip()

    // Persist the upgraded session only when the sign-in succeeded.
    //
    // Logs the warning ONLY when a Success arrived but the write failed. Any other
    // result is the expected no-op.
    internal suspend fun storeIfSucceeded(
        signInResult: PasswordSignInResult,
        store: suspend (PasswordAuthenticationResponse) -> Boolean
    ) {
        // The && short-circuits, so store is called only for a Success. A Success whose store
        // returns true returns quietly, one whose store returns false falls through to the
        // warning, and any other result returns without calling store.
        if (!(signInResult is PasswordSignInResult.Success &&
                !store(signInResult.authenticationResponse))
        ) return

        AppLogger.warn("The upgraded session could not be stored; keeping the pre-upgrade values")
    }

    override suspend fun withGoogle(serverAuthCode: String) {
        // The gate is checked before the input, so a skipped call never validates input or
        // resolves a repository.
        if (skip() || serverAuthCode.isBlank()) return
        attempt("Google") {
            val result = googleSignInRepository.get().signIn(serverAuthCode)
            storeIfSucceeded(result) { response ->
                authenticationStorage.get().saveGoogleAuthentication(response)
            }
            // The outcome is mapped from the sign-in result alone, so a failed write does not
            // change what is reported.
            result.toJwtSessionOutcome()
        }
    }

    override suspend fun withMicrosoft(accessToken: String) {
        if (skip() || accessToken.isBlank()) return
        attempt("Microsoft") {
            val result = microsoftSignInRepository.get().signIn(accessToken)
            storeIfSucceeded(result) { response ->
                authenticationStorage.get().saveMicrosoftAuthentication(response)
            }
            result.toJwtSessionOutcome()
        }
    }

    override suspend fun withPassword(email: String, password: String) {
        if (skip() || email.isBlank() || password.isBlank()) return
        // Unlike the other legs, this one writes nothing to storage, and the login result is
        // mapped straight to an outcome.
        attempt("password") { oauthLoginRepository.get().login(email, password).toJwtSessionOutcome() }
    }
}
