package com.velteza.alvevik.core.compose.extensions

import android.os.Build

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues

/**
 * Wrapper function for [Modifier.background] extension with optional blur-effect.
 * For devices with API < 31 does not use blur effect.
 *
 * !!! IMPORTANT !!! For blur effect use semi-transparent [backgroundColor]
 *
 * @return [Modifier]
 */
fun Modifier.blurWithLegacySupport(
    radius: Dp = 5.dp,
    backgroundColor: Color = VelteZaLiteralColorValues.pureBlack.copy(alpha = .26f),
    edgeTreatment: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle,
): Modifier =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Modifier.blur only takes effect from API 31 (S), so this branch is limited to those
        // devices.
        this.background(backgroundColor).blur(radius, edgeTreatment)
    } else {
        // Older devices get only the tint; the default 26% black still dims the content behind it.
        this.background(backgroundColor)
    }
