package com.velteza.alvevik.feature.settings.presentation.settings

import android.view.View
import com.velteza.alvevik.core.ui.CommonUiEffect

/**
 * Runs the dialog's negative-button handler with the dialog's view.
 */
internal suspend fun commonEffectDialogNegative(effect: CommonUiEffect.ShowDialog, view: View) =
    effect.onClickNegative.invoke(view)
