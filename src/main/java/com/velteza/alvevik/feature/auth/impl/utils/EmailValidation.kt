/*
 * Helpers for auth form fields that return a string resource id naming the first problem with an
 * input, or null when the input passes.
 */
package com.velteza.alvevik.feature.auth.impl.utils

import android.util.Patterns
import com.velteza.alvevik.feature.auth.impl.R

internal fun requiredFieldError(value: String): Int? =
    if (value.isBlank()) R.string.feature_auth_field_required else null

internal fun emailValidationError(email: String): Int? = when {
    email.isBlank() -> R.string.feature_auth_field_required
    !isValidEmail(email) -> R.string.feature_auth_invalid_email
    else -> null
}

internal fun isValidEmail(email: String): Boolean {
    val normalized = email.trim()
    return normalized.isNotBlank() &&
        Patterns.EMAIL_ADDRESS.matcher(normalized).matches()
}
