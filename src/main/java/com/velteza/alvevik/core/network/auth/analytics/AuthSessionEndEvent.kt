package com.velteza.alvevik.core.network.auth.analytics

/**
 * @property reason Why the session ended.
 * @property refreshAgeHours Age of the refresh credential at the moment of sign-out.
 *   `null` when the token store cannot compute it.
 */
public data class AuthSessionEndEvent(
    val reason: AuthSessionEndReason,
    val refreshAgeHours: Long? = null,
) : AuthAnalyticsEvent
