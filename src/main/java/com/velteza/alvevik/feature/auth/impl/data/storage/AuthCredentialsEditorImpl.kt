/*
 * Encrypts a changed password and writes it to the account preferences file on the IO dispatcher.
 * When encryption returns null, it removes the password key instead of writing a new value.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import androidx.core.content.edit
import com.velteza.alvevik.feature.auth.api.session.AuthCredentialsEditor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

/** Persists the profile-screen password change. */
class AuthCredentialsEditorImpl @Inject constructor(
    private val preferences: UserAccountPreferences,
) : AuthCredentialsEditor {

    override suspend fun updatePassword(newPassword: String) = withContext(Dispatchers.IO) {
        // Encryption runs before the editor opens, so the block below only chooses between writing
        // and removing.
        val encrypted = preferences.encrypt(newPassword)
        // The androidx edit extension applies by default, so the change is queued rather than
        // committed synchronously.
        preferences.sharedPreferences.edit {
            if (encrypted == null) {
                // The keystore no longer encrypts: never fall back to plaintext — drop the stale
                // value instead.
                AppLogger.w("The keystore would not encrypt the changed password; forgetting the old one")
                remove(UserAccountPreferences.KEY_PASSWORD)
            } else {
                putString(UserAccountPreferences.KEY_PASSWORD, encrypted)
            }
        }
    }
}
