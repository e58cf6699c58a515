/*
 * Exchanges a Google server auth code for a sign-in result. It builds a request from the device
 * type, the client parameter and an optional brokered SSO challenge, then sends it through
 * apiRequest. A transport failure becomes a password-style sign-in failure. Otherwise the response
 * is mapped by GoogleAuthErrorMapper and handed to brokeredSsoSignIn.confirm together with the
 * same challenge. That challenge must therefore be created before the request and carried through
 * to confirm.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.api.GoogleAuthApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.AuthErrorBodyMapper
import com.velteza.alvevik.feature.auth.impl.data.mapper.GoogleAuthErrorMapper
import com.velteza.alvevik.feature.auth.impl.data.model.GoogleAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider
import com.velteza.alvevik.feature.auth.impl.domain.repository.GoogleSignInRepository
import com.velteza.alvevik.feature.auth.impl.data.toPasswordSignInFailure

import logging.AppLogger

class GoogleSignInRepositoryImpl @Inject constructor(
    private val api: GoogleAuthApi,
    private val deviceTypeProvider: DeviceTypeProvider,
    private val configProvider: AuthConfigProvider,
    private val brokeredSsoSignIn: BrokeredSsoSignIn,
) : GoogleSignInRepository {
    override suspend fun signIn(serverAuthCode: String): PasswordSignInResult {
        // A new challenge per attempt; it may be null, in which case the request carries no challenge fields.
        val challenge = brokeredSsoSignIn.newChallenge()
        val result =
            apiRequest {
                api.authenticate(
                    app = deviceTypeProvider.deviceType(),
                    client = configProvider.clientParam(),
                    request =
                        GoogleAuthRequest(
                            authCode = serverAuthCode,
                            codeChallenge = challenge?.codeChallenge,
                            oauthClientId = challenge?.oauthClientId,
                            codeChallengeMethod = challenge?.codeChallengeMethod,
                        ),
                )
            }

        // A failed result returns early: the logged throwable becomes the failure result, with
        // HTTP error bodies parsed by AuthErrorBodyMapper and FAILURE_MESSAGE used as the fallback
        // text.
        result.exceptionOrNull()?.let { failure ->
            AppLogger.e(failure, "Google auth_with_token network failure")
            return failure.toPasswordSignInFailure(
                fallback = FAILURE_MESSAGE,
                httpBodyParser = AuthErrorBodyMapper::parseErrorBody,
            )
        }

        // getOrThrow cannot throw here, because the failure case has already returned above.
        val response = result.getOrThrow()
        val signInResult = GoogleAuthErrorMapper.map(response)
        // Confirmation receives the raw response, the mapped result and the same challenge sent in
        // the request, so the challenge must not be regenerated between the two steps.
        return brokeredSsoSignIn.confirm(response, signInResult, challenge, FAILURE_MESSAGE)
    }

    private companion object {
        const val FAILURE_MESSAGE = "Google authentication failed"
    }
}
