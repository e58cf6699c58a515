/*
 * Renders the CheckEmail step with a sample reset email at each preset screen size from
 * PreviewScreenSizes to check its layout. onAction is empty.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

@PreviewScreenSizes
@Composable
fun AuthCheckEmailScreenSizesPreview(
) = AuthCheckEmailScreen(
    state = AuthState(
        step = AuthStep.CheckEmail,
        resetEmail = "preview.user@example.com",
    ),
    onAction = {}
)
