/*
 * Persists the outcome of each sign-in flow (email/password, device id, Google, Microsoft, SAML)
 * into the account's SharedPreferences and clears or flags parts of that session afterwards. Each
 * save path reads the api key, encrypts the api key and session guid, and returns false before any
 * editor exists if encryption fails. It then stacks the shared editor extensions (common fields,
 * method flags, optionally account and geofence settings) on one editor. The private commit
 * extension writes them in one step and only then may install the auth token.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import android.content.SharedPreferences
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Production [PasswordAuthenticationStorage]. Owns the SharedPreferences
 * writes for every post-auth flow.
 *
 * Each `save…Authentication` variant commits synchronously (`commit()`,
 * not `apply()`) so the on-disk session is written before the call returns.
 *
 * After a successful commit a non-blank api key is handed to
 * [AuthToken.initAuthToken], and the auth method flags are set
 * depending on the auth method.
 */
class PasswordAuthenticationStorageImpl @Inject constructor(
    private val preferences: UserAccountPreferences,
    private val authTokenRepository: AuthTokenRepository,
) : PasswordAuthenticationStorage {

    /**
     * Writes with apply(), so unlike the save paths this returns before the change is guaranteed
     * on disk; only the two flags change and all other session keys are kept.
     */
    override suspend fun clearSamlSession() {
        withContext(Dispatchers.IO) {
            preferences.sharedPreferences.edit()
                .putBoolean("keyUserAccountLoginStatus", false)
                .putBoolean("keyIsSamlAuthentication", false)
                .apply()
        }
    }

    /**
     * The password is removed but the refused flag is set to true, and it stays true until a later
     * save path runs applyCommonFields, which resets it to false.
     */
    override suspend fun discardRefusedPassword() {
        withContext(Dispatchers.IO) {
            preferences.sharedPreferences.edit()
                .remove("keyUserAccountPassword")
                .putBoolean("keyUserAccountStoredCredentialRefused", true)
                .apply()
        }
    }

    /**
     * Only this flow stores the email (under "device_email") and the password. It also writes
     * account and geofence settings and passes no method flag, so all five method flags end up
     * false.
     */
    override suspend fun saveEmailPasswordAuthentication(
        email: String,
        password: String,
        response: PasswordAuthenticationResponse,
    ): Boolean = withContext(Dispatchers.IO) {
        // sessionApiKey also calls AuthToken.markRestoreComplete, so that call has already
        // happened even if one of the encryptions below returns null and nothing is written.
        val apiKey = response.sessionApiKey()
        // The three encryptions run in order and the first null stops the flow, so a refusal here
        // leaves the previous session untouched.
        val credentials = encryptSessionCredentials(response, apiKey) ?: return@withContext refused(METHOD_PASSWORD)
        val encryptedEmail = preferences.encrypt(email) ?: return@withContext refused(METHOD_PASSWORD)
        val encryptedPassword = preferences.encrypt(password) ?: return@withContext refused(METHOD_PASSWORD)

        preferences.sharedPreferences.edit().applyCommonFields(response, credentials).also { editor ->
            editor.putString("device_email", encryptedEmail)
            editor.putString("keyUserAccountPassword", encryptedPassword)
            editor.applyAuthMethodFlags()
            editor.applyAccountSettings(response)
            editor.applyGeofenceSettings(response)
        }.commit(apiKey, METHOD_PASSWORD)
    }

    /**
     * Device-id sign-in writes only the common fields and flags; account and geofence keys keep
     * whatever values were stored before.
     */
    override suspend fun saveDeviceAuthentication(
        response: PasswordAuthenticationResponse,
    ): Boolean = withContext(Dispatchers.IO) {
        val apiKey = response.sessionApiKey()
        val credentials = encryptSessionCredentials(response, apiKey) ?: return@withContext refused(
            METHOD_DEVICE_ID,
        )

        preferences.sharedPreferences.edit().applyCommonFields(response, credentials).also { editor ->
            editor.applyAuthMethodFlags(isDeviceIdAuthentication = true)
        }.commit(apiKey, METHOD_DEVICE_ID)
    }

    /**
     * The stored password key is neither written nor removed here, so a password from an earlier
     * email sign-in remains in preferences.
     */
    override suspend fun saveGoogleAuthentication(
        response: PasswordAuthenticationResponse,
    ): Boolean = withContext(Dispatchers.IO) {
        val apiKey = response.sessionApiKey()
        val credentials = encryptSessionCredentials(response, apiKey) ?: return@withContext refused(
            METHOD_GOOGLE,
        )

        preferences.sharedPreferences.edit().applyCommonFields(response, credentials).also { editor ->
            editor.applyAuthMethodFlags(isGoogleAuthentication = true)
            editor.applyAccountSettings(response)
            editor.applyGeofenceSettings(response)
        }.commit(apiKey, METHOD_GOOGLE)
    }

    /**
     * Same key set as the Google flow, differing only in which method flag is true.
     */
    override suspend fun saveMicrosoftAuthentication(
        response: PasswordAuthenticationResponse,
    ): Boolean = withContext(Dispatchers.IO) {
        val apiKey = response.sessionApiKey()
        val credentials = encryptSessionCredentials(response, apiKey) ?: return@withContext refused(
            METHOD_MICROSOFT,
        )

        preferences.sharedPreferences.edit().applyCommonFields(response, credentials).also { editor ->
            editor.applyAuthMethodFlags(isMicrosoftAuthentication = true)
            editor.applyAccountSettings(response)
            editor.applyGeofenceSettings(response)
        }.commit(apiKey, METHOD_MICROSOFT)
    }

    override suspend fun saveSamlAuthentication(): Boolean =
        withContext(Dispatchers.IO) {
            // SAML has no response body here, so the session is stored with a blank api key.
            AuthToken.markRestoreComplete()

            // With a null response the session guid encrypted here is the empty string.
            val credentials = encryptSessionCredentials(response = null, apiKey = "") ?: return@withContext refused(
                METHOD_SAML,
            )
            // SAML accounts store an encrypted empty password.
            val encryptedPassword = preferences.encrypt("") ?: return@withContext refused(METHOD_SAML)
            // Keep the member id already known to the session, if it is a real one.
            val memberId = authTokenRepository.sessionMemberId()?.takeIf { it > 0 }

            preferences.sharedPreferences.edit().applyCommonFields(response = null, credentials).also { editor ->
                editor.putString("keyUserAccountPassword", encryptedPassword)
                editor.applyAuthMethodFlags(isSamlAuthentication = true)
                editor.applyAccountSettings(response = null)
                editor.applyGeofenceSettings(response = null)
                // applyCommonFields with a null response already queued a remove of this key; a
                // put for the same key later on the same editor replaces that pending remove, so
                // the known id survives the commit.
                if (memberId != null) editor.putLong("keyUserAccountMemberId", memberId)
            }.commit(apiKey = "", methodName = METHOD_SAML)
        }

    /**
     * A null key becomes ""; a key of only whitespace is logged as blank but still returned
     * unchanged, and commit will then skip initAuthToken for it.
     */
    private fun PasswordAuthenticationResponse.sessionApiKey(): String {
        val apiKey = this.apiKey ?: ""
        if (apiKey.isBlank()) {
            AppLogger.logger.warn("Authenticate response had no api_key; storing a blank one")
        }
        AuthToken.markRestoreComplete()
        return apiKey
    }

    /**
     * Fails closed: if the keystore refuses to encrypt either value, null is returned
     * and the caller writes nothing.
     */
    private fun encryptSessionCredentials(
        response: PasswordAuthenticationResponse?,
        apiKey: String,
    ): EncryptedSessionCredentials? {
        val encryptedApiKey = preferences.encrypt(apiKey) ?: return null
        // The guid is encrypted even when empty, so the guid key always holds an encrypted value
        // after a save.
        val encryptedSessionGuid = preferences.encrypt(response?.sessionGuid.orEmpty()) ?: return null

        return EncryptedSessionCredentials(
            apiKey = encryptedApiKey,
            sessionGuid = encryptedSessionGuid,
        )
    }

    private fun SharedPreferences.Editor.applyCommonFields(
        response: PasswordAuthenticationResponse?,
        session: EncryptedSessionCredentials,
    ): SharedPreferences.Editor {
        // Values are written with null-safe defaults ("" or 0) so a null response still yields a
        // full set of keys, except member id which is removed instead.
        putString("keyUserAccountApiKey", session.apiKey)
        putString("keyUserAccountTypeAlias", response?.accountTypeAlias ?: "")
        putInt("keyUserAccountTypeId", response?.accountTypeId?.toInt() ?: 0)
        putInt("keyUserAccountMaxRoutes", response?.maxRoutes?.toInt() ?: 0)
        putInt("keyUserAccountRoutesPlanned", response?.routesPlanned?.toInt() ?: 0)
        // Only a real member id is kept; an absent one removes any stored value instead of writing 0.
        val memberId = response?.memberId
        if (memberId != null) {
            putLong("keyUserAccountMemberId", memberId)
        } else {
            remove("keyUserAccountMemberId")
        }
        putString("keyUserAccountSessionGuid", session.sessionGuid)
        putBoolean("keyUserAccountLoginStatus", true)
        // A fresh sign-in clears the refused-credential flag.
        putBoolean("keyUserAccountStoredCredentialRefused", false)
        putString("KEY_USER_UPDATE_CHANNEL_NAME", response?.updateChannelName ?: "")
        // Stored in whole seconds by integer division, e.g. 1_700_000_000_999 ms becomes
        // 1_700_000_000.
        putLong("KEY_LAST_AUTHENTICATION_TIMESTAMP", System.currentTimeMillis() / MILLIS_PER_SECOND)
        return this
    }

    private fun SharedPreferences.Editor.applyAuthMethodFlags(
        isGoogleAuthentication: Boolean = false,
        isMicrosoftAuthentication: Boolean = false,
        isDeviceIdAuthentication: Boolean = false,
        isSamlAuthentication: Boolean = false,
    ): SharedPreferences.Editor {
        // Every call writes all five flags, so flags from an earlier sign-in method are always
        // overwritten, never left stale.
        putBoolean("keyIsGoogleAuthentication", isGoogleAuthentication)
        putBoolean("keyIsMicrosoftAuthentication", isMicrosoftAuthentication)
        putBoolean("keyIsDeviceIdAuthentication", isDeviceIdAuthentication)
        // The anonymous flag is always cleared.
        putBoolean("keyIsAnonymousAuthentication", false)
        putBoolean("keyIsSamlAuthentication", isSamlAuthentication)
        return this
    }

    private fun SharedPreferences.Editor.applyAccountSettings(
        response: PasswordAuthenticationResponse?,
    ): SharedPreferences.Editor {
        putInt(
            "keyUserAccountLocationTrackingPeriod",
            response?.trackingTtl?.toInt() ?: DEFAULT_TRACKING_TTL_SECONDS,
        )
        // Per SharedPreferences.Editor, putString with null acts as remove, so a missing member
        // type deletes the stored one.
        putString("keyUserAccountMemberType", response?.memberType)
        // `toBoolean()` on the nullable `readonly_user` string is true only for "true",
        // ignoring case; null gives false.
        putBoolean("keyUserAccountReadonly", response?.readonlyUser.toBoolean())
        return this
    }

    private fun SharedPreferences.Editor.applyGeofenceSettings(
        response: PasswordAuthenticationResponse?,
    ): SharedPreferences.Editor {
        // `geofence_time_onsite_trigger` comes in whole seconds and is stored as milliseconds.
        putLong(
            "KEY_GEOFENCE_ENTERED_TIME_THRESHOLD",
            (response?.geofenceTimeOnsiteTriggerSecs ?: DEFAULT_GEOFENCE_TIME_THRESHOLD_SECONDS) *
                MILLIS_PER_SECOND,
        )
        // As with member type, a null shape removes the key rather than storing a value.
        putString("KEY_GEOFENCE_POLYGON_SHAPE", response?.geofencePolygonShape)
        // A missing polygon size is stored as 0, not removed.
        putLong("KEY_GEOFENCE_POLYGON_SIZE", response?.geofencePolygonSize ?: 0L)
        // Missing values fall back to the companion defaults, e.g. units "MI" and speed 3f.
        putString("KEY_PREFERRED_UNITS", response?.preferredUnits ?: DEFAULT_PREFERRED_UNITS)
        putFloat(
            "KEY_GEOFENCE_TRIGGER_SPEED_THRESHOLD_IN_PREFERRED_UNIT",
            response?.geofenceMinimumTriggerSpeed?.toFloat() ?: DEFAULT_GEOFENCE_TRIGGER_SPEED,
        )
        return this
    }

    /**
     * The parameter list distinguishes this from Editor.commit(); the call inside resolves to the
     * member commit(), which writes synchronously and reports success.
     */
    private fun SharedPreferences.Editor.commit(
        apiKey: String,
        methodName: String,
    ): Boolean {
        if (!commit()) {
            // On a failed write the token is not touched and the caller gets false.
            AppLogger.logger.error("The %s session could not be written to disk", methodName)
            return false
        }
        // The auth token is set only after the session is on disk, and only for a non-blank key.
        if (apiKey.isNotBlank()) {
            AuthToken.initAuthToken(apiKey)
        }

        return true
    }

    /**
     * Called before any editor is created, so returning false here means no key changed.
     */
    private fun refused(methodName: String): Boolean {
        AppLogger.logger.error("The keystore would not encrypt the %s session; nothing was written", methodName)
        return false
    }

    /**
     * Defaults apply only when a response field is null; the method names appear only in log
     * messages.
     */
    private companion object {
        private const val DEFAULT_TRACKING_TTL_SECONDS = 60
        /**
         * Multiplied by MILLIS_PER_SECOND when stored, so the default threshold is 60_000 ms.
         */
        private const val DEFAULT_GEOFENCE_TIME_THRESHOLD_SECONDS = 60L
        private const val DEFAULT_GEOFENCE_TRIGGER_SPEED = 3f
        private const val DEFAULT_PREFERRED_UNITS = "MI"
        private const val MILLIS_PER_SECOND = 1000L

        private const val METHOD_PASSWORD = "email/password"
        private const val METHOD_DEVICE_ID = "device-id"
        private const val METHOD_GOOGLE = "Google"
        private const val METHOD_MICROSOFT = "Microsoft"
        private const val METHOD_SAML = "SAML"
    }
}
