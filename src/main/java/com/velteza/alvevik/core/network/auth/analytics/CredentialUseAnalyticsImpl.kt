package com.velteza.alvevik.core.network.auth.analytics

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.session.AuthTokenCache

/**
 * Default [CredentialUseAnalytics]. Reads the credential in use through
 * [AuthTokenCache]: a published non-blank access token means bearer, otherwise API key.
 */
class CredentialUseAnalyticsImpl @Inject constructor(
    private val reporter: AuthAnalyticsReporter,
) : CredentialUseAnalytics {
    /**
     * No cache, no token or a blank one all count as API key, e.g. " " gives API_KEY.
     */
    private fun credentialInUse(): AuthCredential =
        if (AuthTokenCache.published?.value.isNullOrBlank()) AuthCredential.API_KEY else AuthCredential.BEARER

    /**
     * The cache is read per call, so each event reflects the token published then.
     */
    override fun reportCredentialAttached(httpClient: AuthHttpClient) {
        reporter.reportCredentialUse(
            AuthCredentialUsedEvent(
                credentialInUse(),
                httpClient,
            ),
        )
    }
}
