package com.velteza.alvevik.feature.auth.impl.presentation.authprovider

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context

import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInResult

import kotlin.text.Regex

/**
 * Picks the user-facing text for a Google sign-in failure:
 *  1. [GoogleCredentialSignInResult.Failure.Reason.MissingConfig] always
 *     maps to the configuration error text.
 *  2. Otherwise the cause's message is used, with any leading bracketed
 *     status code stripped, as long as something non-blank remains.
 *  3. Otherwise a default text for the failure reason is used.
 */
class GoogleSignInErrorMessages @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    /**
     * MissingConfig is checked first, so a cause message can never replace the configuration text.
     */
    fun messageFor(failure: GoogleCredentialSignInResult.Failure): String {
        if (failure.reason ==
            GoogleCredentialSignInResult.Failure.Reason.MissingConfig
        ) {
            return context.getString(R.string.feature_auth_google_sign_in_config_error)
        }
        // For example, "[7] Network error" becomes "Network error". A message that is only "[7] "
        // is blank once stripped, so the reason's default text is used. "[]" is not stripped,
        // because the pattern needs at least one character between the brackets.
        return failure.cause
            ?.message
            ?.stripStatusCodePrefix()
            ?.ifBlank { null }
            ?: defaultMessageFor(failure.reason)
    }

    private fun defaultMessageFor(
        reason: GoogleCredentialSignInResult.Failure.Reason,
    ): String =
        when (reason) {
            // messageFor returns before reaching here for this reason. The branch keeps the when
            // exhaustive over every reason.
            GoogleCredentialSignInResult.Failure.Reason.MissingConfig ->
                context.getString(R.string.feature_auth_google_sign_in_config_error)
            GoogleCredentialSignInResult.Failure.Reason.AccountReauthFailed ->
                context.getString(R.string.feature_auth_google_sign_in_reauth_error)
            // These reasons share the generic text.
            GoogleCredentialSignInResult.Failure.Reason.MissingAuthCode,
            GoogleCredentialSignInResult.Failure.Reason.Unknown,
            ->
                context.getString(R.string.feature_auth_google_sign_in_error)
        }

    /**
     * Removes a leading bracketed status code together with the whitespace
     * around it. Messages without one are returned unchanged.
     */
    private fun String.stripStatusCodePrefix(): String = Regex("^\\s*\\[[^]]+]\\s*").replace(this, "")
}
