package com.velteza.alvevik.core.network.utils

import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.auth.analytics.AuthTrigger
import com.velteza.alvevik.core.network.auth.analytics.CredentialAnomalyReporter
import com.velteza.alvevik.core.network.auth.analytics.CredentialUseAnalytics
import com.velteza.alvevik.core.network.auth.model.TokenRefreshOutcome
import com.velteza.alvevik.core.network.auth.refresh.TokenRefreshCoordinator

/**
 * Forwards credential and refresh calls to the installed [TokenRefreshCoordinator]
 * and credential-use analytics.
 *
 * All mutable state is @Volatile.
 */
public object TokenRefreshFacade {

    @Volatile
    internal var delegate: TokenRefreshCoordinator? = null

    @Volatile
    internal var credentialUse: CredentialUseAnalytics? = null

    @Volatile
    internal var credentialAnomalies: CredentialAnomalyReporter? = null

    /**
     * Whether the current access token is usable.
     *
     * Returns true when no coordinator is installed.
     */
    @JvmStatic
    public fun accessTokenIsUsable(): Boolean =
        delegate?.hasUsableAccessToken() ?: true


    @JvmStatic
    public fun credentialAttached(httpClient: AuthHttpClient) {
        // Does nothing when no analytics collaborator is installed.
        credentialUse?.reportCredentialAttached(httpClient)
    }

    @JvmStatic
    public fun credentialRefused(accessToken: String) {
        // Does nothing when no coordinator is installed. The same holds for credentialRejected.
        delegate?.credentialRefused(accessToken)
    }

    @JvmStatic
    public fun credentialRejected(accessToken: String) {
        delegate?.credentialRejected(accessToken)
    }

    /**
     * Whether the coordinator is currently refreshing the token for [accessToken].
     * Returns false when no coordinator is installed.
     */
    @JvmStatic
    public fun isRefreshingFor(accessToken: String): Boolean =
        delegate?.isRefreshingFor(accessToken) ?: false

    /**
     * Requests a credential refresh after [failedToken] was rejected.
     * Returns the replacement access token on success, or null on failure
     * or when no [TokenRefreshCoordinator] has been installed.
     */
    @JvmStatic
    public fun refreshBlocking(failedToken: String?): String? =
        refreshBlocking(failedToken, AuthTrigger.API_401)

    /**
     * This module-internal overload lets callers name the trigger. The public overload always
     * passes API_401.
     */
    internal fun refreshBlocking(
        failedToken: String?,
        trigger: AuthTrigger,
    ): String? {
        // Read delegate once so a concurrent reset or reinstall cannot swap it between the null
        // check and the call.
        val coordinator = delegate ?: return null
        val outcome = coordinator.refresh(
            failedToken = failedToken,
            trigger = trigger,
        )
        // Every outcome other than Refreshed becomes null, so callers cannot tell a failed refresh
        // from a missing coordinator.
        return (outcome as? TokenRefreshOutcome.Refreshed)?.accessToken
    }

    /**
     * Clears all installed collaborators; for tests.
     */
    public fun resetForTest() {
        delegate = null
        credentialUse = null
        credentialAnomalies = null
    }
}
