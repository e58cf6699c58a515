package com.velteza.alvevik.core.network.auth.analytics

/**
 * @property trigger Which caller asked for the refresh.
 */
data class AuthRefreshPausedEvent(
    val trigger: AuthTrigger,
) : AuthAnalyticsEvent
