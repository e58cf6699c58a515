package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * isDarkTheme true is the only difference from AuthPasswordScreenDefaultPreview. It shows the
 * reset-requested variant.
 */
@Preview
@Composable
fun AuthPasswordScreenDarkThemePreview(
) = AuthPasswordScreen(
    state = AuthState(
        step = AuthStep.Password,
        email = "account@example.com",
    ),
    onAction = {},
    isDarkTheme = true,
)
