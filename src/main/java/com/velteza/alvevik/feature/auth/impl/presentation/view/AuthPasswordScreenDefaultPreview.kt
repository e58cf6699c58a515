package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * Password step with isDarkTheme false. AuthPasswordScreenDarkThemePreview keeps the same state but passes true, so
 * both variants can be compared.
 */
@Preview
@Composable
fun AuthPasswordScreenDefaultPreview(
) = AuthPasswordScreen(
    state = AuthState(
        step = AuthStep.Password,
        email = "account@example.com",
    ),
    onAction = {},
    isDarkTheme = false,
)
