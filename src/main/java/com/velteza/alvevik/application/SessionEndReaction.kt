package com.velteza.alvevik.application

import android.content.Context
import com.velteza.alvevik.core.network.auth.analytics.SessionEndCause
import com.velteza.alvevik.core.network.auth.session.SessionEndReason
import com.velteza.alvevik.ui.activities.AuthActivity
import com.velteza.alvevik.utils.AccountUtils
import javax.inject.Inject
import logging.AppLogger

/**
 * Reacts to a session end reported by [SessionExpiryObserver], after stopping the Pusher
 * notification handler.
 *
 * - [SessionEndReason.RevokedByServer]: a registered member is logged out locally and sent to the
 *   sign-in screen; device-id and anonymous sessions go to the session-expired screen instead.
 * - [SessionEndReason.Exhausted]: the user is sent to the session-expired screen.
 */
class SessionEndReaction @Inject constructor() {

    fun react(
        context: Context,
        reason: SessionEndReason,
        stopPusherNotificationHandler: () -> Unit,
    ) {
        // The Pusher handler is stopped before any screen is opened, for both reasons.
        stopPusherNotificationHandler()
        when (reason) {
            SessionEndReason.RevokedByServer -> reactToRevocation(context)
            SessionEndReason.Exhausted -> resumeSameMember(context)
        }
    }

    private fun reactToRevocation(context: Context) {
        // Device-id and anonymous sessions are not logged out. They get the session-expired
        // screen, the same as for Exhausted.
        if (AccountUtils.isAuthenticatedWithDeviceId() || AccountUtils.isAnonymousAuthentication()) {
            resumeSameMember(context)
        } else {
            // A failed local logout is only logged, and the sign-in screen is still opened.
            runCatching {
                // The server already knows, so it is not told again.
                AccountUtils.logOutSync(
                    context,
                    false,
                    SessionEndCause.ALREADY_REPORTED,
                )
            }.onFailure { AppLogger.e(it, "logOutSync failed while reacting to a revoked session") }
            context.startActivity(AuthActivity.signInIntent(context))
        }
    }

    private fun resumeSameMember(context: Context) =
        context.startActivity(AuthActivity.sessionExpiredIntent(context))
}
