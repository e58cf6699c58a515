/*
 * Runs an OAuth password login through a lazily resolved client and turns the result into an
 * OAuthLoginOutcome for the sign-in flow. login builds the parameters from the credentials plus
 * device and app details, and map classifies the reply. Success and not-configured let sign-in
 * continue, the latter without a JWT. Misconfiguration and transient failure stop it for want of a
 * JWT. Credential, lock and access problems become SignInRejected, and update-required passes
 * through.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import dagger.Lazy
import com.velteza.alvevik.core.network.auth.login.OAuthLoginClient
import com.velteza.alvevik.core.network.auth.model.OAuthLoginParams
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceInfoProvider
import com.velteza.alvevik.feature.auth.impl.data.storage.DeviceTypeProvider
import com.velteza.alvevik.feature.auth.impl.domain.model.OAuthLoginOutcome
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository
import logging.AppLogger

/**
 * oauthLoginEnabled defaults to true, so the login is switched off only when this constructor is
 * called directly with false.
 */
class OAuthLoginRepositoryImpl(
    private val oauthLoginClient: Lazy<OAuthLoginClient>,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val deviceTypeProvider: DeviceTypeProvider,
    private val oauthLoginEnabled: Boolean = true,
) : OAuthLoginRepository {

    /**
     * Dagger builds the class through this constructor, which always passes true for
     * oauthLoginEnabled.
     */
    @Inject constructor(
        oauthLoginClient: Lazy<OAuthLoginClient>,
        deviceInfoProvider: DeviceInfoProvider,
        deviceTypeProvider: DeviceTypeProvider,
    ) : this(oauthLoginClient, deviceInfoProvider, deviceTypeProvider, true)

    override suspend fun login(email: String, password: String): OAuthLoginOutcome {
        // When disabled, this returns before the Lazy is read, so the client is never resolved and
        // no request is made.
        if (!oauthLoginEnabled) return OAuthLoginOutcome.Proceed
        val params = OAuthLoginParams(
            username = email,
            password = password,
            deviceType = deviceTypeProvider.deviceType(),
            appName = ApplicationUtils.appName,
            appVersion = deviceInfoProvider.appVersion(),
            appBuildNumber = deviceInfoProvider.appBuildNumber(),
            deviceId = deviceInfoProvider.deviceId(),
        )
        // The client is fetched from the Lazy on the first call, so it is resolved only when a
        // login is actually attempted.
        return map(oauthLoginClient.get().login(params))
    }

    /**
     * Because this when has no else branch, the compiler requires every OAuthLoginResult case to
     * be listed. A new result type will not compile until it is mapped here.
     */
    internal fun map(result: OAuthLoginResult): OAuthLoginOutcome = when (result) {
        // This yields the same outcome as the disabled path in login.
        OAuthLoginResult.Success -> OAuthLoginOutcome.Proceed
        is OAuthLoginResult.Misconfigured -> {
            // Surface the backend's own message verbatim.
            AppLogger.info("OAuth login misconfigured: error=%s message=%s", result.error, result.message)
            // The backend message is passed to JwtRefused; the error code is only logged.
            OAuthLoginOutcome.JwtRefused(result.message)
        }
        // OAuth login not configured → sign-in can continue without JWT.
        OAuthLoginResult.NotConfigured -> OAuthLoginOutcome.ProceedWithoutJwt
        // Transient failure → sign-in refuses to proceed without a JWT.
        is OAuthLoginResult.TransientFailure -> {
            // The cause is logged at error level. Unlike NotConfigured, this outcome blocks
            // sign-in rather than continuing without a JWT.
            AppLogger.error(result.cause, "OAuth login transient failure; sign-in cannot continue without a JWT")
            OAuthLoginOutcome.JwtUnreachable
        }
        is OAuthLoginResult.InvalidCredentials -> OAuthLoginOutcome.SignInRejected(result.message)
        is OAuthLoginResult.AccountLocked -> OAuthLoginOutcome.SignInRejected(result.message)
        is OAuthLoginResult.AccessDenied -> OAuthLoginOutcome.SignInRejected(result.message)
        is OAuthLoginResult.AppUpdateRequired -> OAuthLoginOutcome.AppUpdateRequired(result.message)
    }
}
