/*
 * Renders AuthScreen from a default-constructed AuthState at each preset screen size, with actions
 * ignored.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState

@PreviewScreenSizes
@Composable
fun AuthScreenSizesPreview(
) = AuthScreen(
    state = AuthState(
    ),
    onAction = {}
)
