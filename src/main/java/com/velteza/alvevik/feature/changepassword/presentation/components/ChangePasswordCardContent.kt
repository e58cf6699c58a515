/*
 * Renders the old-password input inside a ChangePasswordCardGroup by passing one
 * PasswordFieldViewState and the shared ChangePasswordUiState to PasswordFieldRow. The state and
 * callbacks are fixed constructor values read on each invoke, so new state needs a new instance.
 * Callbacks pass through unchanged, and the OLD_PASSWORD key tells them which field raised an
 * event.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import com.velteza.alvevik.feature.changepassword.R
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordField
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordUiState
import com.velteza.alvevik.feature.changepassword.presentation.support.PasswordFieldViewState

class ChangePasswordCardContent(
    private val oldPasswordFieldState: PasswordFieldViewState,
    private val uiState: ChangePasswordUiState,
    private val focusManager: FocusManager,
    private val onValueChange: (ChangePasswordField, String) -> Unit,
    private val onFocusChanged: (ChangePasswordField, Boolean) -> Unit,
    private val onVisibilityToggle: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        ChangePasswordCardGroup {
            PasswordFieldRow(
                field = ChangePasswordField.OLD_PASSWORD,
                value = oldPasswordFieldState.value,
                label = stringResource(R.string.change_password_old_password_title),
                errorText = oldPasswordFieldState.errorMessage,
                isFocused = oldPasswordFieldState.isFocused,
                isPasswordVisible = uiState.isPasswordVisible,
                showClearAction = oldPasswordFieldState.showClearAction,
                focusManager = focusManager,
                onValueChange = onValueChange,
                onFocusChanged = onFocusChanged,
                onVisibilityToggle = onVisibilityToggle,
            )
        }
    }
}
