/*
 * Lists the two severities that `InlineAlertBanner` maps to colours and stripe widths.
 */
package com.velteza.alvevik.core.compose.components

enum class InlineAlertSeverity {
    WARNING,
    ERROR,
}
