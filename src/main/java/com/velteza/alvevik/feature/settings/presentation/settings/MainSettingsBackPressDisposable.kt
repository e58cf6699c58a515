package com.velteza.alvevik.feature.settings.presentation.settings

import androidx.compose.runtime.DisposableEffectResult

/**
 * Returned from a DisposableEffect; with a null callback, dispose does nothing.
 */
class MainSettingsBackPressDisposable(
    private val onBackPressHandlerChanged: (((() -> Unit)?) -> Unit)?,
) : DisposableEffectResult {
    // Clears the registered back-press handler when the effect leaves composition.
    override fun dispose() {
        onBackPressHandlerChanged?.invoke(null)
    }
}
