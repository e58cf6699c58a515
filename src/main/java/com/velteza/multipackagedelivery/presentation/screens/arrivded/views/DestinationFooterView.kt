/*
 * Draws the bottom action row of the arrival screen: a full-width "done" button and, once the scan
 * is complete, an "unable to complete" button before it. Callers pass colours as strings, and the
 * row decides which buttons appear and whether "done" is clickable from the two booleans.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.utils.toColorOrNull
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@LightAndDarkThemePreview
@Composable
private fun DestinationFooterPreview() {
    // The trailing empty lambda binds to the last function parameter, notDelivering, so done keeps
    // its default no-op here.
    DestinationFooterView(
        Modifier,
        accentColor = "00FF00",
        neutralColor = "FF0000",
        isScanCompleted = true
    ) {
    }
}

@Composable
fun DestinationFooterView(
    modifier: Modifier = Modifier,
    signatureRequired: Boolean = true,
    accentColor: String,
    neutralColor: String,
    isScanCompleted: Boolean,
    done: () -> Unit = {},
    notDelivering: () -> Unit = {}
) {
    // SpaceBetween only matters when the optional button is absent, since the weighted "done"
    // button otherwise fills the remaining width.
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // The neutral button and its spacer are added only when isScanCompleted is true, so with
        // false no gap is left before "done".
        if (isScanCompleted) {
            VelteZaButton(
                text = stringResource(R.string.unable_to_complete),
                startIconResId = R.drawable.ic_cross_circle,
                modifier = Modifier,
                style = VelteZaButtonStyle.NEUTRAL,
                textColor = neutralColor.toColorOrNull(),
                backgroundColor = accentColor.toColorOrNull()
            ) {
                notDelivering()
            }
            Spacer(modifier = Modifier.width(velteZaAppDimens.smallSpacing))
        }
        // weight(1f) lets this button take every pixel the optional button and spacer do not use;
        // it is enabled exactly when signatureRequired is true.
        VelteZaButton(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.done),
            style = VelteZaButtonStyle.ACCENT,
            startIconResId = R.drawable.ic_done_tick,
            isEnabled = signatureRequired,
            onClick = { done() }
        )
    }
}
