package com.velteza.alvevik.feature.push.impl.access

import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo
import com.velteza.alvevik.feature.push.api.PushTokenSyncer
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache
import com.velteza.alvevik.feature.push.impl.di.PushBackgroundExecutor
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuer

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import logging.AppLogger
import javax.inject.Inject

/**
 * Compares the token on this device with the member of the current session.
 *
 * A sync is queued only when no recorded sync covers the (member, token) pair and no attempt for that pair is already
 * reserved; when signed out, the recorded sync and the reservation are dropped. Every evaluation runs on the
 * background executor.
 */
class PushTokenSyncerImpl @Inject constructor(
    private val sessionInfo: AuthSessionInfo,
    private val tokenCache: PushTokenCache,
    private val markerCache: PushSyncMarkerCache,
    private val attemptCache: PushSyncAttemptCache,
    private val enqueuer: SyncDeviceTokenEnqueuer,
    @param:PushBackgroundExecutor private val executor: Executor
) : PushTokenSyncer {

    /**
     * Flips once per instance, so the unknown-member line is logged at most once, even across
     * threads.
     */
    private val unknownMemberReported = AtomicBoolean(false)

    private fun evaluate(token: String?) {
        val memberId = sessionInfo.memberId
        // -1 covers both signed out and signed in without a member id; forgetIfSignedOut tells
        // them apart.
        if (memberId == -1L) {
            forgetIfSignedOut()
            return
        }
        // Nothing to do when a sync is already recorded for this exact (member, token) pair.
        val confirmed = token != null && markerCache.matches(memberId, token)
        // A null token is never confirmed, so it still reaches the reservation and can enqueue a
        // sync.
        if (confirmed) return
        // Enqueue only when this pair is not already reserved.
        if (attemptCache.tryReserve(memberId, token)) enqueuer.enqueue()
    }

    private fun forgetIfSignedOut() {
        // Signed in, but the member id is not known yet: report once and keep the recorded sync.
        if (sessionInfo.hasSession) {
            if (unknownMemberReported.compareAndSet(false, true)) {
                AppLogger.log("Push token not synced yet: signed in, member id not known")
            }
            return
        }
        // Signed out: drop the recorded sync and any reservation.
        markerCache.clear()
        // Without this release, signing back in with the same member and token would find the pair
        // reserved and enqueue nothing.
        attemptCache.release()
    }

    override fun onTokenRotated(token: String) {
        // Cache the token before evaluating it.
        tokenCache.write(token)
        // The token is passed directly rather than re-read, so it is evaluated even if write
        // dropped it after an encryption failure.
        executor.execute { evaluate(token) }
    }

    override fun syncIfDrifted() {
        // read() is null when nothing is cached or decryption fails; evaluate then reserves with a
        // null token.
        executor.execute { evaluate(tokenCache.read()) }
    }
}
