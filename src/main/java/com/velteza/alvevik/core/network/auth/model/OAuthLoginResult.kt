package com.velteza.alvevik.core.network.auth.model

/**
 * Result of an OAuth login attempt.
 *
 * Reports whether a token was obtained or why not.
 */
sealed interface OAuthLoginResult {

    /** Login succeeded. */
    data object Success : OAuthLoginResult

    /** Misconfiguration: required OAuth parameters are missing. */
    data class Misconfigured(
        val error: String?,
        val message: String?
    ) : OAuthLoginResult

    /** Invalid username/password. */
    data class InvalidCredentials(
        val message: String?
    ) : OAuthLoginResult

    /** Account access is denied. */
    data class AccessDenied(
        val message: String?
    ) : OAuthLoginResult

    /** Account is locked. */
    data class AccountLocked(
        val message: String?
    ) : OAuthLoginResult

    /** App must be updated before login is allowed. */
    data class AppUpdateRequired(
        val message: String?
    ) : OAuthLoginResult

    /** Network or other transient failure. */
    data class TransientFailure(
        val cause: Throwable?
    ) : OAuthLoginResult

    /** OAuth login is not configured. */
    data object NotConfigured : OAuthLoginResult
}
