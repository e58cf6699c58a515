/*
 * The closed set of user intents for the change-password screen. Each public callback on the view
 * model wraps one of these and sends it through onAction.
 */
package com.velteza.alvevik.feature.changepassword.presentation.viewmodel

import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordField

sealed interface ChangePasswordAction : UiAction {
    data class FocusChanged(
        val field: ChangePasswordField,
        val isFocused: Boolean
    ) : ChangePasswordAction

    data object Reset : ChangePasswordAction

    data object Submitted : ChangePasswordAction

    data class ValueChanged(
        val field: ChangePasswordField,
        val value: String
    ) : ChangePasswordAction

    /**
     * Carries no field because it flips one visibility flag that the whole form shares.
     */
    data object VisibilityToggled : ChangePasswordAction
}
