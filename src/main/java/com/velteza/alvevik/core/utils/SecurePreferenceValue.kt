package com.velteza.alvevik.core.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.AEADBadTagException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import logging.AppLogger

/**
 * Stores values as "v1:<Base64 IV>:<Base64 ciphertext>" under an AES-GCM key kept in Android
 * Keystore at a fixed alias. Values without the prefix pass through decrypt unchanged.
 */
object SecurePreferenceValue {

    private const val PREFIX = "v1:"

    private const val ANDROID_KEY_STORE = "AndroidKeyStore"

    private const val KEY_ALIAS = "velteza_sensitive_preferences"

    private const val TRANSFORMATION = "AES/GCM/NoPadding"

    private const val GCM_TAG_LENGTH_BITS = 128

    private const val MAX_CRYPTO_ATTEMPTS = 3

    // In-process cache of decrypted values, keyed by the encrypted value.
    internal val decryptedCache = ConcurrentHashMap<String, String>()

    /**
     * Volatile so the lock-free fast path in getOrCreateKey sees a key that was published inside
     * the lock.
     */
    @Volatile
    private var cachedKey: SecretKey? = null

    // Drops all cached decrypted values.
    @JvmStatic
    fun clearDecryptedCache() {
        decryptedCache.clear()
    }

    @JvmStatic
    fun isEncrypted(value: String?): Boolean = value?.startsWith(PREFIX) == true

    @JvmStatic
    fun isKeyReady(): Boolean = cachedKey != null

    @JvmStatic
    fun warmUp() {
        try {
            // The round trip loads or generates the key and sets up the cipher ahead of real use.
            // It also fills cachedKey, so isKeyReady turns true.
            decrypt(encrypt(""))
        } catch (_: RuntimeException) {
            // Ignored: warm-up is best effort.
        }
    }

    @JvmStatic
    fun encrypt(value: String?): String? {
        if (value == null) return null
        val key = try {
            getOrCreateKey()
        } catch (error: Exception) {
            AppLogger.e(error, "Unable to obtain the sensitive preference key; skipping persist")
            return null
        }
        var lastError: Exception? = null
        // IllegalBlockSizeException / BadPaddingException are treated as transient failures:
        // retry up to MAX_CRYPTO_ATTEMPTS before giving up. Any other failure stops retrying.
        // Giving up returns null (skip persist).
        for (attempt in 0 until MAX_CRYPTO_ATTEMPTS) {
            try {
                try {
                    return encryptWith(key, value)
                } catch (_: KeyPermanentlyInvalidatedException) {
                    // Stale key — recreate it and retry once.
                    return encryptWith(synchronized(this) { cachedKey?.takeIf { it !== key } ?: regenerateKey() }, value)
                } catch (e: IllegalBlockSizeException) {
                    lastError = e
                    // continue to next attempt
                } catch (e: BadPaddingException) {
                    lastError = e
                    // continue to next attempt
                }
            } catch (error: Exception) {
                lastError = error
                break
            }
        }
        AppLogger.e(lastError, "Unable to encrypt sensitive preference after %d attempts; skipping persist", MAX_CRYPTO_ATTEMPTS)
        return null
    }

    @JvmStatic
    fun decrypt(value: String?): String? {
        // Values without the prefix are returned as stored, so plaintext written earlier still
        // reads back.
        if (value == null || !value.startsWith(PREFIX)) return value

        // Keyed by the whole encrypted string. Each encrypt draws a fresh IV, so re-encrypting the
        // same text adds a new entry.
        val cached = decryptedCache[value]
        if (cached != null) return cached

        val parts = value.removePrefix(PREFIX).split(":", limit = 2)
        // Every unreadable value yields an empty string, never the raw input or null.
        if (parts.size != 2) return ""

        val iv = runCatching { Base64.decode(parts[0], Base64.NO_WRAP) }.getOrElse { return "" }
        val encrypted = runCatching { Base64.decode(parts[1], Base64.NO_WRAP) }.getOrElse { return "" }

        val key = try {
            getOrCreateKey()
        } catch (error: Exception) {
            AppLogger.report(error, "Unable to obtain the sensitive preference key")
            return ""
        }
        var lastError: Exception? = null
        // AEADBadTagException is permanent (corrupted data or a key mismatch) and returns an
        // empty string immediately. IllegalBlockSizeException is treated as a transient failure
        // (same failure model as encrypt) and retried up to MAX_CRYPTO_ATTEMPTS times.
        repeat(MAX_CRYPTO_ATTEMPTS) {
            try {
                val cipher = Cipher.getInstance(TRANSFORMATION)
                // GCM needs the same IV and tag length that were used to encrypt, so the IV comes
                // from the stored value.
                cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv))
                val result = String(cipher.doFinal(encrypted), Charsets.UTF_8)
                decryptedCache[value] = result
                return result
            } catch (_: AEADBadTagException) {
                // Permanent: ciphertext does not match key — return immediately.
                return ""
            } catch (e: IllegalBlockSizeException) {
                lastError = e
                // continue to next attempt
            } catch (error: Exception) {
                // An invalidated key is not reported, and decrypt never regenerates the key, so
                // the value reads as "" until it is rewritten.
                if (error !is KeyPermanentlyInvalidatedException) AppLogger.report(error, "Unable to decrypt sensitive preference")
                return ""
            }
        }
        AppLogger.e(lastError, "Unable to decrypt sensitive preference after %d attempts (transient Keystore failure)", MAX_CRYPTO_ATTEMPTS)
        return ""
    }

    private fun encryptWith(key: SecretKey, value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed because randomized encryption is required; Keystore picks a random IV,
        // read back from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
        val encrypted = Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        return PREFIX + iv + ":" + encrypted
    }

    private fun getOrCreateKey(): SecretKey {
        // Fast path: key already in memory — no lock, no I/O.
        cachedKey?.let { return it }
        // Slow path: synchronise so that two threads cannot both load or generate the key.
        synchronized(this) {
            // Check again under the lock, because another thread may have set the key while this
            // one waited.
            cachedKey?.let { return it }
            // AndroidKeyStore must be loaded before its entries can be read.
            val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
            try {
                val existing = keyStore
                    .getEntry(KEY_ALIAS, null) as? KeyStore.SecretKeyEntry
                if (existing != null) {
                    return existing.secretKey.also { cachedKey = it }
                }
            } catch (_: Exception) {
                // Entry cannot be loaded: delete it before generating a replacement.
                deleteKeyAlias(keyStore)
            }
            // Reached when the alias is absent, is not a secret key entry, or could not be read.
            return generateKey().also { cachedKey = it }
        }
    }

    // Discards the cached key, deletes the stale Keystore entry, and generates a fresh one.
    // Called only when the current key has been permanently invalidated.
    private fun regenerateKey(): SecretKey {
        synchronized(this) {
            val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
            // Cleared first so that a failed generation leaves no invalidated key in memory.
            cachedKey = null
            deleteKeyAlias(keyStore)
            return generateKey().also { cachedKey = it }
        }
    }

    private fun deleteKeyAlias(keyStore: KeyStore) {
        try {
            if (keyStore.containsAlias(KEY_ALIAS)) {
                keyStore.deleteEntry(KEY_ALIAS)
            }
        } catch (_: Exception) {
            // Ignore deletion failures.
        }
    }

    private fun generateKey(): SecretKey {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(true)
            .build()
        generator.init(spec)
        return generator.generateKey()
    }
}
