package com.velteza.alvevik.core.network.auth.analytics

/**
 * @property outcome Final outcome of the attempt.
 * @property trigger Which caller asked for the refresh.
 * @property latencyMs Duration of the refresh in milliseconds, `null` when unknown.
 * @property waiters Number of callers waiting on this refresh.
 * @property errorCode Error code of a failed refresh, `null` otherwise.
 * @property rotated Whether the credential was rotated, `null` when unknown.
 */
data class AuthRefreshResultEvent(
    val outcome: AuthOutcome,
    val trigger: AuthTrigger,
    val latencyMs: Long? = null,
    val waiters: Int,
    val errorCode: String? = null,
    val rotated: Boolean? = null,
) : AuthAnalyticsEvent
