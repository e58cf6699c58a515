/*
 * Marks the start of a login, pairing its method with an AuthTrigger.
 */
package com.velteza.alvevik.core.network.auth.analytics

data class AuthLoginStartEvent(
    val method: AuthMethod,
    val trigger: AuthTrigger,
) : AuthAnalyticsEvent
