/*
 * Runs Google sign-in as one suspend call: perform first checks that a host activity and a server
 * client id exist, then fetches the ID credential and, strictly afterwards, a server auth code for
 * the same client id, and hands both to the result mapper. The two public entry points differ only
 * in the flag that selects which credential option is requested. Exceptions from either fetch are
 * caught in one place and sorted by type into result values, except coroutine cancellation, which
 * is rethrown. The consent step bridges an activity-result callback into the suspended coroutine
 * through a one-shot launcher registered under a random key.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.authprovider

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest

import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInResult
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider

import kotlinx.coroutines.tasks.await

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import androidx.activity.result.contract.ActivityResultContracts

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import logging.AppLogger

/**
 * [GoogleCredentialSignInClient] that signs in through the credential manager
 * and then asks the authorization client for a server auth code.
 *
 * Two-step flow:
 *  1. `fetchIdCredential(...)` — the credential manager returns the Google
 *     ID credential for the chosen account.
 *  2. `fetchServerAuthCode(...)` — an authorize() call for the email and
 *     profile scopes with the same server client id returns a
 *     `serverAuthCode`. When the result needs a resolution, its pending
 *     intent is launched and the code is read from the activity result.
 *
 * Errors and cancellations are turned into [GoogleCredentialSignInResult]
 * values by [GoogleSignInResultMapper].
 */
class GoogleCredentialSignInClientImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val activityProvider: AuthActivityProvider,
    private val configProvider: AuthConfigProvider,
    private val resultMapper: GoogleSignInResultMapper,
) : GoogleCredentialSignInClient {

    /**
     * Interactive path: the Sign in with Google option, not limited to accounts that were
     * authorized before.
     */
    override suspend fun signIn(): GoogleCredentialSignInResult = perform(filterByAuthorizedAccounts = false)

    /**
     * Silent path: only accounts already authorized for this app, with auto-select enabled.
     */
    override suspend fun silentSignIn(): GoogleCredentialSignInResult = perform(filterByAuthorizedAccounts = true)

    private suspend fun perform(filterByAuthorizedAccounts: Boolean): GoogleCredentialSignInResult {
        // A missing host activity is reported as MissingConfig and logged, before any credential
        // call is made.
        val activity =
            activityProvider.activity
                ?: return GoogleCredentialSignInResult.Failure(
                    GoogleCredentialSignInResult.Failure.Reason.MissingConfig,
                ).also { AppLogger.logMessage("No host activity attached") }

        // Both the ID token request and the offline-access request need this id, so it is read
        // once and passed to each fetch.
        val serverClientId =
            configProvider.serverClientId()
                ?: return GoogleCredentialSignInResult.Failure(
                    GoogleCredentialSignInResult.Failure.Reason.MissingConfig,
                ).also { AppLogger.logMessage("google_auth_client_id resource missing or blank") }

        // The auth code is requested only after the credential succeeds, and an exception from
        // either fetch skips the mapper's success path.
        return try {
            val credential = fetchIdCredential(activity, serverClientId, filterByAuthorizedAccounts)
            val serverAuthCode = fetchServerAuthCode(activity, serverClientId)
            resultMapper.map(credential, serverAuthCode)
        } catch (cancellation: CancellationException) {
            // Coroutine cancellation is passed on to the caller.
            throw cancellation
        } catch (cancelled: GetCredentialCancellationException) {
            // A credential-manager cancellation can still be a reauth failure, which the mapper
            // tells apart by its message.
            resultMapper.map(cancelled)
        } catch (noCredential: NoCredentialException) {
            // Finding no matching credential is reported as a cancellation, not as a failure.
            GoogleCredentialSignInResult.Cancelled(noCredential)
        } catch (apiException: ApiException) {
            // An ApiException, such as one from reading the authorization result, is split by
            // status code in the mapper.
            resultMapper.map(apiException)
        } catch (other: Exception) {
            // Catch order matters: this branch takes every remaining exception, so the specific
            // handlers above must stay before it.
            resultMapper.mapGenericFailure(other)
        }
    }

    private suspend fun fetchIdCredential(
        activity: FragmentActivity,
        serverClientId: String,
        filterByAuthorizedAccounts: Boolean,
    ): GoogleIdTokenCredential {
        // The filter flag chooses the option type; only the silent branch narrows to authorized
        // accounts.
        val option =
            if (filterByAuthorizedAccounts) {
                GetGoogleIdOption
                    .Builder()
                    .setServerClientId(serverClientId)
                    .setFilterByAuthorizedAccounts(true)
                    .setAutoSelectEnabled(true)
                    .build()
            } else {
                GetSignInWithGoogleOption.Builder(serverClientId).build()
            }

        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        // getCredential suspends until the user picks an account or dismisses the sheet, and
        // dismissal or no match surfaces as the exceptions caught in perform.
        val response = CredentialManager.create(context).getCredential(activity, request)
        // Reads the Google ID token fields from the data bundle of the returned credential.
        return GoogleIdTokenCredential.createFrom(response.credential.data)
    }

    private suspend fun fetchServerAuthCode(
        activity: FragmentActivity,
        serverClientId: String,
    ): String? {
        // Requesting offline access with the server client id is what asks for a serverAuthCode in
        // the result.
        val request =
            AuthorizationRequest
                .Builder()
                .setRequestedScopes(
                    listOf(
                        Scope(SCOPE_EMAIL),
                        Scope(SCOPE_PROFILE),
                    ),
                ).requestOfflineAccess(serverClientId)
                .build()

        val authorizationClient = Identity.getAuthorizationClient(activity)
        // await() turns the Task into a suspend call and rethrows its failure to perform.
        val result = authorizationClient.authorize(request).await()

        // When access is already granted, the code comes back directly; otherwise the user must
        // consent through the result's pending intent.
        if (!result.hasResolution()) {
            return result.serverAuthCode
        }
        return launchAuthorizationResolution(activity, result)
    }

    private suspend fun launchAuthorizationResolution(
        activity: FragmentActivity,
        initial: AuthorizationResult,
    ): String? =
        suspendCancellableCoroutine { continuation ->
            // Without a pending intent there is nothing to launch, so the
            // initial result's server auth code is returned as it is.
            val pendingIntent = initial.pendingIntent
            val sender =
                pendingIntent?.intentSender
                    ?: run {
                        continuation.resume(initial.serverAuthCode)
                        return@suspendCancellableCoroutine
                    }

            // A fresh random key per call keeps repeated or overlapping sign-ins from sharing a
            // registry entry.
            val key = "google_auth_${UUID.randomUUID()}"

            // Both the result callback and the cancellation handler
            // unregister the launcher, so it is kept in a captured variable.
            var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
            // Registering by key is not tied to a lifecycle, so the launcher must be unregistered
            // by hand, which both the callback and the cancellation handler do.
            launcher =
                activity.activityResultRegistry.register(
                    key,
                    ActivityResultContracts.StartIntentSenderForResult(),
                ) { result ->
                    launcher?.unregister()
                    // If the coroutine was already cancelled, the result is dropped instead of
                    // resuming a finished continuation.
                    if (!continuation.isActive) return@register
                    // runCatching captures any exception from reading the intent and forwards it
                    // through resumeWithException, so perform's catch blocks handle it.
                    runCatching {
                        Identity
                            .getAuthorizationClient(activity)
                            .getAuthorizationResultFromIntent(result.data)
                    }.fold(
                        onSuccess = { continuation.resume(it.serverAuthCode) },
                        onFailure = { continuation.resumeWithException(it) },
                    )
                }

            continuation.invokeOnCancellation {
                launcher?.unregister()
            }

            // Launched last, after the cancellation handler is installed, so a cancel at any point
            // after registration still unregisters the launcher.
            launcher.launch(IntentSenderRequest.Builder(sender).build())
        }

    private companion object {
        const val SCOPE_EMAIL = "email"
        const val SCOPE_PROFILE = "profile"
    }
}
