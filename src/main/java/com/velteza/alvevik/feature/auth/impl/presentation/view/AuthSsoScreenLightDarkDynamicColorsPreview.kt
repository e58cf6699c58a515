/*
 * Because PreviewLightDark and PreviewDynamicColors are stacked, the SSO step with ssoEmail filled
 * renders in both light and dark modes and under each dynamic colour scheme. onAction is empty.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@PreviewLightDark
@PreviewDynamicColors
@Composable
fun AuthSsoScreenLightDarkDynamicColorsPreview(
) = AuthSsoScreen(
    state = AuthState(
        step = AuthStep.Sso,
        ssoEmail = "account@example.com",
    ),
    onAction = {}
)
