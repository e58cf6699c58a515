package com.velteza.alvevik.core.network.auth.revocation

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import android.content.SharedPreferences
import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec
import logging.AppLogger

/**
 * [SharedPreferences]-backed store for refresh tokens awaiting revocation.
 *
 * Stored entries are wrapped through [SensitivePreferenceCodec] so a refresh token never
 * lands on disk as plaintext.
 */
class PendingRevocationStoreImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val codec: SensitivePreferenceCodec
) : PendingRevocationStore {

    /** Serializes compound read-modify-write edits on this instance. */
    private val lock = Any()

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)

    override fun read(): Set<String> = synchronized(lock) {
        // Entries that fail to decrypt or decrypt to blank are dropped from the result but stay on
        // disk.
        rawTokens().mapNotNullTo(LinkedHashSet()) { decrypt(it) }
    }

    /**
     * Commits synchronously. Returns immediately when the token is already pending, so a
     * repeated write pays no disk write.
     */
    override fun write(token: String): Unit = synchronized(lock) {
        val current = rawTokens()
        // Compared after decrypting, since stored entries are in encoded form.
        if (current.any { decrypt(it) == token }) return
        val encoded = codec.encrypt(token)
        if (encoded == null) {
            AppLogger.error("Pending revocation could not be encrypted; the session cannot be ended later")
            return
        }
        // current may include the legacy single-token value, which the editor moves into the set
        // while dropping the old key.
        if (!commit(current + encoded)) {
            AppLogger.error("Pending revocation write failed; the session cannot be ended later")
        }
    }

    override fun clear(token: String) = synchronized(lock) {
        val current = rawTokens()
        val remaining = current.filterTo(LinkedHashSet()) { decrypt(it) != token }
        // Writes only when something was removed; unlike write, this applies asynchronously.
        if (remaining.size != current.size) apply(remaining)
    }

    /** Encrypted entries plus the legacy single-token key. */
    private fun rawTokens(): Set<String> {
        val set = prefs.getStringSet(KEY_PENDING_TOKENS, null) ?: emptySet()
        // Using + builds a new set, so the instance from getStringSet is never modified.
        return set + listOfNotNull(prefs.getString(KEY_LEGACY_PENDING_TOKEN, null))
    }

    /** Decrypts a stored entry; null when it cannot be decrypted or is blank. */
    private fun decrypt(raw: String): String? = codec.decrypt(raw)?.takeIf { it.isNotBlank() }

    private fun commit(encryptedTokens: Set<String>): Boolean =
        editor(encryptedTokens).commit()

    private fun apply(encryptedTokens: Set<String>) {
        editor(encryptedTokens).apply()
    }

    private fun editor(encryptedTokens: Set<String>): SharedPreferences.Editor = prefs.edit().apply {
        // An empty result removes the key rather than storing an empty set.
        if (encryptedTokens.isEmpty()) remove(KEY_PENDING_TOKENS) else putStringSet(KEY_PENDING_TOKENS, encryptedTokens)
        remove(KEY_LEGACY_PENDING_TOKEN)
    }

    private companion object {
        const val PREFS_FILE_NAME = "sessionRevocation"
        const val KEY_PENDING_TOKENS = "keyPendingRevokeTokens"
        const val KEY_LEGACY_PENDING_TOKEN = "keyPendingRevokeToken"
    }
}
