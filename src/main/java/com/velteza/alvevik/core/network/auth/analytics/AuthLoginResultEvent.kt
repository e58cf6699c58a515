/*
 * Records how a login ended: outcome, method and latencyMs must be given, while errorCode,
 * httpStatus and fallback default to null.
 */
package com.velteza.alvevik.core.network.auth.analytics

data class AuthLoginResultEvent(
    val outcome: AuthOutcome,
    val method: AuthMethod,
    val latencyMs: Long,
    val errorCode: String? = null,
    val httpStatus: Int? = null,
    val fallback: Boolean? = null,
) : AuthAnalyticsEvent
