package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * Password step under dynamic colours with isDarkTheme false. The true case is covered only
 * by AuthPasswordScreenDarkThemePreview.
 */
@PreviewDynamicColors
@Composable
fun AuthPasswordScreenDynamicColorsPreview(
) = AuthPasswordScreen(
    state = AuthState(
        step = AuthStep.Password,
        email = "account@example.com",
    ),
    onAction = {},
    isDarkTheme = false,
)
