package com.velteza.alvevik.feature.changepassword.presentation.components

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

// Detaches the global layout listener when the effect leaves the composition.
class ViewListenerDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {

    /**
     * Runs when the effect leaves composition, so the listener does not stay registered on the
     * view's observer.
     */
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
