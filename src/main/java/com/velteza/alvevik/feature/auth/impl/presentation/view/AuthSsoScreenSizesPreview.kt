/*
 * Renders the SSO step with ssoEmail filled at each preset screen size from PreviewScreenSizes.
 * Any action passed to onAction is ignored.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@PreviewScreenSizes
@Composable
fun AuthSsoScreenSizesPreview(
) = AuthSsoScreen(
    state = AuthState(
        step = AuthStep.Sso,
        ssoEmail = "account@example.com",
    ),
    onAction = {}
)
