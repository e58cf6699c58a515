package config

import okhttp3.Interceptor

/**
 * Settings of the request sender, given once to RequestSender.initialize: the HTTP client's
 * options, how many times a stored request is tried, and how long its background work waits
 * before the first try.
 */
class RequestConfiguration(
    val timeoutMillis: Long,
    val isLoggingEnabled: Boolean,
    val credentialHosts: Set<String>,
    val sessionCredentialProvider: (() -> String)?,
    val interceptor: Interceptor?,
    val maxRequestAttemptCount: Int,
    val initialDelayMillis: Long
)
