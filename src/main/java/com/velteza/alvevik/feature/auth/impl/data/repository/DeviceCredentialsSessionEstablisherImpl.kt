package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import dagger.Lazy
import com.velteza.alvevik.core.network.auth.login.DeviceCredentialsLoginClient
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.feature.auth.impl.data.mapper.toJwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome
import logging.AppLogger

/**
 * [DeviceCredentialsSessionEstablisher] that settles the session by exchanging the device
 * credentials through the [JwtSessionAttempt] gate.
 *
 * @param deviceCredentialsLoginClient Builds the `(identifier, device-id)` exchange on demand, and
 *   yields nothing when this build has no OAuth client configured.
 * @param authTokenRepository Read to find out whether a usable session already exists.
 * @param sessionAttempt The gate that runs the exchange.
 * @param deviceJwtLoginEnabled When off, no exchange is attempted at all.
 */
class DeviceCredentialsSessionEstablisherImpl(
    private val deviceCredentialsLoginClient: Lazy<DeviceCredentialsLoginClient>,
    private val authTokenRepository: AuthTokenRepository,
    private val sessionAttempt: JwtSessionAttempt,
    private val deviceJwtLoginEnabled: Boolean,
) : DeviceCredentialsSessionEstablisher {

    /**
     * Callers that omit the flag get device JWT login enabled.
     */
    @Inject constructor(
        deviceCredentialsLoginClient: Lazy<DeviceCredentialsLoginClient>,
        authTokenRepository: AuthTokenRepository,
        sessionAttempt: JwtSessionAttempt,
    ) : this(deviceCredentialsLoginClient, authTokenRepository, sessionAttempt, true)

    override suspend fun establishJwtSession(apiKey: String?, deviceId: String?): JwtSessionOutcome {
        // Checked first, so a disabled flag means no wait on session restore and no token read.
        if (!deviceJwtLoginEnabled) return JwtSessionOutcome.NotAttempted
        // Nothing to exchange without either credential.
        if (apiKey.isNullOrBlank() && deviceId.isNullOrBlank()) return JwtSessionOutcome.Declined
        // A session already restored from storage needs no exchange.
        if (hasSessionAfterRestore()) return JwtSessionOutcome.Established

        // Reached only with at least one non-blank credential and no usable access token after the
        // restore.
        return sessionAttempt.run(path = PATH) { exchange(apiKey, deviceId) }
    }

    // Settle the in-flight restore before the stored tokens are read.
    private suspend fun hasSessionAfterRestore(): Boolean {
        authTokenRepository.awaitSessionRestore()
        return authTokenRepository.hasUsableAccessToken()
    }

    /**
     * Settles the attempt for the supplied credential pair.
     *
     * `NotAttempted` means this build cannot attempt the `(identifier, device-id)` grant — no OAuth
     * client is configured for it.
     */
    private suspend fun exchange(apiKey: String?, deviceId: String?): JwtSessionOutcome {
        // The API key is sent as the identifier, alongside the device id when there is one.
        // The client is obtained per exchange, not at construction. A null result maps to
        // NotAttempted, which differs from Declined (no credentials supplied).
        val result = deviceCredentialsLoginClient.get().exchange(
            apiKey = apiKey,
            deviceId = deviceId,
        ) ?: return JwtSessionOutcome.NotAttempted.also {
            AppLogger.i("No device-credentials exchange: this build has no OAuth client to make one")
        }
        return result.toJwtSessionOutcome()
    }

    private companion object {
        /**
         * Label under which the gate runs this exchange.
         */
        const val PATH = "device credentials"
    }
}
