/*
 * Pairs a string-resource label with a predicate that tests a password.
 */
package com.velteza.alvevik.feature.changepassword.presentation.support

import androidx.annotation.StringRes

data class PasswordRequirement(
    @param:StringRes val labelResId: Int,
    val isSatisfied: (String) -> Boolean,
)
