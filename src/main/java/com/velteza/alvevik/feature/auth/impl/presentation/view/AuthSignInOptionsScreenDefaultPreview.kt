package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * Sign-in options with darkTheme false, as a single default render with events
 * ignored.
 */
@Preview
@Composable
fun AuthSignInOptionsScreenDefaultPreview(
) = AuthSignInOptionsScreen(
    state = AuthState(
        step = AuthStep.SignInOptions,
    ),
    onAction = {},
    darkTheme = false,
)
