package com.velteza.alvevik.feature.settings.presentation.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.core.ui.extensions.showToast
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsEffect

internal fun handleUiEffect(
    effect: UiEffect,
    context: Context,
    onAccountDeleted: (() -> Unit)?,
    onSignOut: (() -> Unit)?,
    onOpenChangePasswordFlow: (() -> Unit)?,
    onOpenSubscription: (() -> Unit)?,
    commonDialogEffect: MutableState<CommonUiEffect.ShowDialog?>,
) {
    // Type checks run before equality checks; an effect matching no branch, or one whose callback
    // is null, is ignored without error.
    when {
        effect is CommonUiEffect.ShowToast -> context.showToast(effect)
        effect is CommonUiEffect.ShowDialog -> { commonDialogEffect.value = effect }
        // The four SettingsEffect values each call only their own optional callback, and do
        // nothing when it is null.
        effect == SettingsEffect.AccountDeleted -> onAccountDeleted?.invoke()
        effect == SettingsEffect.SignOut -> onSignOut?.invoke()
        effect == SettingsEffect.OpenChangePasswordFlow -> onOpenChangePasswordFlow?.invoke()
        effect == SettingsEffect.OpenSubscription -> onOpenSubscription?.invoke()
    }
}
