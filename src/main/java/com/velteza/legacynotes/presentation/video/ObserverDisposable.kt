/*
 * Wraps a lifecycle observer registration as a Compose effect result, so disposing the effect
 * removes that observer from the owner's lifecycle.
 */
package com.velteza.legacynotes.presentation.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
