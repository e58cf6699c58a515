package com.velteza.alvevik.core.network.auth.analytics

/**
 * Sealed set of authentication analytics events.
 *
 * Adding a new auth event means adding a subtype here and a matching `when` branch in the
 * [AuthAnalyticsEventMapper] implementation.
 *
 * The string constant for each event lives on [AuthAnalyticsEventNames].
 */
sealed interface AuthAnalyticsEvent
