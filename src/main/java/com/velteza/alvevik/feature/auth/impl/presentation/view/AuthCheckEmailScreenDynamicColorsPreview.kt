/*
 * Renders the same CheckEmail state and sample reset email under each dynamic colour scheme that
 * PreviewDynamicColors supplies. Any action passed to onAction is ignored.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@PreviewDynamicColors
@Composable
fun AuthCheckEmailScreenDynamicColorsPreview(
) = AuthCheckEmailScreen(
    state = AuthState(
        step = AuthStep.CheckEmail,
        resetEmail = "preview.user@example.com",
    ),
    onAction = {}
)
