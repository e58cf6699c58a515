/*
 * Draws a full-width auth button, and its accent flag sets both its look and what a tap does. With
 * accent it uses the positive accent colours and passes taps to onClick. Without accent it uses
 * muted colours and never calls onClick. The caller's modifier comes first in the chain, so the
 * full width, theme height, clipped shape and padding are applied after anything the caller sets.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

@Composable
fun AuthPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    accent: Boolean = true
) {
    // Read during composition so that the non-accent tap handler can drop focus from whatever
    // input currently holds it.
    val focusManager = LocalFocusManager.current
    val backgroundColor = if (accent) {
        VelteZaTheme.colors.accentPositive
    } else {
        VelteZaTheme.colors.primaryAlpha3
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(VelteZaTheme.dimens.buttonHeight)
            .clip(VelteZaTheme.shapes.extraSmall)
            .background(backgroundColor)
            .then(
                if (accent) {
                    Modifier.clickable(onClick = onClick)
                } else {
                    // Without the accent the button is inactive: a tap only clears focus
                    Modifier.pointerInput(Unit) {
                        detectTapGestures(
                            onTap = {
                                focusManager.clearFocus()
                            }
                        )
                    }
                }
            )
            .padding(horizontal = 16.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text colour follows the same accent flag, so each background gets its matching text
        // colour.
        Text(
            text = text,
            style = VelteZaTheme.typography.text16SemiBold,
            color = if (accent) {
                VelteZaTheme.colors.textOnAccentPositive
            } else {
                VelteZaTheme.colors.textNormal
            }
        )
    }
}
