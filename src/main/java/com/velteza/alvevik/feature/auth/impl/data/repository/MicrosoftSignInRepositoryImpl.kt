/*
 * Signs in with a Microsoft access token by calling the auth endpoint with the device type, a
 * client parameter and an optional brokered SSO challenge, and returns a PasswordSignInResult. One
 * challenge is created before the request. It goes into the request body and later to
 * brokeredSsoSignIn.confirm, along with the response, so both ends refer to the same instance.
 * Network failures are logged and mapped to a failure result. Successful responses are mapped and
 * handed to confirm, whose return value is what the caller receives.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.toPasswordSignInFailure
import com.velteza.alvevik.feature.auth.impl.data.api.MicrosoftAuthApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.AuthErrorBodyMapper
import com.velteza.alvevik.feature.auth.impl.data.mapper.toPasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.MicrosoftAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInRepository
import logging.AppLogger

class MicrosoftSignInRepositoryImpl @Inject constructor(
    private val api: MicrosoftAuthApi,
    private val deviceTypeProvider: DeviceTypeProvider,
    private val configProvider: AuthConfigProvider,
    private val brokeredSsoSignIn: BrokeredSsoSignIn,
) : MicrosoftSignInRepository {

    override suspend fun signIn(accessToken: String): PasswordSignInResult {
        // A new challenge is made for each sign-in attempt. It may be null, in which case the code
        // challenge, client id and method fields are all sent as null.
        val ssoChallenge: BrokeredSsoChallenge? = brokeredSsoSignIn.newChallenge()
        return apiRequest {
                // The request's outcome comes back as a Result. A failure is logged first, then
                // fold turns both branches into a PasswordSignInResult.
                api.authenticate(
                    app = deviceTypeProvider.deviceType(),
                    client = configProvider.clientParam(),
                    request = MicrosoftAuthRequest(
                        accessToken = accessToken,
                        codeChallenge = ssoChallenge?.codeChallenge,
                        oauthClientId = ssoChallenge?.oauthClientId,
                        codeChallengeMethod = ssoChallenge?.codeChallengeMethod,
                    ),
                )
            }
            .onFailure { error ->
                AppLogger.warn(error, "Microsoft auth_with_token network failure")
            }
            .fold(
                onSuccess = { dto ->
                    val result = dto.toPasswordSignInResult(
                        failureMessage = FAILURE_MESSAGE,
                        redeemsAuthorizationCode = true,
                        parseErrorBody = AuthErrorBodyMapper::parseErrorBody,
                    )
                    brokeredSsoSignIn.confirm(
                        response = dto,
                        result = result,
                        challenge = ssoChallenge,
                        failureMessage = FAILURE_MESSAGE,
                    )
                },
                onFailure = { error ->
                    error.toPasswordSignInFailure(
                        fallback = FAILURE_MESSAGE,
                        httpBodyParser = AuthErrorBodyMapper::parseErrorBody,
                    )
                },
            )
    }

    /**
     * FAILURE_MESSAGE is the fallback text on every path: DTO mapping, the confirm step and
     * network failures.
     */
    private companion object {
        const val FAILURE_MESSAGE = "Microsoft authentication failed"
    }
}
