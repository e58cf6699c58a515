/*
 * Renders AuthForgotPasswordScreen on the ForgotPassword step with resetEmail prefilled, in a
 * single default preview. onAction is empty, so taps change nothing.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@Preview
@Composable
fun AuthForgotPasswordScreenDefaultPreview(
) = AuthForgotPasswordScreen(
    state = AuthState(
        step = AuthStep.ForgotPassword,
        resetEmail = "account@example.com",
    ),
    onAction = {}
)
