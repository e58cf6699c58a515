/*
 * Shows the photo screen with its own view model, built once over an empty SavedStateHandle, and a
 * back action that does nothing.
 */
package com.velteza.legacynotes.presentation.photo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle

@Composable
fun PhotoScreenContent() {
    val viewModel = remember { PhotoScreenViewModel(SavedStateHandle()) }
    PhotoScreen(
        model = viewModel,
        onBack = remember { {} }
    )
}
