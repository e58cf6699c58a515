/*
 * Implements the account settings operations: it refreshes profile data into the local settings
 * store, changes the password, deletes the account and uploads a profile photo. Each network call
 * runs through apiRequest, and the outcome is folded into a Result. A non-2xx response is wrapped
 * in ApiError.Http, and some methods also pass it through errorParser. Photo upload runs on the
 * application scope rather than in the caller, and reports its progress and failures only through
 * two flows. All persisted values go through settingsRepository.
 */
package com.velteza.alvevik.feature.settings.data.repository

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.mapper.toBase64ImageDataUri
import com.velteza.alvevik.feature.settings.data.mapper.toPhotoUploadRequest
import com.velteza.alvevik.feature.settings.data.mapper.toSettingChanges
import com.velteza.alvevik.feature.settings.data.model.ChangePasswordRequest
import com.velteza.alvevik.feature.settings.data.network.SettingsAccountApi
import com.velteza.alvevik.feature.settings.data.network.SettingsApiErrorParser
import com.velteza.alvevik.feature.settings.di.SettingsPhotoUploadApi
import com.velteza.alvevik.feature.settings.domain.repository.AccountSettingsRepository
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds two SettingsAccountApi instances: the qualified one is used only for the photo upload, and
 * the other serves every other call.
 */
class AccountSettingsRepositoryImpl @Inject constructor(
    private val settingsAccountApi: SettingsAccountApi,
    @SettingsPhotoUploadApi private val photoUploadSettingsAccountApi: SettingsAccountApi,
    private val settingsFeatureModuleProvider: SettingsFeatureModuleProvider,
    private val settingsRepository: SettingsRepository,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val errorParser: SettingsApiErrorParser
) : AccountSettingsRepository {
    /**
     * Set to true when an upload coroutine starts. It is reset in a finally block, so it returns
     * to false on success, on failure and on cancellation.
     */
    private val _profilePhotoUploadInProgress = MutableStateFlow(false)
    override val profilePhotoUploadInProgress: StateFlow<Boolean> =
        _profilePhotoUploadInProgress.asStateFlow()
    /**
     * Replay is zero, so an error emitted while no collector is subscribed is not delivered. The
     * single extra buffer slot lets tryEmit succeed without suspending while a collector is still
     * busy with the previous error.
     */
    private val _profilePhotoUploadErrors = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    override val profilePhotoUploadErrors: Flow<Throwable> =
        _profilePhotoUploadErrors.asSharedFlow()

    /**
     * When restricted settings are not accessible, the stored profile fields are wiped and success
     * is returned without any network call. Otherwise the server data replaces the stored data.
     */
    override suspend fun refreshSettingsData(): Result<Unit> {
        if (!settingsFeatureModuleProvider.canAccessRestrictedSettings()) {
            clearStoredProfile()
            return Result.success(Unit)
        }

        return fetchAndStoreSettingsData()
    }

    /**
     * Returns at once. Callers see the outcome only through profilePhotoUploadInProgress and
     * profilePhotoUploadErrors, because the work is launched on the application scope and outlives
     * the caller's scope.
     */
    override fun uploadProfilePhoto(photoPath: String) {
        applicationScope.launch {
            _profilePhotoUploadInProgress.value = true
            try {
                // A success emits nothing. On failure the Throwable is offered with tryEmit, which
                // does not suspend, and its Boolean result is not checked.
                performProfilePhotoUpload(photoPath).onFailure(_profilePhotoUploadErrors::tryEmit)
            } finally {
                _profilePhotoUploadInProgress.value = false
            }
        }
    }

    /**
     * The three strings are sent as entered. Whether the new password matches the repeated one is
     * left to the server.
     */
    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        repeatedPassword: String
    ): Result<Unit> {
        val request = ChangePasswordRequest(
            currentPassword,
            newPassword,
            repeatedPassword
        )

        // Any 2xx status counts as success, and the body is not inspected. For a non-2xx status,
        // the code, message and error body text are packed into ApiError.Http and mapped by
        // errorParser. Transport failures go through the same parser.
        return apiRequest { settingsAccountApi.changePassword(request) }
            .fold(
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        val body = response.body()
                        Result.success(Unit)
                    } else {
                        Result.failure(
                            errorParser.toSettingsDataFailure(
                                ApiError.Http(
                                    code = response.code(),
                                    errorMessage = response.message(),
                                    errorBody = response.errorBody()?.string()
                                )
                            )
                        )
                    }
                },
                onFailure = { throwable ->
                    Result.failure(errorParser.toSettingsDataFailure(throwable))
                }
            )
    }

    /**
     * Without an account session the method fails with IllegalStateException before any request is
     * made. The session's memberId identifies the account to delete.
     */
    override suspend fun deleteAccount(): Result<Unit> {
        val accountSession = settingsFeatureModuleProvider.getAccountSession()
            ?: return Result.failure(
                IllegalStateException("Missing account session")
            )

        return apiRequest { settingsAccountApi.deleteAccount(accountSession.memberId) }
            .fold(
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        val body = response.body()

                        // A 2xx status alone is not enough. The body must report result == true,
                        // so a null body or a false or null result becomes a failure.
                        if (body?.result == true) {
                            Result.success(Unit)
                        } else {
                            Result.failure(IllegalStateException("Delete account request failed"))
                        }
                    } else {
                        // Unlike changePassword, both the HTTP error and the transport failure
                        // below are returned unchanged, without going through errorParser.
                        Result.failure(
                            ApiError.Http(
                                code = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string()
                            )
                        )
                    }
                },
                onFailure = { throwable -> Result.failure(throwable) }
            )
    }

    /**
     * The file is encoded as a base64 data URI first. If that conversion yields null, the method
     * fails with IllegalArgumentException and no request is sent. The request combines the image
     * with the current settings snapshot.
     */
    private suspend fun performProfilePhotoUpload(photoPath: String): Result<Unit> {
        val base64Image = File(photoPath).toBase64ImageDataUri()
            ?: return Result.failure(
                IllegalArgumentException("Invalid profile photo")
            )

        val request = settingsRepository.currentSettings.toPhotoUploadRequest(base64Image)

        return apiRequest { photoUploadSettingsAccountApi.updateProfilePhoto(request) }
            .fold(
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        val body = response.body()
                        // The local path is kept; the server picture is used only when it is blank.
                        val storedPhotoPath = photoPath.ifBlank { body?.memberPicture.orEmpty() }

                        // Only the photo path key is written, before success is reported. For
                        // example, the path "/tmp/p.jpg" is stored as is. A blank path stores the
                        // server's memberPicture, or an empty string if that is null.
                        settingsRepository.updateSettings(
                            listOf(
                                SettingChange(
                                    key = SettingsPreferenceKeys.PROFILE_PHOTO_PATH,
                                    value = storedPhotoPath
                                )
                            )
                        )
                        Result.success(Unit)
                    } else {
                        Result.failure(
                            errorParser.toSettingsDataFailure(
                                ApiError.Http(
                                    code = response.code(),
                                    errorMessage = response.message(),
                                    errorBody = response.errorBody()?.string()
                                )
                            )
                        )
                    }
                },
                onFailure = { throwable ->
                    Result.failure(errorParser.toSettingsDataFailure(throwable))
                }
            )
    }

    /**
     * Removes exactly these five profile keys, and leaves every other setting in place.
     */
    private fun clearStoredProfile() {
        settingsRepository.clearSettings(
            listOf(
                SettingsPreferenceKeys.FIRST_NAME,
                SettingsPreferenceKeys.LAST_NAME,
                SettingsPreferenceKeys.EMAIL,
                SettingsPreferenceKeys.PROFILE_PHOTO_PATH,
                SettingsPreferenceKeys.PHONE_NUMBER
            )
        )
    }

    /**
     * Transport exceptions are mapped through errorParser, but a non-2xx response is returned as a
     * raw ApiError.Http.
     */
    private suspend fun fetchAndStoreSettingsData(): Result<Unit> {
        return apiRequest { settingsAccountApi.getSettingsData() }
            .fold(
                onSuccess = { response ->
                    if (response.isSuccessful) {
                        // Because fold is inline, this return exits fetchAndStoreSettingsData
                        // itself. A 2xx response with no body therefore fails without touching
                        // stored settings.
                        val body = response.body()
                            ?: return Result.failure(
                                IllegalStateException("Missing settings data response")
                            )
                        // The response is mapped to a list of SettingChange entries and written in
                        // one updateSettings call.
                        settingsRepository.updateSettings(body.toSettingChanges())
                        Result.success(Unit)
                    } else {
                        Result.failure(
                            ApiError.Http(
                                code = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string()
                            )
                        )
                    }
                },
                onFailure = { throwable ->
                    Result.failure(errorParser.toSettingsDataFailure(throwable))
                }
            )
    }
}
