/*
 * Splash UI state, which only tracks whether an auth check is running.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash.mvi

import com.velteza.alvevik.core.mvi.UiState

data class SplashState(
    val isCheckingAuth: Boolean = false,
) : UiState
