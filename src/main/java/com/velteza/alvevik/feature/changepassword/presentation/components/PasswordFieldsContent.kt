/*
 * Renders the new-password and confirm-password inputs as two PasswordFieldRow calls in a row,
 * each fed from its own PasswordFieldViewState. Both rows share one focus manager, one set of
 * callbacks and the single visibility flag in ChangePasswordUiState, so the field key passed with
 * each row is what lets the callbacks tell the rows apart. Unlike ChangePasswordCardContent, the
 * rows have no card group around them, so their arrangement depends on the caller's layout.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import com.velteza.alvevik.feature.changepassword.R
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordField
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordUiState
import com.velteza.alvevik.feature.changepassword.presentation.support.PasswordFieldViewState

/**
 * confirmPasswordFieldState comes last, after the callbacks. Named arguments keep it from being
 * swapped with newPasswordFieldState, because both have the same type.
 */
class PasswordFieldsContent(
    private val newPasswordFieldState: PasswordFieldViewState,
    private val uiState: ChangePasswordUiState,
    private val focusManager: FocusManager,
    private val onValueChange: (ChangePasswordField, String) -> Unit,
    private val onFocusChanged: (ChangePasswordField, Boolean) -> Unit,
    private val onVisibilityToggle: () -> Unit,
    private val confirmPasswordFieldState: PasswordFieldViewState,
) {

    @Composable
    operator fun invoke() {
        // Emitted first, so in a column-style parent it sits above the confirm row.
        PasswordFieldRow(
            field = ChangePasswordField.NEW_PASSWORD,
            value = newPasswordFieldState.value,
            label = stringResource(R.string.change_password_new_password_title),
            errorText = newPasswordFieldState.errorMessage,
            isFocused = newPasswordFieldState.isFocused,
            isPasswordVisible = uiState.isPasswordVisible,
            showClearAction = newPasswordFieldState.showClearAction,
            focusManager = focusManager,
            onValueChange = onValueChange,
            onFocusChanged = onFocusChanged,
            onVisibilityToggle = onVisibilityToggle,
        )
        // Wired like the row above except for the CONFIRM_PASSWORD key and its own state. Both
        // rows read isPasswordVisible from uiState, so they reveal or hide together.
        PasswordFieldRow(
            field = ChangePasswordField.CONFIRM_PASSWORD,
            value = confirmPasswordFieldState.value,
            label = stringResource(R.string.change_password_confirm_password_title),
            errorText = confirmPasswordFieldState.errorMessage,
            isFocused = confirmPasswordFieldState.isFocused,
            isPasswordVisible = uiState.isPasswordVisible,
            showClearAction = confirmPasswordFieldState.showClearAction,
            focusManager = focusManager,
            onValueChange = onValueChange,
            onFocusChanged = onFocusChanged,
            onVisibilityToggle = onVisibilityToggle,
        )
    }
}
