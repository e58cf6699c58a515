package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.core.ui.CommonUiEffect

/**
 * Runs the dialog's negative-button handler, passing null as its only argument.
 */
internal suspend fun commonEffectDialogNegative(effect: CommonUiEffect.ShowDialog) =
    effect.onClickNegative.invoke(null)
