package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * This is the only sign-in options preview that passes darkTheme true, so it alone
 * exercises that case.
 */
@PreviewScreenSizes
@Composable
fun AuthSignInOptionsScreenDarkSizesPreview(
) = AuthSignInOptionsScreen(
    state = AuthState(
        step = AuthStep.SignInOptions,
    ),
    onAction = {},
    darkTheme = true,
)
