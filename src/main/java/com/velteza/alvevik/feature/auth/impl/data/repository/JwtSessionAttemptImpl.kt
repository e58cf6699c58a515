/*
 * Runs a JWT-session leg and turns any non-cancellation throw into Failed. It then logs one
 * message for the outcome and returns that outcome unchanged.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome

import java.util.concurrent.CancellationException

import logging.AppLogger

class JwtSessionAttemptImpl @Inject constructor() : JwtSessionAttempt {
    override suspend fun run(
        path: String,
        leg: suspend () -> JwtSessionOutcome,
    ): JwtSessionOutcome {
        val outcome =
            try {
                leg()
            } catch (error: Throwable) {
                // Cancellation is rethrown so that coroutine cancellation still propagates instead
                // of being reported as a failed upgrade.
                if (error is CancellationException) throw error
                AppLogger.e(error, "JWT session leg threw on the %s path", path)
                JwtSessionOutcome.Failed
            }

        // This block only logs. A thrown leg arrives here as Failed, so it is logged twice: once
        // with the error and once as a warning.
        when (outcome) {
            JwtSessionOutcome.Established -> AppLogger.i("JWT session established on the %s path", path)
            JwtSessionOutcome.Failed -> AppLogger.w("JWT session not established on the %s path", path)
            JwtSessionOutcome.Declined -> AppLogger.w("JWT session declined for this account on the %s path", path)
            JwtSessionOutcome.NotAttempted ->
                AppLogger.i("No JWT session to establish on the %s path: this build mints none", path)
        }
        return outcome
    }
}
