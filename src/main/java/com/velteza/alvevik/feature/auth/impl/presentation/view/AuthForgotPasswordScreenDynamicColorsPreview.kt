/*
 * Renders the ForgotPassword step, with resetEmail filled, under each dynamic colour scheme that
 * PreviewDynamicColors supplies. Any action passed to onAction is ignored.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@PreviewDynamicColors
@Composable
fun AuthForgotPasswordScreenDynamicColorsPreview(
) = AuthForgotPasswordScreen(
    state = AuthState(
        step = AuthStep.ForgotPassword,
        resetEmail = "account@example.com",
    ),
    onAction = {}
)
