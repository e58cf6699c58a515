package com.velteza.alvevik.feature.changepassword.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.api.session.AuthCredentialsEditor
import com.velteza.alvevik.feature.changepassword.data.model.ChangePasswordRequest
import com.velteza.alvevik.feature.changepassword.data.network.ChangePasswordApi
import com.velteza.alvevik.feature.changepassword.data.network.toChangePasswordFailure
import com.velteza.alvevik.feature.changepassword.domain.repository.ChangePasswordRepository

class ChangePasswordRepositoryImpl @Inject constructor(
    private val changePasswordApi: ChangePasswordApi,
    private val authCredentialsEditor: AuthCredentialsEditor,
) : ChangePasswordRepository {

    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        repeatedPassword: String,
    ): Result<Unit> {
        // A transport failure returns here, before any status check, so the stored password is
        // left unchanged.
        val response = apiRequest {
            changePasswordApi.changePassword(
                ChangePasswordRequest(
                    currentPassword = currentPassword,
                    newPassword = newPassword,
                    repeatedPassword = repeatedPassword,
                )
            )
        }.getOrElse { failure ->
            return Result.failure(failure.toChangePasswordFailure())
        }

        // A non-2xx reply is wrapped as ApiError.Http with its code, message and error body, so it
        // maps through the same toChangePasswordFailure as a transport failure.
        if (!response.isSuccessful) {
            val error = ApiError.Http(
                response.code(),
                response.message(),
                response.errorBody()?.string(),
            )
            return Result.failure(error.toChangePasswordFailure())
        }

        // A 2xx reply whose body reports a false status is a refusal, so the stored password is
        // left unchanged.
        if (response.body()?.status == false) {
            return Result.failure(IllegalStateException("Changing the password was rejected"))
        }

        // Keep the stored credentials in sync with the password the server accepted
        authCredentialsEditor.updatePassword(newPassword)

        // Only reached after an accepted 2xx response and the credential update.
        return Result.success(Unit)
    }
}
