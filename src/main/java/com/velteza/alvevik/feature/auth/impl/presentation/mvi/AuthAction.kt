package com.velteza.alvevik.feature.auth.impl.presentation.mvi

import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.feature.auth.impl.presentation.SsoBrowserOutcome

/** All user intents from the auth screens. */
sealed interface AuthAction : UiAction {

    // ── Welcome ───────────────────────────────────────────────────────────────

    data object GoogleSignInClicked : AuthAction
    /**
     * Payload-free intents are data objects: one shared instance each, with the type name as
     * toString.
     */
    data object MicrosoftSignInClicked : AuthAction
    data object OtherSignInOptionsClicked : AuthAction
    data object GoToSignInClicked : AuthAction
    data object TermsClicked : AuthAction

    // ── Sign-In Options ───────────────────────────────────────────────────────

    data object ContinueWithSsoClicked : AuthAction

    /** Emitted when the SSO browser leg returns. Carries the callback URI, if any. */
    data class SsoBrowserLegReturned(val callbackUri: String?) : AuthAction

    /** Emitted when the connection is unavailable. */
    data object ConnectionUnavailable : AuthAction
    /**
     * Carries the full field text, not a change; it is separate from SsoEmailChanged and
     * ResetEmailChanged.
     */
    data class EmailChanged(val email: String) : AuthAction
    /**
     * Carries no email; the value comes from earlier EmailChanged actions.
     */
    data object EmailContinueClicked : AuthAction

    // ── Email (Password) ──────────────────────────────────────────────────────

    data class PasswordChanged(val password: String) : AuthAction
    /**
     * Carries no password; it arrives only through PasswordChanged.
     */
    data object PasswordSignInClicked : AuthAction
    data object ForgotPasswordClicked : AuthAction

    // ── Forgot Password ───────────────────────────────────────────────────────

    data class ResetEmailChanged(val email: String) : AuthAction
    /**
     * Carries no email; the value comes from ResetEmailChanged.
     */
    data object ResetPasswordClicked : AuthAction
    data object BackToPasswordClicked : AuthAction

    // ── Reset Sent ────────────────────────────────────────────────────────────

    data object ResendResetEmailClicked : AuthAction
    data object BackToSignInOptionsClicked : AuthAction

    // ── SSO ───────────────────────────────────────────────────────────────────

    /** User typed an email on the SSO screen. */
    data class SsoEmailChanged(val email: String) : AuthAction

    /** User tapped "Sign in" on the SSO screen. */
    data object SsoSignInClicked : AuthAction

    /**
     * The SSO secure browser leg ended. Carries the outcome and, if any,
     * the callback URI.
     */
    data class SsoBrowserLegEnded(val outcome: SsoBrowserOutcome, val callbackUri: String?) : AuthAction

    data object BackToWelcomeClicked : AuthAction

    // ── Error dialog ──────────────────────────────────────────────────────────

    data object ErrorDialogDismissed : AuthAction
}
