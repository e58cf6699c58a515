package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * Dynamic-colour render with darkTheme false. The true case is shown only at
 * preset screen sizes.
 */
@PreviewDynamicColors
@Composable
fun AuthSignInOptionsScreenDynamicColorsPreview(
) = AuthSignInOptionsScreen(
    state = AuthState(
        step = AuthStep.SignInOptions,
    ),
    onAction = {},
    darkTheme = false,
)
