/*
 * Captures the auth configuration; authMode and refresherImpl are free-form strings, not enums.
 */
package com.velteza.alvevik.core.network.auth.analytics

data class AuthConfigEvent(
    val authMode: String,
    val jwtEnabled: Boolean,
    val clientConfigured: Boolean,
    val refresherImpl: String,
) : AuthAnalyticsEvent
