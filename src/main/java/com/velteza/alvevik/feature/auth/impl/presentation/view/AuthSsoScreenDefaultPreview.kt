package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

/**
 * SSO step with the SSO email field filled, as a single default render with events ignored.
 */
@Preview
@Composable
fun AuthSsoScreenDefaultPreview(
) = AuthSsoScreen(
    state = AuthState(
        step = AuthStep.Sso,
        ssoEmail = "account@example.com",
    ),
    onAction = {}
)
