/*
 * Builds a StoredAuthState snapshot from user-account preferences and the token repository's
 * session state. getStoredAuthState reads boolean flags from the raw SharedPreferences and strings
 * through the preferences wrapper, then calls hasCredential, which may suspend until the session
 * restore finishes. All of this runs on the IO dispatcher.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences
import com.velteza.alvevik.feature.auth.impl.domain.model.StoredAuthState
import com.velteza.alvevik.feature.auth.impl.domain.repository.AuthStateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the stored authentication state from shared preferences.
 * @see StoredAuthState
 * @see AuthStateRepository
 * @see UserAccountPreferences
 */
class AuthStateRepositoryImpl @Inject constructor(private val preferences: UserAccountPreferences,
    private val authTokenRepository: AuthTokenRepository) : AuthStateRepository {

    /**
     * True when this device holds a session credential. A stored API key
     * short-circuits; otherwise waits for the session restore before checking
     * for a JWT session.
     */
    private suspend fun hasCredential(): Boolean {
        // When an API key is stored, the token repository is never consulted, so no wait for the
        // session restore happens.
        if (preferences.getString("keyUserAccountApiKey").isNotBlank()) return true
        authTokenRepository.awaitSessionRestore()
        return authTokenRepository.hasJwtSession()
    }

    override suspend fun getStoredAuthState(): StoredAuthState = withContext(Dispatchers.IO) {
        val prefs = preferences.sharedPreferences
        // Each flag defaults to false when its key is absent, so on a fresh install every flag is
        // false.
        val loginStatus = prefs.getBoolean("keyUserAccountLoginStatus", false)
        val isGoogleAuth = prefs.getBoolean("keyIsGoogleAuthentication", false)
        val isMicrosoftAuth = prefs.getBoolean("keyIsMicrosoftAuthentication", false)
        val isDeviceIdAuth = prefs.getBoolean("keyIsDeviceIdAuthentication", false)
        val isAnonymousAuth = prefs.getBoolean("keyIsAnonymousAuthentication", false)
        val isSamlAuth = prefs.getBoolean("keyIsSamlAuthentication", false)
        val deviceEmail = preferences.getString("device_email")
        val password = preferences.getString("keyUserAccountPassword")
        val deviceId = preferences.getString("device_id")
        // Because this runs inside the IO context, any wait for the session restore happens off
        // the caller's thread.
        val hasStoredCredential = hasCredential()
        val storedCredentialRefused = prefs.getBoolean(
            "keyUserAccountStoredCredentialRefused", false
        )
        // The arguments are positional, so their order must match StoredAuthState's parameters;
        // swapping two Booleans or two Strings would still compile.
        StoredAuthState(
            loginStatus,
            isGoogleAuth,
            isMicrosoftAuth,
            isDeviceIdAuth,
            isAnonymousAuth,
            isSamlAuth,
            deviceEmail,
            password,
            deviceId,
            hasStoredCredential,
            storedCredentialRefused
        )
    }
}
