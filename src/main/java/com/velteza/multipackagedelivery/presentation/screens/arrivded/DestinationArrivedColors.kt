package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.ui.graphics.Color
import com.velteza.alvevik.core.compose.theme.color.VelteZaColors

/**
 * Backdrop of the collapsing header; the theme has no own overlay-disable colour, so its overlay
 * background stands in.
 */
internal val VelteZaColors.textOverlayDisableCompat: Color
    get() = bgOverlay
