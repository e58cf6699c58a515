package com.velteza.alvevik.feature.auth.api.session

/**
 * Exposes the session's existence and the logged-in member id.
 */
interface AuthSessionInfo {
    val hasSession: Boolean

    /**
     * Equals NO_MEMBER when nobody is logged in, so check hasSession first.
     */
    val memberId: Long

    companion object {
        /** Member id reported when there is no logged-in member. */
        const val NO_MEMBER = -1L
    }
}
