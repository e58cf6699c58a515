/*
 * Holds the sign-in flow's state transitions as extension functions on AuthState. Each one returns
 * a modified copy and never mutates the receiver or performs I/O. signInError acts as the single
 * visible dialog: most transitions clear it, failure transitions set it, and errorDialogDismissed
 * reads its confirmStep to choose the next step. The Google and Microsoft providers each have an
 * enabled flag and an in-progress flag that flip together on start and are restored together on
 * success or failure. getInitialState supplies the Welcome entry state that all of these
 * transitions build on.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.mvi

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.auth.impl.R

/**
 * All transitions of the sign-in flow. [getInitialState] encodes the entry state.
 */
object AuthReducer {

    /**
     * Each of these step-opening transitions also clears signInError, so a dialog from one screen
     * does not carry over to the next.
     */
    fun AuthState.welcomeOpened() = copy(step = AuthStep.Welcome, signInError = null)
    fun AuthState.signInOptionsOpened() = copy(step = AuthStep.SignInOptions, signInError = null)
    /**
     * signInWithPasswordOpened and passwordStepOpened produce identical states; both land on
     * AuthStep.Password.
     */
    fun AuthState.signInWithPasswordOpened() = copy(step = AuthStep.Password, signInError = null)
    fun AuthState.passwordStepOpened() = copy(step = AuthStep.Password, signInError = null)

    /**
     * Field edits leave signInError untouched, so an open dialog survives typing.
     */
    fun AuthState.emailChanged(email: String) = copy(email = email)
    fun AuthState.passwordChanged(password: String) = copy(password = password)

    fun AuthState.passwordSignInStarted() = copy(isPasswordSignInInProgress = true, signInError = null)

    fun AuthState.passwordSignInSucceeded() =
        copy(isPasswordSignInInProgress = false, signInError = null)

    /**
     * A null message ends the attempt silently. The progress flag drops but no dialog appears, so
     * passwordSignInFailed(null) yields signInError = null.
     */
    fun AuthState.passwordSignInFailed(message: String?) = copy(
        isPasswordSignInInProgress = false,
        signInError = message?.let { AuthMessageDialog(UiText.of(it)) },
    )

    /**
     * Entering the reset step wipes resetEmail, so an address typed on an earlier visit is not
     * reused.
     */
    fun AuthState.forgotPasswordOpened() =
        copy(step = AuthStep.ForgotPassword, resetEmail = "", signInError = null)

    fun AuthState.resetEmailChanged(email: String) = copy(resetEmail = email)
    fun AuthState.resetPasswordStarted() = copy(isResetPasswordInProgress = true, signInError = null)

    /**
     * Success is reported as a dialog rather than a step change. The step stays as it was until
     * errorDialogDismissed moves it to the dialog's confirmStep, AuthStep.Password.
     */
    fun AuthState.resetPasswordCheckEmail() = copy(
        isResetPasswordInProgress = false,
        signInError = AuthMessageDialog(
            message = UiText.of(R.string.feature_auth_reset_password_sent_generic),
            titleOverride = R.string.feature_auth_check_email_title,
            confirmStep = AuthStep.Password,
        ),
    )

    /**
     * Also clears isResetPasswordInProgress, so opening this step ends a reset that is still
     * marked as running.
     */
    fun AuthState.checkEmailOpened() =
        copy(step = AuthStep.CheckEmail, isResetPasswordInProgress = false, signInError = null)

    fun AuthState.otherSignInOptionsOpened() =
        copy(step = AuthStep.SignInOptions, signInError = null)

    /**
     * The enabled flag is false only while the attempt runs; success and failure both set it back
     * to true, so after any of these three transitions it is the inverse of the in-progress flag.
     */
    fun AuthState.googleSignInStarted() =
        copy(isGoogleSignInEnabled = false, isGoogleSignInInProgress = true, signInError = null)

    fun AuthState.googleSignInSucceeded() =
        copy(isGoogleSignInEnabled = true, isGoogleSignInInProgress = false, signInError = null)

    fun AuthState.googleSignInFailed(message: String?) = copy(
        isGoogleSignInEnabled = true,
        isGoogleSignInInProgress = false,
        signInError = message?.let { AuthMessageDialog(UiText.of(it)) },
    )

    /**
     * Mirrors the Google transitions flag for flag.
     */
    fun AuthState.microsoftSignInStarted() =
        copy(isMicrosoftSignInEnabled = false, isMicrosoftSignInInProgress = true, signInError = null)

    fun AuthState.microsoftSignInSucceeded() =
        copy(isMicrosoftSignInEnabled = true, isMicrosoftSignInInProgress = false, signInError = null)

    fun AuthState.microsoftSignInFailed(message: String?) = copy(
        isMicrosoftSignInEnabled = true,
        isMicrosoftSignInInProgress = false,
        signInError = message?.let { AuthMessageDialog(UiText.of(it)) },
    )

    /**
     * Opening SSO resets ssoPhase to Idle and clears ssoEmail, discarding any earlier attempt.
     */
    fun AuthState.ssoOpened() =
        copy(step = AuthStep.Sso, ssoPhase = SsoPhase.Idle, ssoEmail = "", signInError = null)

    fun AuthState.ssoEmailChanged(email: String) = copy(ssoEmail = email)
    /**
     * Leaves step unchanged, unlike ssoCodeExchangeStarted.
     */
    fun AuthState.ssoSignInStarted() =
        copy(ssoPhase = SsoPhase.RequestingRedirect, signInError = null)

    /**
     * Sets step explicitly, so the exchange phase lands on the Sso step whatever step the state
     * held before.
     */
    fun AuthState.ssoCodeExchangeStarted() =
        copy(step = AuthStep.Sso, ssoPhase = SsoPhase.ExchangingCode, signInError = null)

    fun AuthState.ssoHandedOffToBrowser() =
        copy(ssoPhase = SsoPhase.AwaitingCallback, signInError = null)

    /**
     * Unlike the password and provider failures, a null message here still opens a dialog, using
     * the generic SSO error string.
     */
    fun AuthState.ssoSignInFailed(message: String?) = copy(
        ssoPhase = SsoPhase.Idle,
        signInError = AuthMessageDialog(
            message?.let(UiText::of) ?: UiText.of(R.string.feature_auth_sso_sign_in_error),
        ),
    )

    /**
     * Each of these SSO failure transitions returns ssoPhase to Idle and shows a fixed string
     * without changing step.
     */
    fun AuthState.ssoCodeRejected() = copy(
        ssoPhase = SsoPhase.Idle,
        signInError = AuthMessageDialog(UiText.of(R.string.feature_auth_sso_session_expired)),
    )

    fun AuthState.ssoBrowserUnavailable() = copy(
        ssoPhase = SsoPhase.Idle,
        signInError = AuthMessageDialog(UiText.of(R.string.feature_auth_sso_no_browser)),
    )

    fun AuthState.ssoBrowserReturnFailed() = copy(
        ssoPhase = SsoPhase.Idle,
        signInError = AuthMessageDialog(UiText.of(R.string.feature_auth_sso_browser_return_failed)),
    )

    fun AuthState.ssoNotConfigured() = copy(
        ssoPhase = SsoPhase.Idle,
        signInError = AuthMessageDialog(UiText.of(R.string.feature_auth_sso_not_configured)),
    )

    /**
     * Cancellation returns to Idle with no dialog.
     */
    fun AuthState.ssoFlowCancelled() =
        copy(ssoPhase = SsoPhase.Idle, signInError = null)

    // Resets every running sign-in, including a pending password reset.
    fun AuthState.noConnectionError() = copy(
        isGoogleSignInEnabled = true,
        isGoogleSignInInProgress = false,
        isMicrosoftSignInEnabled = true,
        isMicrosoftSignInInProgress = false,
        isPasswordSignInInProgress = false,
        ssoPhase = SsoPhase.Idle,
        isResetPasswordInProgress = false,
        signInError = AuthMessageDialog(
            message = UiText.of(R.string.feature_auth_no_internet_message),
            titleOverride = R.string.feature_auth_no_internet_title,
        ),
    )

    /**
     * The open dialog's confirmStep decides where dismissal lands, and a null confirmStep keeps
     * the current step. For example, dismissing the reset-email dialog, whose confirmStep is
     * Password, while on ForgotPassword moves to Password.
     */
    fun AuthState.errorDialogDismissed() =
        copy(step = signInError?.confirmStep ?: step, signInError = null)

    // Resets every running sign-in and reports that the session could not be stored.
    fun AuthState.sessionNotStored() = copy(
        isGoogleSignInEnabled = true,
        isGoogleSignInInProgress = false,
        isMicrosoftSignInEnabled = true,
        isMicrosoftSignInInProgress = false,
        isPasswordSignInInProgress = false,
        ssoPhase = SsoPhase.Idle,
        signInError = AuthMessageDialog(
            message = UiText.Companion.of(R.string.feature_auth_session_not_stored),
        ),
    )

    // Falls back to the bundled message when none is given.
    fun AuthState.appUpdateRequired(message: String?) = copy(
        isPasswordSignInInProgress = false,
        signInError = AuthMessageDialog(
            message = message?.let(UiText::of)
                ?: UiText.of(R.string.feature_auth_update_required_message),
            titleOverride = R.string.feature_auth_update_required_title,
        ),
    )

    // Shows the given message, or the fallback string when it is missing or blank.
    fun AuthState.signInUnavailable(message: String?, fallback: Int) = copy(
        isPasswordSignInInProgress = false,
        signInError = AuthMessageDialog(
            message = message?.takeIf { !it.isBlank() }?.let(UiText::of)
                ?: UiText.of(fallback),
        ),
    )

    /**
     * Only Microsoft and SSO availability can be configured; Google and other sign-in options are
     * always enabled at start. Every progress flag starts false, email and password start empty,
     * and no dialog is open. Fields not passed here, such as resetEmail, ssoEmail, ssoPhase and
     * isResetPasswordInProgress, take whatever defaults AuthState declares.
     */
    fun getInitialState(
        isMicrosoftSignInAvailable: Boolean = true,
        isSsoSignInAvailable: Boolean = true,
    ): AuthState = AuthState(
        step = AuthStep.Welcome,
        isGoogleSignInEnabled = true,
        isOtherSignInOptionsEnabled = true,
        isGoogleSignInInProgress = false,
        isMicrosoftSignInAvailable = isMicrosoftSignInAvailable,
        isMicrosoftSignInEnabled = true,
        isMicrosoftSignInInProgress = false,
        isPasswordSignInInProgress = false,
        isSsoSignInAvailable = isSsoSignInAvailable,
        email = "",
        password = "",
        signInError = null,
    )
}
