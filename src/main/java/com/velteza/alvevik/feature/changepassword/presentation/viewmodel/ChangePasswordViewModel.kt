/*
 * Drives the change-password screen: each UI callback wraps its input in an action, onAction
 * dispatches it, and each handler replaces the view state through updateState. Edits, focus and
 * visibility only rewrite the form state. Submit takes a snapshot, calls the repository in
 * viewModelScope and keeps isLoading true until the call ends. Results go out as one-shot effects
 * on a shared flow (a toast, then PasswordChanged), or as an inline message on the old password
 * field when the error is HTTP.
 */
package com.velteza.alvevik.feature.changepassword.presentation.viewmodel

import javax.inject.Inject
import androidx.lifecycle.viewModelScope

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.feature.changepassword.R
import com.velteza.alvevik.feature.changepassword.domain.repository.ChangePasswordRepository
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordEffect
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordField
import com.velteza.alvevik.feature.changepassword.presentation.support.toChangePasswordMessage
import com.velteza.alvevik.feature.changepassword.presentation.support.updateFocus
import com.velteza.alvevik.feature.changepassword.presentation.support.updateValue

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ChangePasswordViewModel @Inject constructor(
    private val repository: ChangePasswordRepository
) : BaseViewModel<ChangePasswordViewState, ChangePasswordAction>() {

    /**
     * There is no replay, so an effect emitted while nobody collects is lost. The single extra
     * slot lets one emission go through without waiting for a slow collector.
     */
    private val mutableEffects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)

    val effects: SharedFlow<UiEffect> = mutableEffects.asSharedFlow()

    /**
     * A getter, so every read builds a fresh default state.
     */
    override val initialState get() = ChangePasswordViewState()

    override fun onAction(action: ChangePasswordAction) {
        when (action) {
            ChangePasswordAction.Reset -> resetState()
            is ChangePasswordAction.ValueChanged -> updateValue(
                field = action.field,
                value = action.value
            )

            is ChangePasswordAction.FocusChanged -> updateFocus(
                field = action.field,
                isFocused = action.isFocused
            )

            ChangePasswordAction.VisibilityToggled -> toggleVisibility()
            ChangePasswordAction.Submitted -> submit()
        }
    }

    private fun resetState() {
        // Replaces the whole state, including isLoading. A request still in flight will set
        // isLoading false again in its finally block.
        updateState { ChangePasswordViewState() }
    }

    private fun updateValue(field: ChangePasswordField, value: String) {
        updateState {
            copy(formState = formState.updateValue(field = field, value = value))
        }
    }

    private fun updateFocus(field: ChangePasswordField, isFocused: Boolean) {
        updateState {
            copy(formState = formState.updateFocus(field = field, isFocused = isFocused))
        }
    }

    private fun toggleVisibility() {
        updateState {
            copy(formState = formState.copy(isPasswordVisible = !formState.isPasswordVisible))
        }
    }

    private fun submit() {
        // Ignores the tap while the form disallows submitting or a request is running. The values
        // are read now, so edits made during loading do not change what is sent.
        val state = uiState.value.takeIf { it.formState.isSubmitEnabled && !it.isLoading } ?: return

        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            try {
                repository.changePassword(
                    currentPassword = state.formState.oldPassword,
                    newPassword = state.formState.newPassword,
                    repeatedPassword = state.formState.confirmPassword
                ).fold(
                    onSuccess = {
                        mutableEffects.emit(
                            CommonUiEffect.ShowToast(
                                text = UiText.of(R.string.change_password_success),
                            )
                        )
                        mutableEffects.emit(ChangePasswordEffect.PasswordChanged)
                    },
                    onFailure = { error ->
                        if (error is ApiError.Http) {
                            // HTTP failures appear as an error under the old password field rather
                            // than as a toast.
                            updateState {
                                copy(
                                    formState = formState.copy(
                                        oldPasswordApiError = error.toChangePasswordMessage()
                                    )
                                )
                            }
                        } else {
                            // Every other failure, for example a network error, is shown as a
                            // toast.
                            mutableEffects.emit(
                                CommonUiEffect.ShowToast(
                                    text = error.toChangePasswordMessage(),
                                )
                            )
                        }
                    }
                )
            } finally {
                // Runs on success, failure or cancellation. Without it isLoading would stay true,
                // and the guard in submit would block every later attempt.
                updateState { copy(isLoading = false) }
            }
        }
    }

    fun onValueChange(field: ChangePasswordField, value: String) {
        onAction(ChangePasswordAction.ValueChanged(field = field, value = value))
    }

    fun onFocusChanged(field: ChangePasswordField, isFocused: Boolean) {
        onAction(ChangePasswordAction.FocusChanged(field = field, isFocused = isFocused))
    }

    fun onVisibilityToggle() {
        onAction(ChangePasswordAction.VisibilityToggled)
    }

    fun onSubmit() {
        onAction(ChangePasswordAction.Submitted)
    }

    /**
     * Clears input, errors and flags so that returning to the screen starts empty.
     */
    fun onScreenExited() {
        onAction(ChangePasswordAction.Reset)
    }
}
