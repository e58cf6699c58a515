package com.velteza.alvevik.core.network.utils

import android.os.Looper

import com.velteza.alvevik.core.network.auth.session.AuthTokenCache
import com.velteza.alvevik.core.network.auth.session.JwtIdentity

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logging.AppLogger

object AuthToken {

    /**
     * How long a read waits for the sign-in-restore gate before it
     * returns whatever is current.
     */
    private const val RESTORE_TIMEOUT_SECONDS = 3L

    /** Start-up calls that arrive before restore finishes must never hang. */
    private fun awaitRestore() {
        // Fast path: a count of zero means the gate is already open.
        if (AuthTokenCache.restoreLatch.count == 0L) return
        // A main-thread caller never parks on the gate; it reports and
        // returns the current state.
        if (isMainThread()) {
            AppLogger.w("Auth state read on main thread before restore completed; returning current state")
            return
        }
        try {
            // Waits at most 3 seconds. On timeout the caller reads whatever is cached, which may
            // still be empty.
            val released = AuthTokenCache.restoreLatch.await(
                RESTORE_TIMEOUT_SECONDS,
                TimeUnit.SECONDS,
            )
            if (!released) {
                AppLogger.i("Auth restore still running after %ds; the credential path renews if needed", RESTORE_TIMEOUT_SECONDS)
            }
        } catch (_: InterruptedException) {
            // Restore the interrupt status so callers higher up the
            // stack still see the interruption.
            Thread.currentThread().interrupt()
        }
    }

    /**
     * The credential a request must send right now.
     *
     * In the JWT era a credential that is blank, not usable or being
     * refreshed is renewed first (never on the main thread); if no renewal
     * happens or it yields nothing, the recorded credential is returned via
     * [sending]. In the legacy era this is the cached API key.
     */
    @JvmStatic
    fun credentialForRequest(): String {
        val recorded = get()

        // Legacy sessions are never renewed here.
        if (!AuthTokenCache.jwtSession) {
            return recorded
        }

        // Renewal is skipped only when the credential is non-blank, usable and not already being
        // refreshed.
        if (recorded.isNotBlank() &&
            TokenRefreshFacade.accessTokenIsUsable() &&
            !TokenRefreshFacade.isRefreshingFor(recorded)
        ) {
            // Re-read so a change that landed meanwhile wins; fall back to
            // the recorded credential if the re-read is blank.
            return get().ifBlank { recorded }
        }

        if (isMainThread()) {
            return sending(recorded, "renewing is not allowed on the main thread")
        }

        // A blank credential is passed as null rather than as an empty string.
        val renewed = TokenRefreshFacade.refreshBlocking(recorded.takeIf { it.isNotBlank() })

        val answer = renewed?.takeIf { it.isNotBlank() }
            ?: return sending(recorded, "the renewal came back with nothing")

        // Re-read so a credential published during the renewal wins over the renewed one.
        return get().ifBlank { answer }
    }

    /**
     * Returns [credential] unrenewed, logging why; a blank credential is
     * also reported as missing.
     */
    private fun sending(credential: String, whyNotRenewed: String): String {
        if (credential.isBlank()) {
            AppLogger.e("JWT session has no credential to send: %s", whyNotRenewed)
            TokenRefreshFacade.credentialAnomalies?.reportCredentialMissing()
        } else {
            AppLogger.w("JWT session sent a credential it did not renew: %s", whyNotRenewed)
        }
        return credential
    }

    /**
     * True when called from the Android main (UI) thread.
     */
    private fun isMainThread(): Boolean = try {
        // myLooper() is null on threads without a looper, which counts as not the main thread.
        Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()
    } catch (_: RuntimeException) {
        // Looper references can throw in plain JVM unit tests.
        false
    }

    /**
     * The legacy API key, read after the restore gate.
     */
    @JvmStatic
    fun legacyApiKey(): String {
        awaitRestore()
        return AuthTokenCache.legacyApiKey
    }

    /**
     * Derive the member identity from the session's current access token.
     *
     * Null when there is no access token or the token yields no identity.
     * The result is memoized per token.
     */
    @JvmStatic
    fun sessionMemberId(): Long? {
        val token = AuthTokenCache.accessToken ?: return null
        // Compared by reference: an equal token in a new String instance is derived again.
        val cached = memberIdCache?.takeIf { it.first === token }
        // A cached null id is not reused; the elvis derives it again on every call.
        return cached?.second ?: JwtIdentity.memberIdOf(token).also { memberIdCache = token to it }
    }

    /** The memoized [sessionMemberId] derivation, keyed by the token it read. */
    @Volatile private var memberIdCache: Pair<String, Long?>? = null

    /**
     * Suspend until the sign-in-restore gate opens or the restore
     * timeout fires. The blocking wait runs on the IO dispatcher.
     * Returns immediately if the gate is already open.
     */
    suspend fun awaitRestoreComplete() {
        // Skips the dispatcher switch when the gate is already open.
        if (AuthTokenCache.restoreLatch.count == 0L) return
        withContext(Dispatchers.IO) { awaitRestore() }
    }

    /**
     * The session's credential: empty when the session was revoked or
     * the resume declined, the legacy API key outside a JWT session,
     * otherwise the access token (empty if none).
     */
    fun get(): String {
        awaitRestore()
        // Revoked and declined are checked first, so they blank the credential in both eras.
        return when {
            AuthTokenCache.sessionRevoked -> ""
            AuthTokenCache.resumeDeclined -> ""
            !AuthTokenCache.jwtSession -> AuthTokenCache.legacyApiKey
            else -> AuthTokenCache.accessToken ?: ""
        }
    }

    /**
     * Seed the credential from the sign-in response: clears the revoked
     * and declined flags, stores the key and opens the restore gate.
     */
    fun initAuthToken(token: String) {
        // Flags are cleared before the gate opens, so readers it releases never see a stale
        // revoked or declined state.
        AuthTokenCache.sessionRevoked = false
        AuthTokenCache.resumeDeclined = false
        setLegacyApiKey(token)
        markRestoreComplete()
    }

    /**
     * Open the restore gate without disturbing the cache.
     */
    fun markRestoreComplete() {
        // countDown on an already open latch does nothing, so repeated calls have no effect.
        AuthTokenCache.restoreLatch.countDown()
    }

    /**
     * Drop every cached value and reset the gate so the next
     * [awaitRestore] behaves like a fresh-boot read.
     */
    fun resetForTest() {
        // A CountDownLatch cannot be re-armed, so a fresh one is installed.
        AuthTokenCache.restoreLatch = CountDownLatch(1)
        AuthTokenCache.legacyApiKey = ""
        AuthTokenCache.published = null
        AuthTokenCache.jwtSession = false
        AuthTokenCache.sessionRevoked = false
        AuthTokenCache.resumeDeclined = false
        AuthTokenCache.refusedCredential = null
        AuthTokenCache.generation.set(0L)
        memberIdCache = null
    }
    fun setLegacyApiKey(token: String) {
        AuthTokenCache.legacyApiKey = token
    }
}
