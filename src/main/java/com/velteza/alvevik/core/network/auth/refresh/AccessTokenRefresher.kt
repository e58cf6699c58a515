package com.velteza.alvevik.core.network.auth.refresh

import com.velteza.alvevik.core.network.auth.model.RefreshResult

/**
 * Exchanges a refresh token for a fresh access token.
 */
fun interface AccessTokenRefresher {

    /**
     * Redeems [refreshToken] for a fresh access token.
     *
     * A success is reported via [RefreshResult.Success], a rejected refresh token via
     * [RefreshResult.InvalidGrant] and any other failure via [RefreshResult.Transient].
     */
    fun refresh(refreshToken: String): RefreshResult
}
