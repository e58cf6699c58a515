/*
 * Holds one shared lambda that stacks five VelteZaButton samples in a padded column. The samples
 * cover the ACCENT, DANGER and NEUTRAL styles, both with and without a start icon.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

/** Sample buttons in the available styles, stacked vertically. */
object ComposableSingletonsVelteZaButton {
    /**
     * The fixed outer padding is 16 dp. The gap between buttons is the theme's smallSpacing, read
     * during composition.
     */
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing)
        ) {
            VelteZaButton(text = "Start Route", startIconResId = R.drawable.ic_start_route_v2, style = VelteZaButtonStyle.ACCENT)
            // This uses the same text and icon as the line above, so only the style differs
            // between the two.
            VelteZaButton(text = "Start Route", startIconResId = R.drawable.ic_start_route_v2, style = VelteZaButtonStyle.DANGER)
            VelteZaButton(text = "Open Notes", startIconResId = R.drawable.ic_note_v2, style = VelteZaButtonStyle.NEUTRAL)
            VelteZaButton(text = "Back to Current", style = VelteZaButtonStyle.NEUTRAL)
            // This is the only sample that passes isEnabled, and it sets it to true.
            VelteZaButton(text = "Save", style = VelteZaButtonStyle.ACCENT, isEnabled = true)
        }
    }
}
