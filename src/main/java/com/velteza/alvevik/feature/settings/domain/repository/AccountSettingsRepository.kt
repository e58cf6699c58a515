/*
 * Contract for account actions in settings: refreshing data, deleting the account, changing the
 * password and uploading a profile photo. The upload returns nothing, and its progress and errors
 * come out through the two flows.
 */
package com.velteza.alvevik.feature.settings.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException

interface AccountSettingsRepository {
    val profilePhotoUploadErrors: Flow<Throwable>
    val profilePhotoUploadInProgress: StateFlow<Boolean>

    suspend fun refreshSettingsData(): Result<Unit>
    suspend fun deleteAccount(): Result<Unit>

    @Throws(
        IOException::class
    )
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        repeatedPassword: String
    ): Result<Unit>

    fun uploadProfilePhoto(photoPath: String)
}
