package com.velteza.alvevik.core.network.auth.analytics

/**
 * @property outcome Whether the write succeeded or failed.
 * @property store Backing store written to.
 * @property errorCode Error code from the failing backend, `null` otherwise.
 */
data class AuthTokenStoreEvent(
    val outcome: AuthOutcome,
    val store: String,
    val errorCode: String? = null,
) : AuthAnalyticsEvent
