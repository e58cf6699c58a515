/*
 * Immutable state for the change-password screen: the three password inputs, one visibility toggle
 * for all of them, focus tracking and per-field validation errors.
 */
package com.velteza.alvevik.feature.changepassword.presentation.model

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Every property has a default, so ChangePasswordUiState() starts with empty inputs, hidden text,
 * no focus, no errors and submit disabled; the old password carries a separate UiText error
 * alongside its enum error.
 */
data class ChangePasswordUiState(
    val oldPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isPasswordVisible: Boolean = false,
    val focusedField: ChangePasswordField? = null,
    val hasFocusedOldPassword: Boolean = false,
    val hasFocusedNewPassword: Boolean = false,
    val hasFocusedConfirmPassword: Boolean = false,
    val oldPasswordError: RequiredFieldValidationError? = null,
    val oldPasswordApiError: UiText? = null,
    val newPasswordError: PasswordValidationError? = null,
    val confirmPasswordError: ConfirmPasswordValidationError? = null,
    val isSubmitEnabled: Boolean = false,
)
