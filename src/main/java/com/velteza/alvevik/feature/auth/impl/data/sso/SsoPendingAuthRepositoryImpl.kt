package com.velteza.alvevik.feature.auth.impl.data.sso

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.SharedPreferences
import com.velteza.alvevik.core.utils.SecurePreferenceValue
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoPendingAuth
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoPendingAuthRepository
import com.velteza.alvevik.feature.auth.impl.navigation.SsoCallbackGate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Persists an in-flight SSO attempt so leaving the app does not lose it.
 *
 * ## What is stored
 * The PKCE **verifier** and the e-mail the attempt was started for are each
 * sealed with [SecurePreferenceValue] before they are written, and decrypted
 * on read. The redirect URI and the start time are stored as they are.
 *
 * The verifier and the e-mail stand or fall together. An attempt is either fully
 * readable or treated as absent.
 *
 * If a stored value cannot be decrypted, [SecurePreferenceValue.decrypt] returns
 * null and the attempt is treated as absent; the file is not cleared on that
 * path. An attempt older than the ten-minute window is dropped on read.
 *
 * ## Concurrency
 * All access serializes on a single [lock]. [consume] is a read plus a clear
 * under that lock, so a second call observes the consumed state.
 */
class SsoPendingAuthRepositoryImpl(
	context: Context,
	private val clock: () -> Long = System::currentTimeMillis,
) : SsoPendingAuthRepository, SsoCallbackGate {

	@Inject constructor(@ApplicationContext context: Context) : this(context, System::currentTimeMillis)

	/** Opened lazily on first use. */
	private val preferences: SharedPreferences by lazy {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
	}

	/** Guards every read and write of the preference file. */
	private val lock: Mutex = Mutex()

	override suspend fun save(pending: SsoPendingAuth): Boolean = withContext(Dispatchers.IO) {
		lock.withLock {
			// Seal both values before touching the file.
			val sealedVerifier = SecurePreferenceValue.encrypt(pending.verifier)
			val sealedEmail = SecurePreferenceValue.encrypt(pending.email)
			if (sealedVerifier == null || sealedEmail == null) {
				AppLogger.error("[1/4 start] storage: the keystore would not encrypt the attempt")
				// A failed encryption also wipes any earlier attempt, so no stale verifier
				// survives a failed start.
				clearLocked()
				return@withLock false
			}
			// clear() first: the file holds at most one attempt. commit() so the
			// result tells whether the attempt reached disk.
			val saved = preferences
				.edit()
				.clear()
				.putString(KEY_EMAIL, sealedEmail)
				.putString(KEY_VERIFIER, sealedVerifier)
				.putString(KEY_REDIRECT_URI, pending.redirectUri)
				.putLong(KEY_STARTED_AT, pending.startedAtMillis)
				.commit()
			if (!saved) {
				AppLogger.error("[1/4 start] storage: the attempt could not be written to disk")
				// Clears whatever part of the attempt may have reached the file, so no
				// half-written attempt stays behind.
				clearLocked()
				return@withLock false
			}
			AppLogger.debug("[1/4 start] storage: verifier persisted, window closes in 600s")
			true
		}
	}

	override suspend fun consume(): SsoPendingAuth? = withContext(Dispatchers.IO) {
		lock.withLock {
			// read() clears the file itself only on expiry. A verifier, redirect URI or e-mail
			// that is missing or unreadable returns null and stays on disk until the next save()
			// or clear().
			val pending = read() ?: return@withLock null
			clearLocked()
			pending
		}
	}

	override suspend fun clear() = withContext(Dispatchers.IO) {
		lock.withLock { clearLocked() }
	}

	/**
	 * Reads only the start time, without the lock and without decrypting, so this can return true
	 * while read() would treat the attempt as absent.
	 */
	override fun hasPendingAttempt(): Boolean {
		val startedAt = preferences.getLong(KEY_STARTED_AT, 0L)
		if (startedAt <= 0L) return false
		// An age of exactly TTL_MILLIS still counts as pending, matching read(). Started at 1000
		// ms: at 601000 it is pending, at 601001 it is not.
		return (clock() - startedAt) <= TTL_MILLIS
	}

	/** Caller MUST hold [lock]. */
	private fun read(): SsoPendingAuth? {
		val verifier = SecurePreferenceValue.decrypt(preferences.getString(KEY_VERIFIER, null))
		if (verifier.isNullOrBlank()) {
			AppLogger.debug("[3/4 return] storage: nothing stored (no attempt, or the keystore failed)")
			return null
		}
		val redirectUri = preferences.getString(KEY_REDIRECT_URI, null)?.takeIf(String::isNotBlank)
		if (redirectUri == null) {
			// A verifier without the address it was issued for cannot be used.
			// Treat it as absent.
			AppLogger.warn("[3/4 return] storage: a verifier with no redirect_uri; treating as absent")
			return null
		}
		val email = SecurePreferenceValue.decrypt(preferences.getString(KEY_EMAIL, null))?.takeIf(String::isNotBlank)
		if (email == null) {
			AppLogger.warn("[3/4 return] storage: an attempt with no email; treating as absent")
			return null
		}
		val startedAt = preferences.getLong(KEY_STARTED_AT, 0L)
		// A start time of zero or less counts as expired, so a record without one is cleared here
		// rather than returned.
		if (startedAt <= 0L || (clock() - startedAt) > TTL_MILLIS) {
			// Expired attempts are dropped on read.
			AppLogger.warn("[3/4 return] storage: attempt outlived the window (age=" + ageSeconds(startedAt) + "s, limit=600s)")
			clearLocked()
			return null
		}
		return SsoPendingAuth(email = email, verifier = verifier, redirectUri = redirectUri, startedAtMillis = startedAt)
	}

	/** Caller MUST hold [lock]. */
	private fun clearLocked() {
		preferences.edit().clear().commit()
	}

	/** Age of a stored attempt in whole seconds, or -1 when it never started. */
	private fun ageSeconds(startedAtMillis: Long): Long =
		if (startedAtMillis <= 0L) -1L
		else (clock() - startedAtMillis) / MILLIS_PER_SECOND

	private companion object {
		const val FILE_NAME = "ssoPendingAuth"
		const val KEY_VERIFIER = "sso_pending_verifier"
		const val KEY_REDIRECT_URI = "sso_pending_redirect_uri"
		const val KEY_STARTED_AT = "sso_pending_started_at"
		const val KEY_EMAIL = "sso_pending_email"

		const val MILLIS_PER_SECOND = 1_000L

		const val TTL_SECONDS = 600L
		/**
		 * 600 * 1000 = 600000 ms, the ten-minute window quoted in the log lines.
		 */
		const val TTL_MILLIS = TTL_SECONDS * MILLIS_PER_SECOND
	}
}
