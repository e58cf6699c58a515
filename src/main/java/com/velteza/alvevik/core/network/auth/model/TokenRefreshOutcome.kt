package com.velteza.alvevik.core.network.auth.model

/**
 * What a token refresh did for the caller (the OkHttp Authenticator).
 */
sealed interface TokenRefreshOutcome {

    /** Retry with [accessToken]. */
    data class Refreshed(val accessToken: String) : TokenRefreshOutcome

    /** No refreshed token is available: the request is not retried. */
    data object NotRefreshed : TokenRefreshOutcome
}
