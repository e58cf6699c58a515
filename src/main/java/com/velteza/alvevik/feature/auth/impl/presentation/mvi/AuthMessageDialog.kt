package com.velteza.alvevik.feature.auth.impl.presentation.mvi

import androidx.annotation.StringRes
import com.velteza.alvevik.core.compose.utils.UiText

/**
 * A null titleOverride or confirmStep means no override or no tied step.
 */
data class AuthMessageDialog(
    val message: UiText,
    @param:StringRes val titleOverride: Int? = null,
    /** Optional step tied to confirming the dialog. */
    val confirmStep: AuthStep? = null,
)
