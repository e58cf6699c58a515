package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * Same SSO state under dynamic colour schemes only. The light and dark pair comes from
 * AuthSsoScreenLightDarkDynamicColorsPreview.
 */
@PreviewDynamicColors
@Composable
fun AuthSsoScreenDynamicColorsPreview(
) = AuthSsoScreen(
    state = AuthState(
        step = AuthStep.Sso,
        ssoEmail = "account@example.com",
    ),
    onAction = {}
)
