/*
 * Lists the screens the auth flow can show. AuthState starts at Welcome.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.mvi

enum class AuthStep {
    Welcome,
    SignInOptions,
    Password,
    ForgotPassword,
    CheckEmail,
    Sso,
}
