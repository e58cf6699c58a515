/*
 * Display state of one password field: text, error, focus and clear-button visibility.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

data class PasswordFieldViewState(
    val value: String,
    val errorMessage: String? = null,
    val hasError: Boolean = false,
    val isFocused: Boolean,
    val showClearAction: Boolean,
)
