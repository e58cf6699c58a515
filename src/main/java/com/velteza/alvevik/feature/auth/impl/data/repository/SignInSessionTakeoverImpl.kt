/*
 * Ends a stored JWT session that a new sign-in superseded: begin returns the stored session's
 * generation before login, and completed ends that session only if the generation is unchanged,
 * then revokes its refresh token.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import logging.AppLogger

class SignInSessionTakeoverImpl @Inject constructor(
    private val authTokenRepository: AuthTokenRepository,
    private val sessionRevoker: SessionRevoker,
) : SignInSessionTakeover {

    override fun begin(): Long = authTokenRepository.snapshot().generation

    override fun completed(baseline: Long) {
        // Only a JWT session the sign-in left untouched is ended.
        if (!authTokenRepository.hasJwtSession() || authTokenRepository.snapshot().generation != baseline) return

        // Captured before clearing so the replaced refresh token can still be revoked.
        val replacedToken = authTokenRepository.refreshToken()
        AppLogger.info("Ending the JWT session the new sign-in replaced")
        authTokenRepository.clearJwtSession(revoked = false)
        if (!replacedToken.isNullOrBlank()) sessionRevoker.revokeSupersededToken(replacedToken)
    }
}
