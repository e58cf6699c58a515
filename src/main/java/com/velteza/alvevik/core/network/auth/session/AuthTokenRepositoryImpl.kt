package com.velteza.alvevik.core.network.auth.session

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyKind
import com.velteza.alvevik.core.network.auth.analytics.AuthOutcome
import com.velteza.alvevik.core.network.auth.analytics.AuthSessionRestoreEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthTokenStoreEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthTrigger
import com.velteza.alvevik.core.network.auth.model.AuthTokens
import com.velteza.alvevik.core.network.auth.model.TokenPublication
import com.velteza.alvevik.core.network.auth.model.TokenSnapshot
import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.core.network.utils.TokenRefreshFacade
import logging.AppLogger

/**
 * Stores the refresh token encrypted in shared preferences and publishes the
 * access token to [AuthTokenCache].
 */
class AuthTokenRepositoryImpl(
    private val context: Context,
    private val codec: SensitivePreferenceCodec,
    private val sessionExpiredSignal: SessionExpiredSignal,
    private val elapsedRealtimeMs: () -> Long,
    private val wallClockMs: () -> Long,
    private val reporter: AuthAnalyticsReporter,
    private val jwtSessionsEnabled: Boolean,
) : AuthTokenRepository {

    /** Memo of the stored refresh token, loaded lazily on first read. */
    @Volatile
    private var refreshTokenLoaded: Boolean = false
    @Volatile
    private var refreshTokenValue: String? = null
    private val refreshTokenLock = Any()

    /**
     * Uses the device clocks and always enables JWT sessions.
     */
    @Inject constructor(
        @ApplicationContext context: Context,
        codec: SensitivePreferenceCodec,
        sessionExpiredSignal: SessionExpiredSignal,
        reporter: AuthAnalyticsReporter,
    ) : this(
        context,
        codec,
        sessionExpiredSignal,
        SystemClock::elapsedRealtime,
        System::currentTimeMillis,
        reporter,
        true,
    )

    override fun save(tokens: AuthTokens) {
        save(tokens, TokenPublication.AsCredential)
    }

    /**
     * Stores a new token pair. The access token and its deadline are published to
     * [AuthTokenCache] only when [publication] is [TokenPublication.AsCredential]
     * and JWT sessions are enabled; the refresh token is always persisted.
     */
    override fun save(tokens: AuthTokens, publication: TokenPublication) {
        // With JWT sessions disabled the token is stored but nothing is published.
        val effective = if (jwtSessionsEnabled) publication else TokenPublication.StoreOnly
        if (effective == TokenPublication.AsCredential) {
            val access = tokens.accessToken
            // A null access token under AsCredential unpublishes the old one but leaves the
            // session and refusal flags as they were.
            AuthTokenCache.published = access?.let {
                PublishedAccessToken(it, tokens.accessExpiresAtElapsedRealtimeMs)
            }
            if (access != null) {
                // A newly published token starts with a clean slate, so an earlier refusal or
                // revocation no longer applies.
                AuthTokenCache.jwtSession = true
                AuthTokenCache.sessionRevoked = false
                AuthTokenCache.refusedCredential = null
            }
        }
        // Bumped for StoreOnly saves and token-less saves as well, so any snapshot taken before
        // this call compares as stale.
        AuthTokenCache.generation.incrementAndGet()
        // A refreshed session is a live one again.
        sessionExpiredSignal.rearm()
        // Without a refresh token, the stored one and its memo stay as they were.
        persistRefreshToken(tokens.refreshToken ?: return)
    }

    private val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(
            PREFS_FILE_NAME,
            Context.MODE_PRIVATE,
        )

    private fun persistRefreshToken(refreshToken: String) {
        synchronized(refreshTokenLock) {
            // The memo is set before encrypting, so this process keeps using the new token even if
            // encryption or the write below fails.
            refreshTokenValue = refreshToken
            refreshTokenLoaded = true

            val refreshCiphertext = codec.encrypt(refreshToken)

            val prefs = sharedPreferences
            val editor = prefs.edit()
            if (refreshCiphertext != null) {
                editor.putString(KEY_REFRESH_TOKEN, refreshCiphertext)
                // Wall-clock time, so the age read in refreshTokenAgeHours survives a reboot;
                // elapsed realtime restarts at boot.
                editor.putLong(KEY_REFRESH_ISSUED_AT_MS, wallClockMs())
            } else {
                // Never leave the ciphertext of the replaced token behind.
                AppLogger.instance.warn("Refresh token could not be encrypted; dropping the token it replaces")
                editor.remove(KEY_REFRESH_TOKEN)
                editor.remove(KEY_REFRESH_ISSUED_AT_MS)
            }

            // The write is synchronous and done under the lock, so concurrent saves land in lock
            // order and a failure can be reported.
            val committed = editor.commit()
            if (!committed) {
                AppLogger.instance.warn("Refresh token write failed; the rotated token lives only in this process")
            }

            // An encryption failure outranks a write failure, because nothing was written for the
            // new token either way.
            val failureReason = when {
                refreshCiphertext == null -> ERROR_ENCRYPTION_FAILED
                !committed -> ERROR_WRITE_FAILED
                else -> null
            }
            reporter.report(
                AuthTokenStoreEvent(
                    outcome = if (failureReason == null) AuthOutcome.SUCCESS else AuthOutcome.FAILURE,
                    store = STORE_NAME,
                    errorCode = failureReason,
                ),
            )
            // A persistence failure is also reported as an anomaly.
            if (failureReason != null) {
                reporter.reportAnomaly(
                    AuthAnomalyEvent(
                        kind = AuthAnomalyKind.TOKEN_STORE_ERROR,
                        store = STORE_NAME,
                    ),
                )
            }
        }
    }

    override fun allowResume() {
        AuthTokenCache.resumeDeclined = false
    }

    /** Suspends until [AuthToken] reports that the restore has completed. */
    override suspend fun awaitSessionRestore() {
        AuthToken.awaitRestoreComplete()
    }

    override fun clearJwtSession(revoked: Boolean) {
        AuthTokenCache.published = null
        AuthTokenCache.jwtSession = false
        if (revoked) {
            AuthTokenCache.sessionRevoked = true
        }
        AuthTokenCache.generation.incrementAndGet()

        // Marked as loaded with null, so refreshToken() returns null without reading or decrypting
        // the preferences.
        synchronized(refreshTokenLock) {
            refreshTokenValue = null
            refreshTokenLoaded = true
        }
        // Also drops the access-token keys. The write is asynchronous and its failure is not
        // reported.
        sharedPreferences.edit()
            .remove(KEY_REFRESH_TOKEN)
            .remove(KEY_REFRESH_ISSUED_AT_MS)
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_ACCESS_EXPIRES_AT_EPOCH_MS)
            .apply()
    }

    /** Sets [AuthTokenCache.resumeDeclined]. */
    override fun declineResume() {
        AuthTokenCache.resumeDeclined = true
    }

    override fun hasJwtSession(): Boolean = AuthTokenCache.jwtSession

    override fun hasUsableAccessToken(): Boolean {
        val published = AuthTokenCache.published ?: return false
        val deadline = published.expiresAtElapsedRealtimeMs
        // A refused credential is never usable. Compared in elapsed realtime
        // because that is the clock the deadline was derived against; a token
        // without a deadline counts as usable.
        return published.value != AuthTokenCache.refusedCredential &&
            (deadline == null || elapsedRealtimeMs() < deadline)
    }

    /**
     * Loads and decrypts the stored refresh token once, under the lock, so
     * concurrent callers do not each run a decrypt.
     */
    override fun refreshToken(): String? {
        // Lock-free fast path. Every writer sets refreshTokenValue before the volatile flag, so
        // seeing true means the value is already in place.
        if (refreshTokenLoaded) return refreshTokenValue
        synchronized(refreshTokenLock) {
            if (!refreshTokenLoaded) {
                refreshTokenValue = codec.decrypt(
                    sharedPreferences.getString(KEY_REFRESH_TOKEN, null),
                )
                refreshTokenLoaded = true
            }
        }
        return refreshTokenValue
    }

    override fun refreshTokenAgeHours(): Long? {
        val issuedAt = sharedPreferences.getLong(
            KEY_REFRESH_ISSUED_AT_MS,
            NO_ISSUED_AT_MS,
        )
        if (issuedAt == NO_ISSUED_AT_MS) return null
        // Integer division truncates, so 90 minutes reads as 1. A wall clock set backwards can
        // make this negative.
        return (wallClockMs() - issuedAt) / MS_PER_HOUR
    }

    /**
     * Reads the stored refresh token and, if there is one, marks the session
     * active and calls [TokenRefreshFacade.refreshBlocking] with
     * [AuthTrigger.COLD_START].
     */
    override fun restorePersistedSession() {
        // A build that cannot issue a session never reads a stored one either.
        if (!jwtSessionsEnabled) return
        // A blank stored token counts as no token.
        val resumable = !refreshToken().isNullOrBlank()
        // Nothing was stored, so there is nothing to adopt.
        if (!resumable) return

        // SUCCESS here means a stored token was found. It is reported before the refresh below
        // runs.
        reporter.report(
            AuthSessionRestoreEvent(
                outcome = AuthOutcome.SUCCESS,
                tokenAgeHours = refreshTokenAgeHours(),
            ),
        )

        // From here until the refresh publishes, hasJwtSession() is true while
        // hasUsableAccessToken() is false.
        AuthTokenCache.published = null
        AuthTokenCache.jwtSession = true

        // Blocks the calling thread until the refresh returns.
        TokenRefreshFacade.refreshBlocking(null, AuthTrigger.COLD_START)
    }

    override fun sessionMemberId(): Long? = AuthToken.sessionMemberId()

    override fun snapshot(): TokenSnapshot = TokenSnapshot(
        generation = AuthTokenCache.generation.get(),
        accessToken = AuthTokenCache.accessToken,
    )
    private companion object {
        const val ERROR_ENCRYPTION_FAILED = "encryption_failed"
        const val ERROR_WRITE_FAILED = "write_failed"
        const val KEY_ACCESS_EXPIRES_AT_EPOCH_MS = "keyUserAccountAccessTokenExpiresAt"
        const val KEY_ACCESS_TOKEN = "keyUserAccountAccessToken"
        const val KEY_REFRESH_ISSUED_AT_MS = "refresh_issued_at_ms"
        const val KEY_REFRESH_TOKEN = "keyUserAccountRefreshToken"
        const val MS_PER_HOUR = 3_600_000L
        // Sentinel default for getLong, meaning no issue time was ever written.
        const val NO_ISSUED_AT_MS = -1L
        const val PREFS_FILE_NAME = "settingsUserAccount"
        const val STORE_NAME = "encrypted_shared_prefs"
    }
}
