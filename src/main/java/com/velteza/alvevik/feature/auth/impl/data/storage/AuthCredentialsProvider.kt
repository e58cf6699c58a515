package com.velteza.alvevik.feature.auth.impl.data.storage

/**
 * Session-credential seam for HTTP callers that authenticate against an
 * already-running session.
 */
interface AuthCredentialsProvider {
    // Account summary read: whether a session is stored and the member it belongs to.
    val hasSession: Boolean
    /**
     * Not nullable, so an unknown member has to be a value; the shown implementation uses -1.
     */
    val memberId: Long

    /**
     * Returns the current session credential for request signing.
     */
    fun sessionCredential(): String
}
