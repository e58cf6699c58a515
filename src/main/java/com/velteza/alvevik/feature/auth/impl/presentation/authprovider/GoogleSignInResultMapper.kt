/*
 * Converts the raw outcome of the sign-in client into result values: a credential becomes Success
 * only when a non-blank server auth code came with it, and exceptions are split into Cancelled or
 * Failure by type, status code or message. Reauth and Unknown failures are logged and keep their
 * cause, so the error-message picker can show the cause's text.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.authprovider

import javax.inject.Inject
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

import androidx.credentials.exceptions.GetCredentialCancellationException

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInResult
import com.velteza.alvevik.feature.auth.impl.domain.model.GoogleAuthResult

import logging.AppLogger

/**
 * Maps the outcomes and errors of the Google sign-in calls to
 * [GoogleCredentialSignInResult].
 */
class GoogleSignInResultMapper @Inject constructor() {
    fun map(
        credential: GoogleIdTokenCredential,
        serverAuthCode: String?,
    ): GoogleCredentialSignInResult =
        if (serverAuthCode.isNullOrBlank()) {
            AppLogger.logMessage("AuthorizationClient returned no serverAuthCode")
            GoogleCredentialSignInResult.Failure(GoogleCredentialSignInResult.Failure.Reason.MissingAuthCode)
        } else {
            // Positional arguments: code, account id, ID token, display name, family name, and the
            // picture URI as a string or null.
            GoogleCredentialSignInResult.Success(
                GoogleAuthResult(
                    serverAuthCode,
                    credential.id,
                    credential.idToken,
                    credential.displayName,
                    credential.familyName,
                    credential.profilePictureUri?.toString(),
                ),
            )
        }

    fun map(cancelled: GetCredentialCancellationException): GoogleCredentialSignInResult {
        // A null error message is treated as empty and so counts as a plain cancellation.
        val message = cancelled.errorMessage?.toString().orEmpty()
        // A case-insensitive substring test, so for example "Account REAUTH required" becomes
        // AccountReauthFailed.
        val isReauth = message.contains("reauth", ignoreCase = true)
        return if (isReauth) {
            AppLogger.logFailure(cancelled, "Google sign-in reauth failure delivered as Cancellation")
            GoogleCredentialSignInResult.Failure(
                GoogleCredentialSignInResult.Failure.Reason.AccountReauthFailed,
                cause = cancelled,
            )
        } else {
            GoogleCredentialSignInResult.Cancelled(cancelled)
        }
    }

    fun map(exception: ApiException): GoogleCredentialSignInResult =
        // A CANCELED status code is treated as a cancellation.
        if (exception.statusCode == CommonStatusCodes.CANCELED) {
            GoogleCredentialSignInResult.Cancelled(exception)
        } else {
            AppLogger.logFailure(exception, "ApiException (status=%d)", exception.statusCode)
            GoogleCredentialSignInResult.Failure(GoogleCredentialSignInResult.Failure.Reason.Unknown, cause = exception)
        }

    /**
     * Returns the narrower Failure type, always with Reason.Unknown and the original cause
     * attached.
     */
    fun mapGenericFailure(cause: Throwable): GoogleCredentialSignInResult.Failure {
        AppLogger.logFailure(cause, "Google sign-in failed")
        return GoogleCredentialSignInResult.Failure(GoogleCredentialSignInResult.Failure.Reason.Unknown, cause = cause)
    }
}
