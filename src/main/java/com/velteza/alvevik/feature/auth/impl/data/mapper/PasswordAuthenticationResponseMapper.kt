package com.velteza.alvevik.feature.auth.impl.data.mapper

import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.domain.model.PasswordAuthResult
import retrofit2.Response

/**
 * Extension mappers for password-authentication network models.
 */

/**
 * Maps a wire [PasswordAuthenticationResponse] to the domain [PasswordAuthResult].
 *
 * Applies defaults for any missing member settings before constructing the domain types.
 */
internal fun PasswordAuthenticationResponse.toPasswordAuthResult(): PasswordAuthResult =
    PasswordAuthResult(
        memberId = memberId,
        accountSettings = PasswordAuthResult.AccountSettings(
            autoLogoutTs = autoLogoutTs?.toInt() ?: 0,
            isLongPressEnabled = longPressEnabled?.toBooleanStrictOrNull() ?: true,
            isVisitedDepartedEnabled = visitedDepartedEnabled?.toBooleanStrictOrNull() ?: true,
        ),
    )

/**
 * Shared success-extractor for password-style sign-in responses.
 *
 * - A response carries a credential when `api_key` is not blank, when [redeemsAuthorizationCode]
 *   is set and `authorization_code` is not blank, or when [callerSuppliesCredential] is set.
 * - When [requireSuccessStatus] is true, the response body's `status` field must be exactly
 *   `true`.
 * - On failure the message is the body's first error message, else the result of
 *   [parseErrorBody] on the error body, else [failureMessage].
 */
internal fun Response<PasswordAuthenticationResponse>.toPasswordSignInResult(
    failureMessage: String,
    requireSuccessStatus: Boolean = false,
    redeemsAuthorizationCode: Boolean = false,
    callerSuppliesCredential: Boolean = false,
    parseErrorBody: ((String) -> String?)? = null,
): PasswordSignInResult {
    // The body may be null, and every check below tolerates that.
    val response = body()
    val hasCredential = when {
        // A non-blank `api_key` counts whatever the flags are. `authorization_code` counts only
        // when `redeemsAuthorizationCode` is set.
        !response?.apiKey.isNullOrBlank() -> true
        redeemsAuthorizationCode && !response?.authorizationCode.isNullOrBlank() -> true
        // This makes `hasCredential` true even for a null body, but success still needs a non-null
        // body.
        callerSuppliesCredential -> true
        else -> false
    }
    // Success needs all three: a successful HTTP status, `status == true` when required (null
    // fails), and a credential.
    val successBody = response?.takeIf { s ->
        isSuccessful && (!requireSuccessStatus || s.status == true) && hasCredential
    }
    return when (successBody) {
        null -> {
            // The parsed body's own message comes first. The raw error body is read only when
            // `parseErrorBody` is given, and `string()` consumes it.
            val fromBody = response?.firstErrorMessage()
                ?: parseErrorBody?.let { parse -> errorBody()?.string()?.let { parse(it) } }
            PasswordSignInResult.Failure(fromBody ?: failureMessage)
        }
        else -> PasswordSignInResult.Success(successBody.toPasswordAuthResult(), successBody)
    }
}
