/*
 * Renders the Password step with the email field filled at each preset screen size from
 * PreviewScreenSizes. isDarkTheme is passed as false.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@PreviewScreenSizes
@Composable
fun AuthPasswordScreenSizesPreview(
) = AuthPasswordScreen(
    state = AuthState(
        step = AuthStep.Password,
        email = "account@example.com",
    ),
    onAction = {},
    isDarkTheme = false,
)
