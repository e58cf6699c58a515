package com.velteza.alvevik.core.network.auth.session

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong

/**
 * The process-wide staging point for access-token state.
 *
 * Everything that needs the current token reads it from this object directly,
 * with no [com.velteza.alvevik.core.network.auth.session.AuthTokenRepository]
 * construction in between.
 */
object AuthTokenCache {

    /**
     * Published as one value rather than two fields, so a reader can never see
     * a fresh value beside a stale deadline.
     */
    @Volatile
    var published: PublishedAccessToken? = null

    /** The fallback key for APIs that are still key-authenticated. */
    @Volatile
    var legacyApiKey: String = ""

    /** Bumped on every change to the stored token pair; see [AuthTokenRepository.save]. */
    val generation: AtomicLong = AtomicLong(0)

    /** True while a JWT session is active. */
    @Volatile
    var jwtSession: Boolean = false

    /**
     * The published access token, or `null` if none is published.
     *
     * Returned whether or not it is still usable; expiry is a separate question.
     */
    val accessToken: String?
        get() = published?.value

    /** The credential the server has refused, if any. */
    @Volatile
    var refusedCredential: String? = null

    /** See [AuthTokenRepository.declineResume]. */
    @Volatile
    var resumeDeclined: Boolean = false

    /** Set when the session was cleared as revoked; reset when a new access token is published. */
    @Volatile
    var sessionRevoked: Boolean = false

    /** Latch for a pending session restore. */
    @Volatile
    var restoreLatch: CountDownLatch = CountDownLatch(1)
}
