package com.velteza.alvevik.core.network.auth.analytics

/**
 * @property outcome Outcome of the restore.
 * @property tokenAgeHours Hours since sign-in for the restored refresh credential.
 *   `null` when unknown.
 */
public data class AuthSessionRestoreEvent(
    val outcome: AuthOutcome,
    val tokenAgeHours: Long? = null,
) : AuthAnalyticsEvent
