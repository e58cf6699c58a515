/*
 * Cleanup result for the voice screen's lifecycle effect. When the effect leaves composition,
 * dispose removes the observer from the owner's lifecycle.
 */
package com.velteza.legacynotes.presentation.voice

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class VoiceScreenLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
