/*
 * Banner title, message and severity for a time conflict or a changed start time.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import com.velteza.alvevik.core.compose.components.InlineAlertSeverity
import com.velteza.alvevik.core.compose.utils.UiText

data class ValidationBannerUiState(
    val title: UiText,
    val message: UiText,
    val severity: InlineAlertSeverity
)
