/*
 * A sealed set of outcomes, so callers can match every case: Success with account data, Cancelled,
 * or Failure with a reason.
 */
package com.velteza.alvevik.feature.auth.impl.domain.authprovider

import com.velteza.alvevik.feature.auth.impl.domain.model.GoogleAuthResult

sealed interface GoogleCredentialSignInResult {

    data class Success(val authResult: GoogleAuthResult) : GoogleCredentialSignInResult

    /**
     * Unlike Failure, this case always requires a non-null cause.
     */
    data class Cancelled(val cause: Throwable) : GoogleCredentialSignInResult

    data class Failure(
        val reason: Reason,
        val cause: Throwable? = null,
    ) : GoogleCredentialSignInResult {
        enum class Reason {
            MissingConfig,
            MissingAuthCode,
            AccountReauthFailed,
            Unknown,
        }
    }
}
