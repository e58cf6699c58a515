package com.velteza.alvevik.feature.auth.impl.data.repository

import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome

/**
 * Makes a best-effort JWT-session upgrade attempt on a sign-in path.
 *
 * Returning the outcome rather than throwing lets every call site log the result the same way.
 */
interface JwtSessionAttempt {
    /**
     * Runs [leg] and logs whether a JWT session was established on [path]. A throw (other than cancellation) is
     * treated as a failed attempt.
     */
    suspend fun run(
        path: String,
        leg: suspend () -> JwtSessionOutcome,
    ): JwtSessionOutcome
}
