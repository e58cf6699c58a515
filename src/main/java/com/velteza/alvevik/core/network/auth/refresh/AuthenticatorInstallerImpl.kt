/*
 * Points two process-wide seams, DelegatingAuthenticator and TokenRefreshFacade, at the injected
 * collaborators, then records the resulting auth setup. The setup is reported twice: as four
 * analytics user properties through the tracker, and as one AuthConfigEvent plus the client id
 * through the reporter. Every reported value is a fixed constant except the client-configured
 * flag, which comes from OAuthClientId.
 */
package com.velteza.alvevik.core.network.auth.refresh

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsTracker
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthConfigEvent
import com.velteza.alvevik.core.network.auth.analytics.CredentialAnomalyReporter
import com.velteza.alvevik.core.network.auth.analytics.CredentialUseAnalytics
import com.velteza.alvevik.core.network.auth.login.OAuthClientId
import com.velteza.alvevik.core.network.utils.TokenRefreshFacade

/**
 * Publishes [JwtAuthenticator] into the [DelegatingAuthenticator] seam, wires the [TokenRefreshFacade]
 * and reports the resulting auth configuration.
 */
class AuthenticatorInstallerImpl @Inject constructor(
    private val jwtAuthenticator: JwtAuthenticator,
    private val tokenRefreshCoordinator: TokenRefreshCoordinator,
    private val reporter: AuthAnalyticsReporter,
    private val clientId: OAuthClientId,
    private val tracker: AnalyticsTracker,
    private val credentialAnomalies: CredentialAnomalyReporter,
    private val credentialUse: CredentialUseAnalytics,
) : AuthenticatorInstaller {

    override fun install() {
        // Both targets are global singletons, so a later install call overwrites them. Until this
        // runs, DelegatingAuthenticator passes every 401 on unchanged.
        DelegatingAuthenticator.delegate = jwtAuthenticator
        TokenRefreshFacade.delegate = tokenRefreshCoordinator
        TokenRefreshFacade.credentialAnomalies = credentialAnomalies
        TokenRefreshFacade.credentialUse = credentialUse

        // Read once so that the user property and the event carry the same value.
        val configured = clientId.isConfigured

        setProperty("auth_mode", AUTH_MODE_JWT)
        setProperty("jwt_enabled", "true")
        setProperty("client_configured", configured.toString())
        setProperty("refresher_impl", REFRESHER_IMPL_REAL)

        // The event repeats the user-property values, while clientId.value is passed next to the
        // event rather than inside it.
        reporter.reportConfig(
            AuthConfigEvent(
                authMode = AUTH_MODE_JWT,
                jwtEnabled = true,
                clientConfigured = configured,
                refresherImpl = REFRESHER_IMPL_REAL,
            ),
            clientId.value,
        )
    }

    private fun setProperty(name: String, value: String) {
        tracker.setUserProperty(AnalyticsUserProperty(name, value))
    }

    private companion object {
        const val AUTH_MODE_JWT = "jwt"
        const val AUTH_MODE_LEGACY = "legacy"
        const val REFRESHER_IMPL_REAL = "real"

        @Suppress("unused")
        const val REFRESHER_IMPL_STUB = "stub"
    }
}
