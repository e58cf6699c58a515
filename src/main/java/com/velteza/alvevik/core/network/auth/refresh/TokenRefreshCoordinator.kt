package com.velteza.alvevik.core.network.auth.refresh

import javax.inject.Inject
import javax.inject.Singleton
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyKind
import com.velteza.alvevik.core.network.auth.analytics.AuthOutcome
import com.velteza.alvevik.core.network.auth.analytics.AuthRefreshPausedEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthRefreshResultEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthRefreshStartEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthSessionEndEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthSessionEndReason
import com.velteza.alvevik.core.network.auth.analytics.AuthTrigger
import com.velteza.alvevik.core.network.auth.model.RefreshResult
import com.velteza.alvevik.core.network.auth.model.TokenRefreshOutcome
import com.velteza.alvevik.core.network.auth.model.TokenSnapshot
import com.velteza.alvevik.core.network.auth.session.AuthTokenCache
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.auth.session.SessionEndReason
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignal
import com.velteza.alvevik.core.utils.ConnectivityChecker
import logging.AppLogger

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Decides whether an access token can still be minted.
 *
 * Refreshes are serialized under a lock: a caller that finds the store already renewed by
 * another thread adopts that token instead of spending the refresh token again, and after a
 * failed attempt a short cooldown keeps further refreshes from reaching the server.
 */
@Singleton
class TokenRefreshCoordinator(
    private val store: AuthTokenRepository,
    private val refresher: AccessTokenRefresher,
    private val sessionExpiredSignal: SessionExpiredSignal,
    private val reporter: AuthAnalyticsReporter,
    private val connectivity: ConnectivityChecker = ConnectivityChecker { true },
    private val nanoTime: () -> Long = System::nanoTime,
) {

    // Supplies connectivity while keeping the system clock.
    @Inject constructor(
        store: AuthTokenRepository,
        refresher: AccessTokenRefresher,
        sessionExpiredSignal: SessionExpiredSignal,
        reporter: AuthAnalyticsReporter,
        connectivity: ConnectivityChecker,
    ) : this(store, refresher, sessionExpiredSignal, reporter, connectivity, System::nanoTime)

    private val lock = Any()

    // Holds the failed token of the most recent caller only. Concurrent callers overwrite each
    // other.
    private val refreshingFor = AtomicReference<String?>(null)

    // Counts every caller inside refresh, including the one holding the lock.
    private val concurrentCallers = AtomicInteger(0)

    // Null means no cooldown is active. Read and written only under the lock.
    private var cooldownUntilNanos: Long? = null

    // Set when the cooldown was started by an attempt that may not have reached the server while
    // the device was offline; such a cooldown ends as soon as the device is online again.
    private var armedOffline = false

    // The last access token this coordinator saved from a successful refresh.
    private var mintedToken: String? = null

    // A minted access token the server refused; it is not adopted from the store again.
    private var rejectedMintedToken: String? = null

    // The refresh token sent in an attempt whose answer was not usable (a transient failure or a
    // success without an access token). An invalid_grant for this same token is reported as a
    // refresh race.
    private var unresolvedRefreshToken: String? = null

    /**
     * Remember that the server refused this credential so it stops being offered.
     *
     * Unlike [credentialRejected] it does not touch the minted token or the cooldown.
     */
    fun credentialRefused(accessToken: String?) {
        if (accessToken.isNullOrBlank()) return
        // Taken under the lock so it cannot interleave with credentialRejected.
        synchronized(lock) { AuthTokenCache.refusedCredential = accessToken }
    }

    /**
     * Remember that the server refused this access token.
     *
     * If it is the token this coordinator just minted, it is remembered as rejected so it is not
     * adopted again, and a cooldown is started.
     */
    fun credentialRejected(accessToken: String?) {
        if (accessToken.isNullOrBlank()) return
        synchronized(lock) {
            AuthTokenCache.refusedCredential = accessToken
            // Only a token minted here starts a cooldown. Refusals of other tokens are just
            // remembered.
            if (accessToken == mintedToken) {
                AppLogger.info(
                    "The access token this session just minted was refused; it will not be offered again",
                )
                rejectedMintedToken = accessToken
                startCooldown()
            }
        }
    }

    fun isRefreshingFor(accessToken: String): Boolean = refreshingFor.get() == accessToken

    fun hasUsableAccessToken(): Boolean = store.hasUsableAccessToken()

    /**
     * Ensures an access token is available, refreshing if necessary.
     *
     * @param failedToken The access token that was sent and received a 401. Pass null when
     *   there is no token to attribute the 401 to.
     */
    fun refresh(
        failedToken: String?,
        trigger: AuthTrigger = AuthTrigger.API_401,
    ): TokenRefreshOutcome {
        // Checked before the lock, so a session with no refresh token never waits behind an
        // in-flight refresh.
        if (store.refreshToken().isNullOrBlank()) {
            return withoutRefreshToken()
        }
        if (failedToken != null) refreshingFor.set(failedToken)
        // Only the first concurrent caller turns the in-flight flag on, and only the last one to
        // leave turns it off.
        if (concurrentCallers.incrementAndGet() == 1) reporter.setRefreshInFlight(true)
        try {
            return refreshUnderLock(failedToken, trigger)
        } finally {
            val callerLeft = concurrentCallers.decrementAndGet() == 0
            if (callerLeft) reporter.setRefreshInFlight(false)
            // compareAndSet leaves the mark alone if a later caller has already replaced it with
            // its own failed token.
            if (failedToken != null) refreshingFor.compareAndSet(failedToken, null)
        }
    }

    private fun refreshUnderLock(
        failedToken: String?,
        trigger: AuthTrigger,
    ): TokenRefreshOutcome {
        // Read before taking the lock, so a renewal finished by another caller during the wait
        // shows up as a changed generation.
        val generationBefore = store.snapshot().generation
        var report: PendingRefreshReport? = null
        var endReason: SessionEndReason? = null
        var rotationReuse = false
        var paused = false
        val outcome: TokenRefreshOutcome = synchronized(lock) {
            val current = store.snapshot()
            if (refreshedByAnotherThread(current, generationBefore, failedToken)) {
                val accessToken = current.accessToken
                // The store changed but holds no access token: this caller does not start a
                // refresh of its own.
                if (accessToken == null) {
                    report = coalescedReport(trigger)
                    return@synchronized TokenRefreshOutcome.NotRefreshed
                }
                // A token this coordinator minted and the server then refused is never adopted
                // again, even though the store still holds it. Adopting a usable token also lifts
                // any cooldown.
                if (accessToken != rejectedMintedToken && store.hasUsableAccessToken()) {
                    cooldownUntilNanos = null
                    report = coalescedReport(trigger)
                    return@synchronized TokenRefreshOutcome.Refreshed(accessToken)
                }
            }

            // Checked only after adopting another caller's token, so a fresh token is still handed
            // out during a cooldown.
            if (inCooldown()) {
                paused = true
                return@synchronized TokenRefreshOutcome.NotRefreshed
            }

            // Read again under the lock because the refresh token may have been rotated while this
            // caller waited.
            val sentRefreshToken = store.refreshToken()
            if (sentRefreshToken.isNullOrBlank()) {
                TokenRefreshOutcome.NotRefreshed
            } else {
                // Taken just before the network call, so the reported latency excludes time spent
                // waiting for the lock.
                val calledAtNanos = nanoTime()
                when (val result = refresher.refresh(sentRefreshToken)) {
                    is RefreshResult.Success -> {
                        val minted = onRefreshed(result, sentRefreshToken)
                        // A response that carries a new refresh token counts as a rotation.
                        val rotated = result.tokens.refreshToken != null
                        report = leaderReport(
                            trigger,
                            calledAtNanos,
                            outcome = if (minted is TokenRefreshOutcome.Refreshed) AuthOutcome.SUCCESS else AuthOutcome.FAILURE,
                            rotated = rotated,
                        )
                        minted
                    }

                    RefreshResult.InvalidGrant -> {
                        // The same refresh token was sent before without a usable answer; the
                        // earlier attempt may have rotated it on the server.
                        if (sentRefreshToken == unresolvedRefreshToken) {
                            AppLogger.warn("Refresh token refused after an attempt whose answer never arrived")
                            rotationReuse = true
                        }
                        // Cleared so a later invalid_grant for a different refresh token is not
                        // reported as a race.
                        unresolvedRefreshToken = null
                        endReason = SessionEndReason.RevokedByServer
                        // Started under the lock so waiting callers pause instead of sending the
                        // same refresh token again before the session is ended.
                        startCooldown()
                        report = leaderReport(
                            trigger,
                            calledAtNanos,
                            outcome = AuthOutcome.FAILURE,
                            errorCode = ERROR_INVALID_GRANT,
                        )
                        TokenRefreshOutcome.NotRefreshed
                    }

                    is RefreshResult.Transient -> {
                        unresolvedRefreshToken = sentRefreshToken
                        // Passing true lets this cooldown end early if the device was offline when
                        // the attempt failed.
                        startCooldown(true)
                        report = leaderReport(
                            trigger,
                            calledAtNanos,
                            outcome = AuthOutcome.FAILURE,
                        )
                        TokenRefreshOutcome.NotRefreshed
                    }
                }
            }
        }
        // Events are reported and the session is ended outside the lock.
        if (rotationReuse) {
            reporter.reportAnomaly(
                AuthAnomalyEvent(
                    kind = AuthAnomalyKind.REFRESH_RACE,
                    errorCode = ERROR_INVALID_GRANT,
                ),
            )
        }
        if (paused) reporter.report(AuthRefreshPausedEvent(trigger))
        // Coalesced reports carry no start event and no latency, because this caller made no
        // network call.
        report?.let { pending ->
            if (pending.emitStart) reporter.report(AuthRefreshStartEvent(pending.trigger))
            reporter.report(
                AuthRefreshResultEvent(
                    pending.outcome,
                    pending.trigger,
                    pending.latencyMs,
                    waitersNow(),
                    pending.errorCode,
                    pending.rotated,
                ),
            )
        }
        // Runs after the lock is released, so the signal and the report are never made while
        // holding it.
        endReason?.let { endSession(it) }
        return outcome
    }

    /**
     * The store changed while this caller waited for the lock, or it now holds an access token
     * other than the one that failed.
     */
    private fun refreshedByAnotherThread(
        current: TokenSnapshot,
        generationBefore: Long,
        failedToken: String?,
    ): Boolean =
        current.generation != generationBefore ||
            (current.accessToken != null && failedToken != null && current.accessToken != failedToken)

    private fun endSession(reason: SessionEndReason) {
        // Read before the session is cleared.
        val tokenAgeHours = store.refreshTokenAgeHours()
        store.clearJwtSession(revoked = true)
        sessionExpiredSignal.signal(reason)
        reporter.report(
            AuthSessionEndEvent(
                reason = reason.analyticsReason(),
                refreshAgeHours = tokenAgeHours,
            ),
        )
    }

    private fun SessionEndReason.analyticsReason(): AuthSessionEndReason =
        when (this) {
            SessionEndReason.RevokedByServer -> AuthSessionEndReason.EXPIRED
            SessionEndReason.Exhausted -> AuthSessionEndReason.CREDENTIAL_MISSING
        }

    private fun onRefreshed(
        result: RefreshResult.Success,
        sentRefreshToken: String,
    ): TokenRefreshOutcome {
        val newToken = result.tokens.accessToken
        return if (newToken.isNullOrBlank()) {
            // A success without an access token is not a renewal: the store is left untouched
            // and the sent refresh token stays unresolved.
            unresolvedRefreshToken = sentRefreshToken
            startCooldown()
            TokenRefreshOutcome.NotRefreshed
        } else {
            store.save(result.tokens)
            unresolvedRefreshToken = null
            mintedToken = newToken
            // The server handed back a token it already refused. The token is still returned, but
            // further attempts pause.
            if (newToken == rejectedMintedToken) {
                // The server handed back a token it already refused.
                startCooldown()
            }
            TokenRefreshOutcome.Refreshed(newToken)
        }
    }

    private fun startCooldown(attemptMayNotHaveLeftTheDevice: Boolean = false) {
        cooldownUntilNanos = nanoTime() + COOLDOWN_NANOS
        armedOffline = attemptMayNotHaveLeftTheDevice && !connectivity.isOnline()
    }

    private fun inCooldown(): Boolean {
        val until = cooldownUntilNanos ?: return false
        // Subtracting before comparing keeps the test correct even if the nanosecond clock wraps
        // past Long.MAX_VALUE. A cooldown armed while offline ends early once the device is back
        // online. An expired cooldown is cleared so later calls skip the clock read.
        val stillCooling = !(armedOffline && connectivity.isOnline()) && nanoTime() - until < 0
        if (!stillCooling) cooldownUntilNanos = null
        return stillCooling
    }

    /**
     * Without a refresh token there is no renewal. A JWT session that also has no usable access
     * token is ended.
     */
    private fun withoutRefreshToken(): TokenRefreshOutcome {
        if (store.hasJwtSession() && !store.hasUsableAccessToken()) {
            AppLogger.warn(
                "JWT session has no refresh token and no usable access token; ending it",
            )
            endSession(SessionEndReason.Exhausted)
        }
        return TokenRefreshOutcome.NotRefreshed
    }

    // The calling thread is still counted here because it decrements only after returning. With 3
    // callers inside, this reports 2 waiters.
    private fun waitersNow(): Int = (concurrentCallers.get() - 1).coerceAtLeast(0)

    // Integer division truncates: 12_345_678 ns gives 12 ms.
    private fun elapsedMsSince(startNanos: Long): Long = (nanoTime() - startNanos) / NANOS_PER_MS

    private fun coalescedReport(trigger: AuthTrigger): PendingRefreshReport =
        PendingRefreshReport(trigger, false, AuthOutcome.COALESCED, null)

    private fun leaderReport(
        trigger: AuthTrigger,
        leaderStartNanos: Long,
        outcome: AuthOutcome,
        errorCode: String? = null,
        rotated: Boolean? = null,
    ): PendingRefreshReport =
        PendingRefreshReport(trigger, true, outcome, elapsedMsSince(leaderStartNanos), errorCode, rotated)

    private companion object {
        // 5 seconds, which is 5_000_000_000 ns.
        val COOLDOWN_NANOS: Long = TimeUnit.SECONDS.toNanos(5)

        const val ERROR_INVALID_GRANT = "invalid_grant"

        const val NANOS_PER_MS = 1_000_000L
    }
}
