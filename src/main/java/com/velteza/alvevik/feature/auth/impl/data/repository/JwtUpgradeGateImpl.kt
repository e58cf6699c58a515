package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import androidx.core.content.edit

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences

import java.util.concurrent.TimeUnit

class JwtUpgradeGateImpl(
    private val authTokenRepository: AuthTokenRepository,
    private val preferences: UserAccountPreferences,
    private val jwtLoginEnabled: Boolean,
    private val now: () -> Long = System::currentTimeMillis,
) : JwtUpgradeGate {
    /**
     * Leaves JWT login enabled and uses the system clock.
     */
    @Inject constructor(
        authTokenRepository: AuthTokenRepository,
        preferences: UserAccountPreferences,
    ) : this(authTokenRepository, preferences, true)

    override fun recordDeclined() {
        preferences.sharedPreferences.edit {
            // Overwrites any earlier time, so the seven-day window restarts from the latest
            // refusal.
            putLong(KEY_JWT_UPGRADE_DECLINED_AT, now())
        }
    }

    override suspend fun shouldSkip(): Boolean {
        // Runs on every call, before any check can short-circuit.
        dropLegacyMarker()
        // A disabled flag answers at once without waiting for the session restore.
        return !jwtLoginEnabled || hasSessionAfterRestore() || wasRefusedRecently()
    }

    override fun wasRefusedRecently(): Boolean = declined()

    private fun declined(): Boolean {
        val declinedAt = preferences.sharedPreferences.getLong(KEY_JWT_UPGRADE_DECLINED_AT, 0L)
        // A negative age (clock moved backwards) does not count as a recent refusal.
        return declinedAt != 0L && (now() - declinedAt) in 0L until RETRY_AFTER_MS
    }

    // Removes the old declined marker, which is no longer read.
    private fun dropLegacyMarker() {
        if (!preferences.sharedPreferences.contains(KEY_JWT_UPGRADE_DECLINED)) return
        preferences.sharedPreferences.edit {
            remove(KEY_JWT_UPGRADE_DECLINED)
        }
    }

    // Waits for the session restore before checking for a JWT session.
    private suspend fun hasSessionAfterRestore(): Boolean {
        authTokenRepository.awaitSessionRestore()
        return authTokenRepository.hasJwtSession()
    }

    private companion object {
        const val KEY_JWT_UPGRADE_DECLINED = "keyUserAccountJwtUpgradeDeclined"
        const val KEY_JWT_UPGRADE_DECLINED_AT = "keyUserAccountJwtUpgradeDeclinedAt"

        // How long a refusal keeps the upgrade from being offered again.
        val RETRY_AFTER_MS = TimeUnit.DAYS.toMillis(7)
    }
}
