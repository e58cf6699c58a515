/*
 * Requests Google Drive access through the Play services authorization client and saves any
 * returned access token into the TokenStore. Call authorize first. When consent is still needed,
 * it hands back a PendingIntent that the caller must launch, then pass the resulting Intent to
 * handleActivityResult. Both methods report their outcome through callbacks rather than return
 * values.
 */
package com.velteza.alvevik.ui.activities.importdrive

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent

import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope

import logging.AppLogger

class DriveAuth(
    private val activity: Activity,
    private val tokenStore: TokenStore
) {
    companion object {
        private const val DRIVE_SCOPE = "https://www.googleapis.com/auth/drive"
    }

    fun authorize(
        onNeedsResolution: (pendingIntent: PendingIntent) -> Unit,
        onAuthorized: () -> Unit,
        onCanceled: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Only the single Drive scope is requested, so a grant covers exactly DRIVE_SCOPE.
        val request = AuthorizationRequest.builder()
            .setRequestedScopes(listOf(Scope(DRIVE_SCOPE)))
            .build()

        Identity.getAuthorizationClient(activity)
            .authorize(request)
            .addOnSuccessListener { res ->
                AppLogger.d(
                    "Drive import: authorize success (needsResolution=%s, tokenPresent=%s)",
                    res.hasResolution(),
                    res.accessToken != null
                )
                // The token is stored before branching, so even a result that still needs
                // resolution leaves any returned token in tokenStore.
                val token = res.accessToken
                if (!token.isNullOrBlank()) {
                    tokenStore.set(token)
                }
                if (res.hasResolution()) {
                    val pendingIntent = res.pendingIntent
                    // A resolution with no intent cannot be launched, so it is reported through
                    // onError instead of being left unanswered.
                    if (pendingIntent == null) {
                        onError(IllegalStateException("Resolution requested but PendingIntent is null"))
                    } else {
                        onNeedsResolution(pendingIntent)
                    }
                } else {
                    // With no resolution needed, the call counts as authorized only when a
                    // non-blank token came back.
                    if (!token.isNullOrBlank()) {
                        onAuthorized()
                    } else {
                        onError(IllegalStateException("Access token missing"))
                    }
                }
            }
            .addOnCanceledListener { onCanceled() }
            .addOnFailureListener { e -> onError(e) }
    }

    /**
     * Reads the authorization result from [data], stores the access token and reports the outcome.
     */
    fun handleActivityResult(
        data: Intent?,
        onAuthorized: () -> Unit,
        onCanceledOrFailed: (ApiException) -> Unit,
        onUnexpectedError: (Throwable) -> Unit
    ): Boolean {
        // Every branch returns true, and the actual outcome reaches the caller only through the
        // callbacks.
        return try {
            val authResult = Identity.getAuthorizationClient(activity).getAuthorizationResultFromIntent(data)
            AppLogger.d("Drive import: auth result (scopes=%s, tokenPresent=%s)", authResult.grantedScopes, authResult.accessToken != null)
            val token = authResult.accessToken
            if (!token.isNullOrBlank()) {
                tokenStore.set(token)
                onAuthorized()
            } else {
                onUnexpectedError(IllegalStateException("Empty token after authorization"))
            }
            true
        } catch (e: ApiException) {
            // ApiException thrown while reading the intent goes to onCanceledOrFailed, and any
            // other throwable goes to onUnexpectedError.
            onCanceledOrFailed(e)
            true
        } catch (t: Throwable) {
            onUnexpectedError(t)
            true
        }
    }
}
