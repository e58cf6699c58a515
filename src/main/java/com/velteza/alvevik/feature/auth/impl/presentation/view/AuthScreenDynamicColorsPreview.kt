/*
 * Renders AuthScreen from a default-constructed AuthState under each dynamic colour scheme, with
 * actions ignored.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewDynamicColors
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState

@PreviewDynamicColors
@Composable
fun AuthScreenDynamicColorsPreview(
) = AuthScreen(
    state = AuthState(
    ),
    onAction = {}
)
