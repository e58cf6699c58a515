/*
 * Authenticates the device by posting its identifier to DeviceAuthApi and mapping the response to
 * a PasswordSignInResult. Only a Success goes on to SessionCredentialGuard, which confirms it
 * while DeviceCredentialsSessionEstablisher builds the JWT session from the returned apiKey.
 * Network failures are logged and converted into a failure result that uses the same fallback
 * message.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.toPasswordSignInFailure
import com.velteza.alvevik.feature.auth.impl.data.api.DeviceAuthApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.toPasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.DeviceAuthRequest
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider
import com.velteza.alvevik.feature.auth.impl.domain.repository.DeviceAuthRepository
import retrofit2.Response
import logging.AppLogger

class DeviceAuthRepositoryImpl @Inject constructor(
    private val api: DeviceAuthApi,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceCredentialsSession: DeviceCredentialsSessionEstablisher,
    private val credentialGuard: SessionCredentialGuard,
) : DeviceAuthRepository {

    override suspend fun authenticate(): PasswordSignInResult {
        // A blank device id is sent as null rather than as blank text, so "  " becomes null, and
        // that same null value is passed on to session setup.
        val deviceId = deviceInfoProvider.deviceId().ifBlank { null }
        val request = DeviceAuthRequest(deviceId = deviceId)
        // The response is mapped with callerSuppliesCredential = true; non-success results are
        // returned as mapped, with no session attempt.
        return apiRequest { api.authenticate(request) }.fold(
            onSuccess = { response ->
                val result = response.toPasswordSignInResult(
                    failureMessage = FAILURE_MESSAGE,
                    callerSuppliesCredential = true,
                )
                when (result) {
                    is PasswordSignInResult.Success -> withJwtSession(response, result, deviceId = request.deviceId)
                    else -> result
                }
            },
            onFailure = { cause ->
                AppLogger.error(cause, "Device authentication network failure")
                cause.toPasswordSignInFailure(fallback = FAILURE_MESSAGE)
            },
        )
    }

    /** Device auto-login confirms and establishes the JWT session via the shared guard. */
    private suspend fun withJwtSession(
        response: Response<PasswordAuthenticationResponse>,
        result: PasswordSignInResult.Success,
        deviceId: String?,
    ): PasswordSignInResult {
        val body = result.authenticationResponse
        // The check passes only when the body has no error message and carries a memberId; the
        // lambda uses body.apiKey, which may be null.
        return credentialGuard.confirm(
            response = response,
            result = result,
            failureMessage = FAILURE_MESSAGE,
            check = SessionCredentialCheck(body.firstErrorMessage() == null && body.memberId != null),
        ) { deviceCredentialsSession.establishJwtSession(body.apiKey, deviceId = deviceId) }
    }

    private companion object {
        /**
         * Used for mapped failures, network failures and guard failures alike.
         */
        const val FAILURE_MESSAGE = "Device authentication failed"
    }
}
