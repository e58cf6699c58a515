/*
 * Pairs the form state with a loading flag that stays set during a change-password request and
 * blocks repeat submits.
 */
package com.velteza.alvevik.feature.changepassword.presentation.viewmodel

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordUiState

data class ChangePasswordViewState(
    val formState: ChangePasswordUiState = ChangePasswordUiState(),
    val isLoading: Boolean = false
) : UiState
