/*
 * Renders AuthCheckEmailScreen on the CheckEmail step with a sample reset email in a single
 * default preview. onAction is empty, so taps change nothing.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@Preview
@Composable
fun AuthCheckEmailScreenDefaultPreview(
) = AuthCheckEmailScreen(
    state = AuthState(
        step = AuthStep.CheckEmail,
        resetEmail = "preview.user@example.com",
    ),
    onAction = {}
)
