package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import i0.j_2
import r0.I_2

/**
 * Fills the whole parent, dims it with the translucent colour and centres a spinner; the
 * remembered interaction source stays the same across recompositions.
 */
internal val loadingComposable: @Composable j_2.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = VelteZaLiteralColorValues.semiTransparentBlack24)
            // Consumes clicks so the content underneath the overlay stays untouchable
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
            },
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = VelteZaTheme.colors.accentPositive)
    }
}

/**
 * Empty lambda, so nothing is drawn in this slot.
 */
internal val actionsComposable: @Composable I_2.() -> Unit = {}
