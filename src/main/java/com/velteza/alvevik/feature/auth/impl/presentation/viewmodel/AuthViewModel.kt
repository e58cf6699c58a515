/*
 * Drives the sign-in screen. User actions arrive through onAction, and screen state changes only
 * by applying AuthReducer functions through updateState. One-off navigation events go out on a
 * buffered channel. Google, Microsoft and password sign-in share one shape: check connectivity,
 * mark the attempt started, begin a session takeover, call the provider or backend in
 * viewModelScope, store the session, mark the takeover completed, run post-auth steps, then send a
 * navigation event. SAML SSO spans several actions: a start hands off to a browser, and a later
 * return exchanges the callback in the application scope, guarded by the SSO phase and by the last
 * spent callback.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.viewmodel

import javax.inject.Inject
import androidx.lifecycle.viewModelScope

import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.core.utils.ConnectivityChecker
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.data.model.MicrosoftSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult
import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResult
import com.velteza.alvevik.feature.auth.impl.data.repository.JwtSessionUpgrade
import com.velteza.alvevik.feature.auth.impl.data.repository.SignInSessionTakeover
import com.velteza.alvevik.feature.auth.impl.data.storage.PasswordAuthenticationStorage
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.authprovider.GoogleCredentialSignInResult
import com.velteza.alvevik.feature.auth.impl.domain.model.MicrosoftAuthResult
import com.velteza.alvevik.feature.auth.impl.domain.model.OAuthLoginOutcome
import com.velteza.alvevik.feature.auth.impl.domain.model.PasswordAuthResult
import com.velteza.alvevik.feature.auth.impl.domain.repository.GoogleSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInAvailability
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInClient
import com.velteza.alvevik.feature.auth.impl.domain.repository.MicrosoftSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.OAuthLoginRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.PasswordSignInRepository
import com.velteza.alvevik.feature.auth.impl.domain.repository.SendPasswordResetCodeRepository
import com.velteza.alvevik.feature.auth.impl.domain.sso.SamlSsoSignIn
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoFinish
import com.velteza.alvevik.feature.auth.impl.domain.sso.SsoStart
import com.velteza.alvevik.feature.auth.impl.domain.usecase.RunPostAuthStepsUseCase
import com.velteza.alvevik.feature.auth.impl.navigation.AuthNavigator
import com.velteza.alvevik.feature.auth.impl.presentation.SsoBrowserOutcome
import com.velteza.alvevik.feature.auth.impl.presentation.authprovider.GoogleSignInErrorMessages
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthNavigation
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthReducer
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.SsoPhase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import logging.AppLogger

/**
 * applicationScope is used for work that must keep running after this view model is cleared: SSO
 * code exchange, abandoning a held SSO session, and the background JWT upgrade.
 */
class AuthViewModel @Inject constructor(
    private val googleCredentialSignInClient: GoogleCredentialSignInClient,
    private val googleSignInRepository: GoogleSignInRepository,
    private val microsoftSignInClient: MicrosoftSignInClient,
    private val microsoftSignInRepository: MicrosoftSignInRepository,
    private val passwordSignInRepository: PasswordSignInRepository,
    private val oauthLoginRepository: OAuthLoginRepository,
    private val samlSsoSignIn: SamlSsoSignIn,
    private val sendPasswordResetCodeRepository: SendPasswordResetCodeRepository,
    private val runPostAuthSteps: RunPostAuthStepsUseCase,
    private val passwordAuthenticationStorage: PasswordAuthenticationStorage,
    private val sessionTakeover: SignInSessionTakeover,
    private val authNavigator: AuthNavigator,
    private val googleSignInErrorMessages: GoogleSignInErrorMessages,
    private val connectivityChecker: ConnectivityChecker,
    private val microsoftSignInAvailability: MicrosoftSignInAvailability,
    /**
     * Upgrades the session to JWT in the background after a password sign-in,
     * via [upgradeSessionInBackground].
     */
    private val jwtSessionUpgrade: JwtSessionUpgrade,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
) : BaseViewModel<AuthState, AuthAction>() {

    /**
     * A buffered channel holds events sent while no collector is active and delivers them later.
     * receiveAsFlow hands each event to a single collector, so an event is consumed once rather
     * than replayed.
     */
    private val _navigation = Channel<AuthNavigation>(Channel.BUFFERED)
    /**
     * Each emitted event reaches only one collector. A second concurrent collector would split the
     * events rather than see all of them.
     */
    val navigation: Flow<AuthNavigation> = _navigation.receiveAsFlow()

    /** The last SSO callback handed to an exchange, so the same callback is not exchanged twice. */
    private var spentCallbackUri: String? = null

    /**
     * Because this is a getter, both availability flags are evaluated again on every read rather
     * than captured once.
     */
    override val initialState get() = AuthReducer.getInitialState(
        isMicrosoftSignInAvailable = microsoftSignInAvailability.isConfiguredForThisBuild(),
        isSsoSignInAvailable = samlSsoSignIn.isAvailable,
    )

    /**
     * Actions that only change screen state go straight to a reducer function. Actions that call a
     * provider, the backend or the navigator go to the private methods below.
     */
    override fun onAction(action: AuthAction) {
        when (action) {
            AuthAction.GoogleSignInClicked -> signInWithGoogle()
            AuthAction.MicrosoftSignInClicked -> signInWithMicrosoft()
            AuthAction.OtherSignInOptionsClicked -> updateState { with(AuthReducer) { otherSignInOptionsOpened() } }
            is AuthAction.EmailChanged -> updateState { with(AuthReducer) { emailChanged(action.email) } }
            is AuthAction.PasswordChanged -> updateState {
                with(AuthReducer) { passwordChanged(
                    action.password
                ) }
            }

            AuthAction.BackToWelcomeClicked -> updateState { with(AuthReducer) { welcomeOpened() } }
            AuthAction.BackToSignInOptionsClicked -> updateState { with(AuthReducer) { signInOptionsOpened() } }
            // Opens the terms through the navigator and leaves screen state untouched.
            AuthAction.TermsClicked -> authNavigator.openTermsOfService()
            AuthAction.EmailContinueClicked -> updateState { with(AuthReducer) { signInWithPasswordOpened() } }
            AuthAction.PasswordSignInClicked -> signInWithPassword()
            AuthAction.ContinueWithSsoClicked -> updateState { with(AuthReducer) { ssoOpened() } }
            is AuthAction.SsoEmailChanged -> updateState {
                with(AuthReducer) { ssoEmailChanged(
                    action.email
                ) }
            }

            // SSO sign-in uses three actions: this one starts the handoff, and the two below
            // report how the browser leg came back.
            AuthAction.SsoSignInClicked -> signInWithSso()
            is AuthAction.SsoBrowserLegReturned -> onSsoBrowserLegReturned(action.callbackUri)
            is AuthAction.SsoBrowserLegEnded -> onSsoBrowserLegEnded(action.outcome, action.callbackUri)

            AuthAction.ForgotPasswordClicked -> updateState { with(AuthReducer) { forgotPasswordOpened() } }
            is AuthAction.ResetEmailChanged -> updateState {
                with(AuthReducer) { resetEmailChanged(
                    action.email
                ) }
            }

            // Reset and resend share one path, so the in-progress guard there also stops a resend
            // while a send is still running.
            AuthAction.ResetPasswordClicked -> requestPasswordReset()
            AuthAction.ResendResetEmailClicked -> requestPasswordReset()
            // Goes to the same reducer step as BackToSignInOptionsClicked.
            AuthAction.GoToSignInClicked -> updateState { with(AuthReducer) { signInOptionsOpened() } }
            AuthAction.BackToPasswordClicked -> updateState { with(AuthReducer) { passwordStepOpened() } }
            AuthAction.ErrorDialogDismissed -> updateState { with(AuthReducer) { errorDialogDismissed() } }
            // The Boolean result is discarded. The error is shown only if the checker also reports
            // offline.
            AuthAction.ConnectionUnavailable -> showNoConnectionIfOffline()
        }
    }

    /**
     * Runs [fail] so the screen shows the error at once, then discards the held sign-in session
     * in the background, off the return path.
     */
    private fun abandonSsoWith(fail: (AuthState) -> AuthState) {
        // Applied first and synchronously, so the error appears before the abandon call has even
        // started.
        updateState(fail)
        // Launched in the application scope so the held session is still discarded if the screen
        // goes away.
        applicationScope.launch { samlSsoSignIn.abandon() }
    }

    /**
     * The user came back without the browser leg resolving. Only a parked handoff
     * ([SsoPhase.AwaitingCallback]) has anything to abandon: the SSO flow is reset and the held
     * session is discarded in the background.
     */
    private fun cancelSsoIfBrowserLegAbandoned(phaseBefore: SsoPhase) {
        // In any other phase, such as Idle or ExchangingCode, a return without a usable callback
        // changes nothing.
        if (phaseBefore != SsoPhase.AwaitingCallback) return
        updateState { with(AuthReducer) { ssoFlowCancelled() } }
        applicationScope.launch { samlSsoSignIn.abandon() }
    }

    private fun signInWithGoogle() {
        // An offline check that fails has already shown the error, so the method returns before
        // any state change or takeover begins.
        if (showNoConnectionIfOffline()) return
        updateState { with(AuthReducer) { googleSignInStarted() } }
        // begin returns a token for this attempt. It is handed to completed after the session is
        // stored, and also when storing fails.
        val replacedSession = sessionTakeover.begin()

        viewModelScope.launch {
            // Cancelled is reported with a null message, whereas Failure is logged and given a
            // message built from the result.
            when (val result = googleCredentialSignInClient.signIn()) {
                is GoogleCredentialSignInResult.Success ->
                    exchangeAuthCodeWithBackend(result, replacedSession)

                is GoogleCredentialSignInResult.Cancelled ->
                    updateState { with(AuthReducer) { googleSignInFailed(message = null) } }

                is GoogleCredentialSignInResult.Failure -> {
                    // Logs the cause and reason. The text the user sees comes from messageFor, not
                    // from this log line.
                    AppLogger.e(
                        result.cause,
                        "Google sign-in failed: reason=%s",
                        result.reason
                    )
                    updateState {
                        with(AuthReducer) { googleSignInFailed(
                            message = googleSignInErrorMessages.messageFor(result)) }
                    }
                }
            }
        }
    }

    /**
     * Exchanges the Google server auth code with the backend. On success the session is stored
     * and [AuthNavigation.GoogleAuthenticated] is emitted; on failure a sign-in error is shown.
     */
    private suspend fun exchangeAuthCodeWithBackend(
        credential: GoogleCredentialSignInResult.Success,
        replacedSession: Long,
    ) {
        val authCode = credential.authResult.serverAuthCode
        // A null or blank code cannot be exchanged, so it takes the same path as a cancelled
        // picker: a failure with no message and no backend call.
        if (authCode.isNullOrBlank()) {
            AppLogger.w("Google sign-in: serverAuthCode missing after credential picker")
            updateState { with(AuthReducer) { googleSignInFailed(message = null) } }
            return
        }
        when (val result = googleSignInRepository.signIn(authCode)) {
            is PasswordSignInResult.Success -> {
                // saveGoogleAuthentication reports success as a Boolean. On false the method stops
                // here, so there are no post-auth steps and no navigation.
                if (!passwordAuthenticationStorage.saveGoogleAuthentication(result.authenticationResponse)) {
                    reportSessionNotStored("Google", replacedSession)
                    return
                }

                // The order is completed, post-auth steps, state, then navigation. The navigation
                // event is sent last, so the destination only runs after the session is stored and
                // the post-auth steps have finished.
                sessionTakeover.completed(replacedSession)
                runPostAuthSteps()
                updateState { with(AuthReducer) { googleSignInSucceeded() } }
                AppLogger.i("Google authenticated")
                // send suspends only if the buffer is full, so this normally returns at once even
                // with no collector yet.
                _navigation.send(AuthNavigation.GoogleAuthenticated(result.authResult))
            }

            // The backend exchange can report no connection even though the check before launch
            // found the device online.
            PasswordSignInResult.NoConnection -> updateState { with(AuthReducer) { noConnectionError() } }

            is PasswordSignInResult.Failure -> {
                AppLogger.w(
                    "Google sign-in: backend exchange failed: %s",
                    result.message
                )
                updateState { with(AuthReducer) { googleSignInFailed(result.message) } }
            }
        }
    }

    private fun signInWithMicrosoft() {
        if (showNoConnectionIfOffline()) return
        updateState { with(AuthReducer) { microsoftSignInStarted() } }
        val replacedSession = sessionTakeover.begin()

        viewModelScope.launch {
            // The client has four outcomes. Only Success reaches the backend; the other three end
            // the attempt here.
            when (val result = microsoftSignInClient.signIn()) {
                is MicrosoftSignInResult.Success ->
                    exchangeAccessTokenWithBackend(result.authResult, replacedSession)

                MicrosoftSignInResult.Cancelled ->
                    updateState { with(AuthReducer) { microsoftSignInFailed(message = null) } }

                is MicrosoftSignInResult.Failure ->
                    updateState { with(AuthReducer) { microsoftSignInFailed(result.message) } }

                MicrosoftSignInResult.NoConnection -> updateState { with(AuthReducer) { noConnectionError() } }
            }
        }
    }

    private suspend fun exchangeAccessTokenWithBackend(
        microsoftAuthResult: MicrosoftAuthResult,
        replacedSession: Long,
    ) {
        // Only the access token from the Microsoft result is sent to the backend.
        when (val result = microsoftSignInRepository.signIn(accessToken = microsoftAuthResult.accessToken)) {
            is PasswordSignInResult.Success -> {
                // Same storage rule as Google: on false, the takeover is completed inside
                // reportSessionNotStored, and nothing else runs.
                if (!passwordAuthenticationStorage.saveMicrosoftAuthentication(result.authenticationResponse)) {
                    reportSessionNotStored("Microsoft", replacedSession)
                    return
                }

                sessionTakeover.completed(replacedSession)
                runPostAuthSteps()
                updateState { with(AuthReducer) { microsoftSignInSucceeded() } }
                AppLogger.i("Microsoft authenticated")
                _navigation.send(AuthNavigation.MicrosoftAuthenticated(result.authResult))
            }

            PasswordSignInResult.NoConnection -> updateState { with(AuthReducer) { noConnectionError() } }

            is PasswordSignInResult.Failure ->
                updateState { with(AuthReducer) { microsoftSignInFailed(result.message) } }
        }
    }


    private fun signInWithPassword() {
        // Works from a snapshot of the current state. Edits made after this point do not affect
        // this attempt.
        val current = uiState.value
        val email = current.email.trim()
        val password = current.password
        // Blank fields or a running attempt return silently, before the connectivity check, so no
        // error is shown for them.
        if (email.isBlank() || password.isBlank() || current.isPasswordSignInInProgress) return
        if (showNoConnectionIfOffline()) return

        updateState { with(AuthReducer) { passwordSignInStarted() } }
        val replacedSession = sessionTakeover.begin()
        viewModelScope.launch {
            // A pre-login step decides whether the password sign-in is sent at all and whether a
            // JWT upgrade follows it.
            val jwtOutcome = oauthLoginRepository.login(email, password)
            when (jwtOutcome) {
                // Only these two outcomes fall through to the password sign-in call below.
                OAuthLoginOutcome.Proceed,
                OAuthLoginOutcome.ProceedWithoutJwt -> Unit

                is OAuthLoginOutcome.SignInRejected -> {
                    // return@launch ends the coroutine, so passwordSignInRepository is never
                    // called for this outcome.
                    updateState { with(AuthReducer) { passwordSignInFailed(jwtOutcome.message) } }
                    return@launch
                }

                is OAuthLoginOutcome.AppUpdateRequired -> {
                    updateState { with(AuthReducer) { appUpdateRequired(jwtOutcome.message) } }
                    return@launch
                }

                // Either outcome stops the password sign-in before it is sent.
                is OAuthLoginOutcome.JwtRefused -> {
                    // With message null, the reducer receives the fallback string resource; the
                    // two outcomes differ only in that resource.
                    updateState {
                        with(AuthReducer) { signInUnavailable(
                            message = null,
                            fallback = R.string.feature_auth_sign_in_not_permitted) }
                    }
                    return@launch
                }

                OAuthLoginOutcome.JwtUnreachable -> {
                    updateState {
                        with(AuthReducer) { signInUnavailable(
                            message = null,
                            fallback = R.string.feature_auth_sign_in_unavailable) }
                    }
                    return@launch
                }
            }

            // Reached only after Proceed or ProceedWithoutJwt, so jwtOutcome can only be one of
            // those two here.
            when (val result = passwordSignInRepository.signIn(email, password)) {
                is PasswordSignInResult.Success -> {
                    // Proceed gives true and ProceedWithoutJwt gives false, so the JWT upgrade
                    // runs only after Proceed.
                    val upgradeJwtSession = jwtOutcome != OAuthLoginOutcome.ProceedWithoutJwt
                    handlePasswordSignInSuccess(
                        email = email,
                        password = password,
                        success = result,
                        replacedSession = replacedSession,
                        upgradeJwtSession = upgradeJwtSession
                    )
                }

                PasswordSignInResult.NoConnection -> updateState { with(AuthReducer) { noConnectionError() } }

                is PasswordSignInResult.Failure ->
                    updateState { with(AuthReducer) { passwordSignInFailed(result.message) } }
            }
        }
    }

    /**
     * Stores the email and password session, then completes the takeover, optionally starts the
     * JWT upgrade, runs post-auth steps and emits PasswordAuthenticated.
     */
    private suspend fun handlePasswordSignInSuccess(
        email: String,
        password: String,
        success: PasswordSignInResult.Success,
        replacedSession: Long,
        upgradeJwtSession: Boolean,
    ) {
        val authResponse = success.authenticationResponse

        // The email is already trimmed by the caller. The password is stored exactly as entered.
        if (!passwordAuthenticationStorage.saveEmailPasswordAuthentication(
                email,
                password,
                authResponse,
            )
        ) {
            // Stops before the JWT upgrade, so no upgrade is attempted for a session that was not
            // stored.
            reportSessionNotStored("email/password", replacedSession)
            return
        }

        sessionTakeover.completed(replacedSession)

        // Started before the post-auth steps and navigation. Because it is launched, it does not
        // delay them.
        if (upgradeJwtSession) {
            // The lambda captures email and password, which stay referenced until the upgrade
            // runs.
            upgradeSessionInBackground { jwtSessionUpgrade.withPassword(email, password) }
        }

        runPostAuthSteps()
        updateState { with(AuthReducer) { passwordSignInSucceeded() } }
        _navigation.send(AuthNavigation.PasswordAuthenticated(success.authResult))
    }

    /**
     * Returns true only when offline, after setting the no-connection error. Callers return early
     * on true.
     */
    private fun showNoConnectionIfOffline(): Boolean {
        if (connectivityChecker.isOnline()) return false
        updateState { with(AuthReducer) { noConnectionError() } }
        return true
    }

    /**
     * The outcome every sign-in path shares when the server accepted the sign-in but the session
     * could not be stored: the user is told and is not signed in.
     */
    private fun reportSessionNotStored(
        method: String,
        replacedSession: Long? = null,
    ) {
        // Only a non-null token is completed. The SAML path passes none because it never begins a
        // takeover.
        replacedSession?.let(sessionTakeover::completed)
        AppLogger.e("The %s session was accepted but could not be stored; sign-in not completed", method)
        // The server accepted the sign-in, but the user stays signed out and sees the
        // sessionNotStored state.
        updateState { with(AuthReducer) { sessionNotStored() } }
    }

    private fun signInWithSso() {
        val current = uiState.value
        val email = current.ssoEmail.trim()
        // Same guard as the password path: a blank trimmed email or a running attempt returns
        // silently, before the connectivity check.
        if (email.isBlank() || current.isSsoSignInInProgress) return
        if (showNoConnectionIfOffline()) return

        // A new attempt starts without a spent callback.
        spentCallbackUri = null
        // spentCallbackUri is cleared just above, so a callback spent in an earlier attempt cannot
        // block this one.
        updateState { with(AuthReducer) { ssoSignInStarted() } }
        viewModelScope.launch {
            // Only HandedOff moves the flow on to waiting for the browser. Every other outcome
            // ends in an error state.
            when (val start = samlSsoSignIn.start(email)) {
                SsoStart.HandedOff -> updateState { with(AuthReducer) { ssoHandedOffToBrowser() } }
                SsoStart.NotConfigured -> updateState { with(AuthReducer) { ssoNotConfigured() } }
                SsoStart.NoBrowser -> updateState { with(AuthReducer) { ssoBrowserUnavailable() } }
                SsoStart.CannotStart -> updateState { with(AuthReducer) { ssoSignInFailed(message = null) } }
                SsoStart.NoConnection -> updateState { with(AuthReducer) { noConnectionError() } }
                is SsoStart.Failure -> updateState { with(AuthReducer) { ssoSignInFailed(start.message) } }
            }
        }
    }

    /** The screen resumed after the browser leg. Exchanges our callback, or abandons a parked handoff. */
    private fun onSsoBrowserLegReturned(callbackUri: String?) {
        // Logged only when a callback arrived or an SSO flow was under way.
        val phase = uiState.value.ssoPhase
        // Routine resumes with no callback and no SSO flow under way are not logged.
        if (callbackUri != null || phase != SsoPhase.Idle) {
            AppLogger.d("[3/4 return] screen resumed: callbackPresent=${callbackUri != null} phase=$phase")
        }

        // A missing callback, or one that isOurCallback rejects, is treated as the user returning
        // without a result.
        if (callbackUri == null || !samlSsoSignIn.isOurCallback(callbackUri)) {
            cancelSsoIfBrowserLegAbandoned(phase)
            return
        }

        // Checks run in order. During ExchangingCode even a new callback is ignored; otherwise a
        // URI equal to the last spent one is ignored.
        val ignoredBecause = when {
            phase == SsoPhase.ExchangingCode -> "an exchange is already running"
            callbackUri == spentCallbackUri -> "that callback has already been spent"
            else -> null
        }
        if (ignoredBecause != null) {
            AppLogger.d("[3/4 return] ignored: $ignoredBecause")
            return
        }

        // The URI is recorded before the exchange starts, so a second resume carrying the same URI
        // is ignored even after the phase has moved on.
        spentCallbackUri = callbackUri
        updateState { with(AuthReducer) { ssoCodeExchangeStarted() } }
        // Runs in the application scope so the exchange outlives this view model.
        applicationScope.launch { finishSso(callbackUri) }
    }

    /**
     * The browser reported how the leg ended without the screen resuming on its own.
     */
    private fun onSsoBrowserLegEnded(
        outcome: SsoBrowserOutcome,
        callbackUri: String?,
    ) {
        // This path is reached when the browser itself reports the end of the leg, rather than
        // through a screen resume.
        AppLogger.d("[3/4 return] browser ended the leg itself: $outcome")
        when (outcome) {
            // Handled like any other return with a callback.
            SsoBrowserOutcome.Redirected -> onSsoBrowserLegReturned(callbackUri)
            // The current phase is read here, so a dismiss arriving while a code exchange runs
            // leaves that exchange alone.
            SsoBrowserOutcome.Dismissed ->
                cancelSsoIfBrowserLegAbandoned(uiState.value.ssoPhase)
            // Both this and Unusable show the error first, then discard the held session in the
            // background.
            SsoBrowserOutcome.NotVerified -> abandonSsoWith { with(AuthReducer) { it.ssoBrowserReturnFailed() } }
            // Shown as a generic SSO failure.
            SsoBrowserOutcome.Unusable -> abandonSsoWith { with(AuthReducer) { it.ssoSignInFailed(message = null) } }
        }
    }

    /**
     * Finishes the SSO sign-in with the callback the browser handed back, then completes the
     * sign-in or shows the matching error.
     */
    private suspend fun finishSso(callbackUri: String) {
        // Runs in the application scope, so its state updates may arrive after the screen that
        // started it has gone.
        when (val result = samlSsoSignIn.finish(callbackUri)) {
            is SsoFinish.Established -> completeSsoSignIn()

            // A rejected code has its own reducer step, separate from the generic SSO failure.
            SsoFinish.CodeRejected -> updateState { with(AuthReducer) { ssoCodeRejected() } }

            SsoFinish.NoConnection -> updateState { with(AuthReducer) { noConnectionError() } }

            is SsoFinish.Failure ->
                updateState { with(AuthReducer) { ssoSignInFailed(result.message) } }

            // Shown as a generic SSO failure.
            SsoFinish.Misconfigured ->
                updateState { with(AuthReducer) { ssoSignInFailed(message = null) } }
        }
    }

    /**
     * Stores the SAML session, runs the post-auth steps, resets the SSO flow and emits
     * [AuthNavigation.SsoAuthenticated].
     */
    private suspend fun completeSsoSignIn() {
        // This save takes no response object. On false, the session-not-stored path runs with no
        // takeover token.
        if (!passwordAuthenticationStorage.saveSamlAuthentication()) {
            reportSessionNotStored("SAML")
            return
        }
        AppLogger.d("[4/4 exchange] auth state stored; this session now survives a cold start")

        // Post-auth steps run only after the session is stored, matching the other sign-in paths.
        runPostAuthSteps()
        AppLogger.d("[4/4 exchange] post-auth steps done; sign-in complete")

        // The same reset used for an abandoned handoff returns the SSO flow to its starting state
        // after success.
        updateState { with(AuthReducer) { ssoFlowCancelled() } }
        // SSO yields no password-login response, so the result carries no member id.
        _navigation.send(AuthNavigation.SsoAuthenticated(PasswordAuthResult(memberId = null)))
    }

    /**
     * Runs [block] in the application scope without blocking the caller's navigation.
     * Use for best-effort upgrades (e.g. JWT creation) that should not block sign-in navigation.
     */
    private fun upgradeSessionInBackground(block: suspend () -> Unit) {
        // The caller does not wait for block. Failures inside block are not handled here.
        applicationScope.launch { block() }
    }

    private fun requestPasswordReset() {
        val state = uiState.value
        // The reset email is trimmed the same way as the sign-in email.
        val email = state.resetEmail.trim()

        // A blank email or a send already in progress returns silently, before the connectivity
        // check.
        if (email.isBlank() || state.isResetPasswordInProgress) return
        if (showNoConnectionIfOffline()) return

        updateState { with(AuthReducer) { resetPasswordStarted() } }
        viewModelScope.launch {
            // Success and Failure both leave the form, through checkEmailOpened and
            // resetPasswordCheckEmail respectively. Only NoConnection shows an error.
            when (sendPasswordResetCodeRepository.sendResetCode(email)) {
                SendResetCodeResult.Success ->
                    updateState { with(AuthReducer) { checkEmailOpened() } }

                SendResetCodeResult.NoConnection ->
                    updateState { with(AuthReducer) { noConnectionError() } }

                SendResetCodeResult.Failure ->
                    updateState { with(AuthReducer) { resetPasswordCheckEmail() } }
            }
        }
    }
}
