package com.velteza.alvevik.feature.settings.presentation.settings

import android.view.View
import com.velteza.alvevik.core.ui.CommonUiEffect

/**
 * Runs the dialog's positive-button handler with the dialog's view.
 */
internal suspend fun commonEffectDialogPositive(effect: CommonUiEffect.ShowDialog, view: View) =
    effect.onClickPositive.invoke(view)
