/*
 * Cleanup result for a DisposableEffect that has nothing to release, so dispose does nothing.
 */
package com.velteza.legacynotes.presentation.voice

import androidx.compose.runtime.DisposableEffectResult

internal class VoiceRecordingPreviewNoopDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
