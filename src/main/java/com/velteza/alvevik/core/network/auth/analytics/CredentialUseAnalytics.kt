package com.velteza.alvevik.core.network.auth.analytics

internal interface CredentialUseAnalytics {
    /**
     * Reports which credential type the given client attached.
     */
    public fun reportCredentialAttached(httpClient: AuthHttpClient)
}
