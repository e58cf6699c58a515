/*
 * Declares a single call that reports a credential being attached, given the AuthHttpClient
 * involved.
 */
package com.velteza.alvevik.core.network.auth.analytics

interface CredentialUseAnalytics {
    public fun reportCredentialAttached(httpClient: AuthHttpClient)
}
