/*
 * Records an auth anomaly as an AuthAnalyticsEvent; only kind must be given, and every other field
 * defaults to null when omitted.
 */
package com.velteza.alvevik.core.network.auth.analytics

data class AuthAnomalyEvent(
    val kind: AuthAnomalyKind,
    val httpClient: AuthHttpClient? = null,
    val apiVersion: AuthApiVersion? = null,
    val httpStatus: Int? = null,
    val store: String? = null,
    val errorCode: String? = null,
    val credential: AuthCredential? = null,
) : AuthAnalyticsEvent
