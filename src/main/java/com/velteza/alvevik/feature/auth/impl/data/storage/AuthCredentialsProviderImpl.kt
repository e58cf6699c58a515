package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.utils.AuthToken

/**
 * Production [AuthCredentialsProvider] reading the user account preferences, with
 * [AuthTokenRepository] as the fallback for the member id.
 */
class AuthCredentialsProviderImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val authTokenRepository: AuthTokenRepository,
) : AuthCredentialsProvider {

    override val hasSession: Boolean
        get() = prefs.getBoolean(KEY_LOGIN_STATUS, false)

    /**
     * Resolution order is the stored preference first, then the token repository, then -1L. A
     * stored value of 0 or less counts as absent and falls through.
     */
    override val memberId: Long
        get() = storedMemberId() ?: authTokenRepository.sessionMemberId() ?: -1L

    /**
     * The member id stored in the account preferences, or null when none is stored.
     */
    private fun storedMemberId(): Long? =
        prefs.getLong(KEY_MEMBER_ID, -1).takeIf { it > 0 }

    override fun sessionCredential(): String = AuthToken.credentialForRequest()

    /**
     * The file is looked up on every access. It is the same file as
     * UserAccountPreferences.FILE_NAME.
     */
    private val prefs get() = context.getSharedPreferences(SETTINGS_USER_ACCOUNT, Context.MODE_PRIVATE)

    private companion object {
        // Must stay equal to UserAccountPreferences.FILE_NAME, or these reads miss the values that
        // class writes.
        const val SETTINGS_USER_ACCOUNT = "settingsUserAccount"

        // This key and KEY_MEMBER_ID must match the ones in UserAccountPreferences.
        const val KEY_LOGIN_STATUS = "keyUserAccountLoginStatus"

        const val KEY_MEMBER_ID = "keyUserAccountMemberId"
    }
}
