/*
 * One-shot UiEffect events from settings: opening subscription or password change, signing out,
 * and reporting a deleted account.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.model

import com.velteza.alvevik.core.ui.UiEffect

sealed interface SettingsEffect : UiEffect {
    data object OpenSubscription : SettingsEffect
    data object OpenChangePasswordFlow : SettingsEffect
    data object SignOut : SettingsEffect
    data object AccountDeleted : SettingsEffect
}
