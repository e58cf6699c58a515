package com.velteza.alvevik.feature.route.impl.presentation.components

/**
 * The final status a stop can be shown with in [StopStatusBox].
 */
enum class StatusBoxUiType {
    COMPLETED,
    FAILED,
    SKIPPED,
}
