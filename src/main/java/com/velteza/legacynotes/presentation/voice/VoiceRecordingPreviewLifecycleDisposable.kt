/*
 * Cleanup result for a recording-preview DisposableEffect. When the effect leaves composition,
 * dispose detaches the observer from the owner's lifecycle, so it stops receiving events.
 */
package com.velteza.legacynotes.presentation.voice

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class VoiceRecordingPreviewLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
