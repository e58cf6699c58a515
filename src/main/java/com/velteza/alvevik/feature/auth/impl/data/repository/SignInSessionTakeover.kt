package com.velteza.alvevik.feature.auth.impl.data.repository

/**
 * Ends the stored JWT session that a successful sign-in replaced.
 */
interface SignInSessionTakeover {
    /**
     * The generation of the stored session, captured before the login request is sent.
     */
    fun begin(): Long

    /** Ends the stored JWT session if its generation is still [baseline]. */
    fun completed(baseline: Long)
}
