/*
 * Runs Microsoft sign-in through the MSAL single-account client and also signs the account out for
 * the session-manager role. Each call builds a fresh MSAL application from the configured raw
 * resource and then works entirely through callbacks. For sign-in, it loads the current account.
 * If there is one, it tries silent token acquisition; if that fails, it signs that account out and
 * prompts interactively. If there is no account, it prompts directly. Every outcome of one sign-in
 * call goes to the same deliver function, and MSAL exceptions share one mapping to NoConnection or
 * Failure.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.utils.coroutines.SingleResume
import com.velteza.alvevik.feature.auth.api.microsoft.MicrosoftSessionManager
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.data.isNoConnection
import com.velteza.alvevik.feature.auth.impl.data.mapper.toMicrosoftAuthResult
import com.velteza.alvevik.feature.auth.impl.data.model.MicrosoftSignInResult
import com.velteza.alvevik.feature.auth.impl.data.msal.MsalConfiguration
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInClient
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger

/**
 * Holds only the injected dependencies, so no MSAL application, account or token is kept between
 * calls.
 */
class MicrosoftSignInClientImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val activityProvider: AuthActivityProvider,
    private val msalConfiguration: MsalConfiguration,
) : MicrosoftSignInClient,
    MicrosoftSessionManager {

    /**
     * Suspends until one of the callback paths below hands a result to deliver. Those paths are
     * creation error, account-load error, silent success, interactive success, error or cancel.
     */
    override suspend fun signIn(): MicrosoftSignInResult {
        // An interactive prompt needs an activity. Without one, it returns the generic localized
        // Failure before MSAL is touched at all.
        val activity = activityProvider.activity
            ?: return MicrosoftSignInResult.Failure(
                context.getString(R.string.feature_auth_microsoft_sign_in_error),
            )

        return suspendCancellableCoroutine { continuation ->
            val deliver = SingleResume(continuation)
            // Application creation is asynchronous, and a creation failure goes through the same
            // exception mapping as every other MSAL error.
            createApplication(
                onCreated = { application ->
                    application.getCurrentAccountAsync(
                        object : ISingleAccountPublicClientApplication.CurrentAccountCallback {
                            // The account as loaded here alone decides the path: a null account
                            // goes straight to the interactive prompt, and any other account is
                            // tried silently first.
                            override fun onAccountLoaded(activeAccount: IAccount?) {
                                if (activeAccount == null) {
                                    signInInteractively(application, activity, deliver::deliver)
                                    return
                                }
                                // Any silent failure, including a network one, leads to sign-out
                                // and the interactive prompt, so this branch never yields
                                // NoConnection from the silent step itself.
                                acquireTokenSilently(
                                    application = application,
                                    account = activeAccount,
                                    onFallbackToInteractive = {
                                        signOutAndSignIn(application, activity, deliver::deliver)
                                    },
                                    onResult = deliver::deliver,
                                )
                            }

                            // Account changes reported after loading are ignored and do not resume
                            // the coroutine.
                            override fun onAccountChanged(
                                priorAccount: IAccount?,
                                currentAccount: IAccount?,
                            ) = Unit

                            // A failure to read the current account ends sign-in with the mapped
                            // result instead of trying to prompt.
                            override fun onError(exception: MsalException) {
                                deliver.deliver(exception.toResult())
                            }
                        },
                    )
                },
                onError = { exception ->
                    deliver.deliver(exception.toResult())
                },
            )
        }
    }

    /**
     * Not suspending, it returns before MSAL finishes, and the caller gets no outcome. Both
     * creation and sign-out errors are only logged, and success does nothing further.
     */
    override fun signOut() {
        createApplication(
            onCreated = { application ->
                application.signOut(
                    object : ISingleAccountPublicClientApplication.SignOutCallback {
                        override fun onSignOut() = Unit

                        override fun onError(exception: MsalException) {
                            AppLogger.error(exception, "Microsoft sign-out failed")
                        }
                    },
                )
            },
            onError = { exception ->
                AppLogger.error(exception, "Microsoft sign-out: MSAL app creation failed")
            },
        )
    }

    /**
     * Creates a new single-account application on every call and forwards its two listener events
     * unchanged, so callers decide how to report failure.
     */
    private fun createApplication(
        onCreated: (ISingleAccountPublicClientApplication) -> Unit,
        onError: (MsalException) -> Unit,
    ) {
        PublicClientApplication.createSingleAccountPublicClientApplication(
            context,
            msalConfiguration.rawResId(),
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) {
                    onCreated(application)
                }

                override fun onError(exception: MsalException) {
                    onError(exception)
                }
            },
        )
    }

    /**
     * Starts the MSAL prompt from the given activity. Success maps the token result, an error goes
     * through toResult, and a user cancel becomes Cancelled, so each of the three outcomes reports
     * exactly one result.
     */
    private fun signInInteractively(
        application: ISingleAccountPublicClientApplication,
        activity: FragmentActivity,
        onResult: (MicrosoftSignInResult) -> Unit,
    ) {
        application.acquireToken(
            AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(activity)
                .withScopes(MICROSOFT_SCOPES)
                .withCallback(
                    object : AuthenticationCallback {
                        override fun onSuccess(authenticationResult: IAuthenticationResult) {
                            onResult(MicrosoftSignInResult.Success(authenticationResult.toMicrosoftAuthResult()))
                        }

                        override fun onError(exception: MsalException) {
                            onResult(exception.toResult())
                        }

                        override fun onCancel() {
                            onResult(MicrosoftSignInResult.Cancelled)
                        }
                    },
                )
                .build(),
        )
    }

    /**
     * Requests a token for the cached account from that account's own authority with the same
     * scopes as the prompt. On error, the exception is dropped and the caller's fallback runs
     * instead of onResult.
     */
    private fun acquireTokenSilently(
        application: ISingleAccountPublicClientApplication,
        account: IAccount,
        onFallbackToInteractive: () -> Unit,
        onResult: (MicrosoftSignInResult) -> Unit,
    ) {
        application.acquireTokenSilentAsync(
            AcquireTokenSilentParameters.Builder()
                .forAccount(account)
                .fromAuthority(account.authority)
                .withScopes(MICROSOFT_SCOPES)
                .withCallback(
                    object : SilentAuthenticationCallback {
                        override fun onSuccess(authenticationResult: IAuthenticationResult) {
                            onResult(
                                MicrosoftSignInResult.Success(
                                    authenticationResult.toMicrosoftAuthResult(),
                                ),
                            )
                        }

                        override fun onError(exception: MsalException) {
                            onFallbackToInteractive()
                        }
                    },
                )
                .build(),
        )
    }

    // Signs out the stale account first; interactive sign-in follows whether or not sign-out succeeded.
    private fun signOutAndSignIn(
        application: ISingleAccountPublicClientApplication,
        activity: FragmentActivity,
        onResult: (MicrosoftSignInResult) -> Unit,
    ) {
        application.signOut(
            object : ISingleAccountPublicClientApplication.SignOutCallback {
                override fun onSignOut() {
                    signInInteractively(application, activity, onResult)
                }

                override fun onError(exception: MsalException) {
                    signInInteractively(application, activity, onResult)
                }
            },
        )
    }

    /**
     * Gives network failures their own result; otherwise it keeps the exception's message. For
     * example, an exception with a null message becomes Failure carrying the generic localized
     * sign-in error.
     */
    private fun MsalException.toResult(): MicrosoftSignInResult =
        if (isNoConnection()) {
            MicrosoftSignInResult.NoConnection
        } else {
            MicrosoftSignInResult.Failure(
                message = message ?: context.getString(R.string.feature_auth_microsoft_sign_in_error),
            )
        }

    private companion object {
        /**
         * The single Graph scope is shared by silent and interactive requests, so both paths ask
         * for a token covering the same scope.
         */
        val MICROSOFT_SCOPES = listOf(R4MEndpoints.microsoftGraphScope)
    }
}
