/*
 * Returned from a DisposableEffect, it clears the view's keep-screen-on flag when the effect
 * leaves composition.
 */
package com.velteza.feature.navigation.impl.presentation.view

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class ScreenKeepOnDisposable(private val view: View) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
    }
}
