package com.velteza.alvevik.core.analytics.impl.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velteza.alvevik.core.analytics.CrashReporter
import com.velteza.alvevik.core.analytics.impl.validator.GaContract
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig
import dagger.Lazy
import javax.inject.Inject
import logging.AppLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Forwards custom keys and non-fatal errors to Crashlytics while collection is enabled.
 * Construction does not touch the SDK; the Crashlytics instance is resolved on first real signal.
 *
 * Custom keys:
 *  - keys and values are truncated to [MAX_LENGTH];
 *  - keys in [GaContract.BANNED_KEYS] are rejected;
 *  - values containing an email ([GaContract.EMAIL_SHAPE]) are rejected;
 *  - at most [KEY_BUDGET] unique keys are admitted; re-setting an already-tracked key is always
 *    allowed.
 *
 * Every rejected key is logged as a warning under [TAG].
 */
class FirebaseCrashReporter @Inject constructor(
    private val crashlytics: Lazy<FirebaseCrashlytics>,
    private val config: AnalyticsConfig,
) : CrashReporter {

    /**
     * The atomic counter, not the size of the set, decides admission, so concurrent new keys
     * cannot together push past KEY_BUDGET.
     */
    private val trackedKeys = ConcurrentHashMap.newKeySet<String>()
    private val trackedKeyCount = AtomicInteger(0)

    override fun setKey(key: String, value: String) {
        // Nothing is sent while collection is disabled.
        if (!config.isCollectionEnabled) return
        val sanitizedKey = acquireKeySlot(key, value) ?: return
        // The value is truncated only here. For example, a 1500-character value sends its first
        // 1024 characters, and the email check has already run on the full value.
        crashlytics.get().setCustomKey(sanitizedKey, value.take(MAX_LENGTH))
    }

    /** Returns the key to use, or null if it was rejected/dropped. */
    private fun acquireKeySlot(key: String, value: String): String? {
        // The key is truncated before any check, so the budget set and the final call use the
        // same string.
        val sanitizedKey = key.take(MAX_LENGTH)
        // The budget check comes last, so a key dropped as banned or email-shaped never uses up a
        // slot.
        if (isKeyRejected(sanitizedKey, value)) return null
        return sanitizedKey
    }

    private fun isKeyRejected(key: String, value: String): Boolean {
        if (key in GaContract.BANNED_KEYS) {
            return reject(key, "banned key name")
        }
        // This also applies to keys that are already tracked, so an email-shaped value never
        // replaces an earlier value.
        if (GaContract.EMAIL_SHAPE.containsMatchIn(value)) {
            return reject(key, "email-shaped value")
        }
        if (!reserveKeySlot(key)) {
            return reject(key, "key budget of $KEY_BUDGET exhausted")
        }
        return false
    }

    private fun reject(key: String, reason: String): Boolean {
        AppLogger.logger.tag(TAG).warn("Dropped Crashlytics key '%s': %s", key, reason)
        return true
    }

    /**
     * Claims a key slot. A key already tracked always succeeds. A new key is admitted only while
     * the count stays within [KEY_BUDGET]; otherwise the reservation is rolled back.
     */
    private fun reserveKeySlot(key: String): Boolean {
        if (key in trackedKeys) return true // already tracked — overwrite, free
        // For example, with 32 keys tracked, a new key raises the count to 33. That fails this
        // check, and the reservation is rolled back.
        if (trackedKeyCount.incrementAndGet() > KEY_BUDGET) {
            // Over budget — roll back this reservation.
            trackedKeyCount.decrementAndGet()
            return false
        }
        // add() returns false when another thread has just added the same key. That key is treated
        // as tracked and is not counted twice.
        if (!trackedKeys.add(key)) trackedKeyCount.decrementAndGet()
        return true
    }

    override fun recordNonFatal(error: Throwable) {
        // Nothing is sent while collection is disabled.
        if (!config.isCollectionEnabled) return
        crashlytics.get().recordException(error)
    }

    private companion object {
        // Crashlytics' own custom-key limit; KEY_BUDGET stays below it.
        const val CRASHLYTICS_KEY_LIMIT = 64

        const val KEY_BUDGET = 32

        // Maximum length of a key or value.
        const val MAX_LENGTH = 1024

        // Log tag for rejected keys.
        const val TAG = "R4MCrashlytics"
    }
}
