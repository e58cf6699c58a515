/*
 * Records an unauthorized API response; all four fields are required and none may be null.
 */
package com.velteza.alvevik.core.network.auth.analytics

data class AuthApiUnauthorizedEvent(
    val apiVersion: AuthApiVersion,
    val httpStatus: Int,
    val httpClient: AuthHttpClient,
    val endpointGroup: String,
) : AuthAnalyticsEvent
