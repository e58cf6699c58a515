/*
 * Holds everything the auth screen renders in one immutable UiState value: the current step,
 * enabled and available flags and in-progress flags for each sign-in route, the entered emails and
 * password, and an optional error dialog. The properties are vals, so any change means a new
 * instance. Two derived getters read the stored flags, and the SSO one feeds the combined busy
 * check.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.mvi

import com.velteza.alvevik.core.mvi.UiState

/**
 * Immutable auth screen state.
 */
data class AuthState(
    val step: AuthStep = AuthStep.Welcome,
    val isGoogleSignInEnabled: Boolean = true,
    val isOtherSignInOptionsEnabled: Boolean = true,
    val isGoogleSignInInProgress: Boolean = false,
    val isMicrosoftSignInAvailable: Boolean = true,
    val isMicrosoftSignInEnabled: Boolean = true,
    val isMicrosoftSignInInProgress: Boolean = false,
    val isPasswordSignInInProgress: Boolean = false,
    val isSsoSignInAvailable: Boolean = true,
    /** SSO orchestration phase (see [SsoPhase]). */
    val ssoPhase: SsoPhase = SsoPhase.Idle,
    val email: String = "",
    val password: String = "",
    val ssoEmail: String = "",
    val resetEmail: String = "",
    val isResetPasswordInProgress: Boolean = false,
    val signInError: AuthMessageDialog? = null,
) : UiState {

    /**
     * True if any of five in-progress signals is set. For example, a state where only ssoPhase is
     * ExchangingCode yields true through isSsoSignInInProgress.
     */
    val isRequestInProgress: Boolean
        get() =
            isPasswordSignInInProgress ||
                isResetPasswordInProgress ||
                isGoogleSignInInProgress ||
                isMicrosoftSignInInProgress ||
                isSsoSignInInProgress

    /** True while the SSO redirect/callback flow or the post-callback code exchange is active. */
    val isSsoSignInInProgress: Boolean
        get() = ssoPhase != SsoPhase.Idle
}
