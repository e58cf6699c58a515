/*
 * Signs a user in with email and password. signIn first waits for the token repository to finish
 * restoring any saved session, then sends an authentication request built from the credentials,
 * the app name, version, build number, device id and device type, and turns the outcome into a
 * PasswordSignInResult. A thrown failure is logged and converted by toPasswordSignInFailure. A
 * returned payload is mapped by toPasswordSignInResult, which is also told whether a JWT session
 * exists at that moment. Both paths share the same fallback message and the AuthErrorBodyMapper
 * body parser.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.feature.auth.impl.data.toPasswordSignInFailure
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.AuthErrorBodyMapper
import com.velteza.alvevik.feature.auth.impl.data.mapper.toPasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider
import com.velteza.alvevik.feature.auth.impl.domain.repository.PasswordSignInRepository

import logging.AppLogger

class PasswordSignInRepositoryImpl @Inject constructor(
    private val api: PasswordAuthApi,
    private val deviceTypeProvider: DeviceTypeProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val authTokenRepository: AuthTokenRepository
) : PasswordSignInRepository {

    override suspend fun signIn(email: String, password: String): PasswordSignInResult {
        // Suspends until session restore completes, so neither the request nor the later
        // hasJwtSession read runs while a restore is still in progress.
        authTokenRepository.awaitSessionRestore()
        return signInWithLegacyLeg(email, password)
    }

    /**
     * Legacy leg: authenticates the password credentials with a new-session request and maps the
     * response, or the network failure, to a [PasswordSignInResult].
     */
    private suspend fun signInWithLegacyLeg(
        email: String,
        password: String
    ): PasswordSignInResult {
        // apiRequest hands back a result value instead of letting the call throw; a thrown
        // exception is read below through exceptionOrNull.
        val result = apiRequest {
            // The app and device fields are read from the providers on each sign-in, not stored in
            // this class.
            api.authenticate(
                request = PasswordAuthRequest(
                    email,
                    password,
                    true,
                    ApplicationUtils.appName,
                    deviceInfoProvider.appVersion(),
                    deviceInfoProvider.appBuildNumber(),
                    deviceInfoProvider.deviceId(),
                    deviceTypeProvider.deviceType(),
                    null
                )
            )
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            AppLogger.e(failure, "Password sign-in network failure")
            // On a failed call, the failure is turned into a PasswordSignInResult. "Unable to sign
            // in" is the fallback text, and AuthErrorBodyMapper is given as the parser for HTTP
            // error bodies.
            return failure.toPasswordSignInFailure(
                fallback = "Unable to sign in",
                httpBodyParser = AuthErrorBodyMapper::parseErrorBody
            )
        }
        // This cannot throw, because the failure case has already returned above.
        val payload = result.getOrThrow()
        // callerSuppliesCredential is read now, after the response arrives. The same payload can
        // therefore map differently depending on whether a JWT session exists at that moment.
        return payload.toPasswordSignInResult(
            "Unable to sign in",
            true,
            callerSuppliesCredential = authTokenRepository.hasJwtSession(),
            parseErrorBody = AuthErrorBodyMapper::parseErrorBody
        )
    }
}
