/*
 * Turns a sign-out cause into a session-end event: the cause picks the reason, the token
 * repository supplies the refresh credential age, and the analytics reporter receives the event.
 */
package com.velteza.alvevik.core.network.auth.analytics

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import javax.inject.Inject

/**
 * Default [SessionEndAnalytics]. Maps the cause to an [AuthSessionEndReason]
 * and builds the event from the store.
 */
class SessionEndAnalyticsImpl @Inject constructor(
    private val store: AuthTokenRepository,
    private val reporter: AuthAnalyticsReporter,
) : SessionEndAnalytics {
    override fun reportSignOut(cause: SessionEndCause) {
        // Because this when is an expression, adding a SessionEndCause value fails compilation
        // until it gets a branch here.
        val reason = when (cause) {
            SessionEndCause.USER_SIGN_OUT -> AuthSessionEndReason.USER_LOGOUT
            SessionEndCause.FORCED_SIGN_OUT -> AuthSessionEndReason.FORCED
            // Returns before anything is built, so the repository is not read and no event is
            // sent.
            SessionEndCause.ALREADY_REPORTED -> return
        }
        reporter.report(
            AuthSessionEndEvent(
                reason = reason,
                refreshAgeHours = store.refreshTokenAgeHours(),
            ),
        )
    }
}
