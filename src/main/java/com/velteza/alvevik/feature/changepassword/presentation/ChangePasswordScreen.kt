/*
 * Hosts the password-change form by binding a Hilt view model to the stateless content, and
 * forwards edits, focus changes, visibility toggles and submit to it. Effects from the view model
 * are collected while the screen is composed: toasts use the current context, and a successful
 * change calls onPasswordChanged. Leaving composition notifies the view model.
 */
package com.velteza.alvevik.feature.changepassword.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.extensions.showToast
import com.velteza.alvevik.feature.changepassword.presentation.components.ChangePasswordContent
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordEffect
import com.velteza.alvevik.feature.changepassword.presentation.viewmodel.ChangePasswordViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun ChangePasswordScreen(
    modifier: Modifier = Modifier,
    onPasswordChanged: () -> Unit,
) {
    val viewModel = hiltViewModel<ChangePasswordViewModel>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on the view model, so onScreenExited runs when the screen leaves composition or the
    // view model instance changes.
    DisposableEffect(viewModel) {
        onDispose { viewModel.onScreenExited() }
    }

    // Collection restarts if the view model or context changes. collectLatest cancels handling of
    // an earlier effect when a newer one arrives.
    LaunchedEffect(viewModel, context) {
        viewModel.effects.collectLatest { effect ->
            when (effect) {
                is CommonUiEffect.ShowToast -> {
                    context.showToast(effect)
                }

                ChangePasswordEffect.PasswordChanged -> {
                    onPasswordChanged()
                }
            }
        }
    }

    ChangePasswordContent(
        state = uiState.formState,
        modifier = modifier,
        onValueChange = viewModel::onValueChange,
        onFocusChanged = viewModel::onFocusChanged,
        onVisibilityToggle = viewModel::onVisibilityToggle,
        onSubmit = viewModel::onSubmit,
        isSubmitting = uiState.isLoading,
    )
}
