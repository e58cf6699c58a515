package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.content.SharedPreferences
import com.velteza.alvevik.core.network.auth.storage.SensitivePreferenceCodec

/**
 * The user account preferences file and its keys; sensitive values go through the codec.
 *
 * - @see FILE_NAME - Shared preferences
 * - @see KEY_LOGIN_STATUS - To inquire if user logged into application
 * - @see KEY_DEVICE_ID - To store device ID
 * - @see KEY_EMAIL - To store user email address
 * - @see KEY_PASSWORD - To store user password
 * - @see KEY_API_KEY - To store user API key
 * - @see KEY_SESSION_GUID - To store user session GUID
 * - @see KEY_MEMBER_ID - To store user member id
 * - @see KEY_LOCATION_TRACKING_PERIOD - To store user location tracking period
 * - @see KEY_IS_DEVICE_ID_AUTH - To indicate that user logged in with device ID
 * - @see KEY_IS_GOOGLE_AUTH - To indicate that user logged in with google ID
 * - @see KEY_IS_MICROSOFT_AUTH - To indicate that user logged in with microsoft ID
 * - @see KEY_IS_SAML_AUTH - To indicate that user logged in with SAML auth
 * - @see KEY_IS_ANONYMOUS_AUTH - To indicate that user logged in anonymously
 */
class UserAccountPreferences @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val codec: SensitivePreferenceCodec,
) {
    /**
     * Fetched on every access. Android caches SharedPreferences per file name, so repeated lookups
     * return the same instance.
     */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A null return means the codec did not encrypt. AuthCredentialsEditorImpl then removes the
     * key instead of storing plaintext.
     */
    fun encrypt(value: String): String? = codec.encrypt(value)

    /**
     * The default value also passes through decrypt. A null from decrypt becomes the empty string.
     */
    fun getString(key: String, defaultValue: String = ""): String =
        codec.decrypt(sharedPreferences.getString(key, defaultValue)).orEmpty()

    companion object {
        // AuthCredentialsProviderImpl reads this same file name. Renaming one side leaves existing
        // data unreachable from the other.
        const val FILE_NAME = "settingsUserAccount"

        // These key strings are stored on devices. Changing one makes the value saved under the
        // old string unreadable.
        const val KEY_LOGIN_STATUS = "keyUserAccountLoginStatus"
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_EMAIL = "device_email"
        // AuthCredentialsEditorImpl writes only codec output under this key, or removes it.
        const val KEY_PASSWORD = "keyUserAccountPassword"
        const val KEY_API_KEY = "keyUserAccountApiKey"
        const val KEY_SESSION_GUID = "keyUserAccountSessionGuid"
        // AuthCredentialsProviderImpl reads this key back, and a value of 0 or less counts as
        // absent.
        const val KEY_MEMBER_ID = "keyUserAccountMemberId"
        const val KEY_LOCATION_TRACKING_PERIOD = "keyUserAccountLocationTrackingPeriod"
        // MemberCapabilitiesStorageImpl stores this value as an Int.
        const val KEY_ACCOUNT_TYPE_ID = "keyUserAccountTypeId"
        const val KEY_MEMBER_TYPE = "keyUserAccountMemberType"
        const val KEY_READONLY = "keyUserAccountReadonly"

        const val KEY_STORED_CREDENTIAL_REFUSED = "keyUserAccountStoredCredentialRefused"

        const val KEY_ROUTES_PLANNED = "keyUserAccountRoutesPlanned"
        const val KEY_MAX_ROUTES = "keyUserAccountMaxRoutes"
        const val KEY_GEOCODING_SERVICE_URL = "keyGeocodingServiceUrl"

        const val KEY_IS_DEVICE_ID_AUTH = "keyIsDeviceIdAuthentication"
        const val KEY_IS_GOOGLE_AUTH = "keyIsGoogleAuthentication"
        const val KEY_IS_MICROSOFT_AUTH = "keyIsMicrosoftAuthentication"
        const val KEY_IS_SAML_AUTH = "keyIsSamlAuthentication"
        const val KEY_IS_ANONYMOUS_AUTH = "keyIsAnonymousAuthentication"

        const val KEY_NEW_WORKFLOW_JSON = "KEY_NEW_WORKFLOW_JSON"
        const val KEY_LAST_AUTHENTICATION_TIMESTAMP = "KEY_LAST_AUTHENTICATION_TIMESTAMP"
        const val KEY_GEOFENCE_TRIGGER_SPEED_THRESHOLD = "KEY_GEOFENCE_TRIGGER_SPEED_THRESHOLD_IN_PREFERRED_UNIT"
        const val KEY_GEOFENCE_ENTERED_TIME_THRESHOLD = "KEY_GEOFENCE_ENTERED_TIME_THRESHOLD"
        const val KEY_GEOFENCE_POLYGON_SIZE = "KEY_GEOFENCE_POLYGON_SIZE"
        const val KEY_GEOFENCE_POLYGON_SHAPE = "KEY_GEOFENCE_POLYGON_SHAPE"
        const val KEY_PREFERRED_UNITS = "KEY_PREFERRED_UNITS"
        const val KEY_USER_UPDATE_CHANNEL_NAME = "KEY_USER_UPDATE_CHANNEL_NAME"

        const val KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET = "KEY_SETTINGS_ENABLED_MARKETPLACE_FEATURE_KEY_SET"

        const val KEY_ACCOUNT_TYPE_ALIAS = "keyUserAccountTypeAlias"
    }
}
