/*
 * One-off UI events for the change-password screen; PasswordChanged is the only case.
 */
package com.velteza.alvevik.feature.changepassword.presentation.model

import com.velteza.alvevik.core.ui.UiEffect

sealed interface ChangePasswordEffect : UiEffect {

    data object PasswordChanged : ChangePasswordEffect
}
