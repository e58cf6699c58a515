package com.velteza.alvevik.core.network.auth.model

/**
 * The result of redeeming a refresh token. [InvalidGrant] is a permanent rejection of the refresh token,
 * while [Transient] is a failure that may go away on a later attempt.
 */
sealed interface RefreshResult {

    /** A fresh token pair was issued. */
    data class Success(val tokens: AuthTokens) : RefreshResult

    /** The refresh token was rejected as invalid; the session cannot be renewed with it. */
    data object InvalidGrant : RefreshResult

    /** A network or server issue; [cause] is what went wrong, if known. */
    data class Transient(val cause: Throwable?) : RefreshResult
}
