package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.core.ui.CommonUiEffect

/**
 * Runs the dialog's positive-button handler, passing null as its only argument.
 */
internal suspend fun commonEffectDialogPositive(effect: CommonUiEffect.ShowDialog) =
    effect.onClickPositive.invoke(null)
