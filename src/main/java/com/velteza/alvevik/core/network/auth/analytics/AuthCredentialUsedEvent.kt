/*
 * Records which credential a given HTTP client used; both fields are required.
 */
package com.velteza.alvevik.core.network.auth.analytics

data class AuthCredentialUsedEvent(
    val credential: AuthCredential,
    val httpClient: AuthHttpClient,
) : AuthAnalyticsEvent
