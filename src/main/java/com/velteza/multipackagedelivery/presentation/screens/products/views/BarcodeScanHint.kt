/*
 * Draws an idle-state hint: a small barcode picture above a large title and a softer explanatory
 * line, stacked and centered in a Column. The caller's modifier is extended with theme padding and
 * a theme background. The preview renders it at full width and 296 dp tall in both light and dark
 * themes.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.multipackagedelivery.R
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun BarcodeScanHint(modifier: Modifier) {
    val theme = VelteZaTheme

    // Padding comes before background in the chain, so the background fills only the area inside
    // the padding and the outer margin shows whatever lies behind.
    Column(
        modifier = modifier.padding(velteZaAppDimens.extraLargeSpacing).background(theme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image has no content description, so accessibility services treat it as decorative.
        // It is fixed at 32 dp whatever the drawable's own size.
        Image(painterResource(R.drawable.barcode), null, Modifier.size(32.dp))
        // Fixed spacers put 24 dp between the picture and the title and 12 dp between the title
        // and the hint text.
        Spacer(Modifier.size(24.dp))
        Text(
            text = stringResource(R.string.ready_to_scan),
            style = velteZaAppTypography.text24Light,
            color = theme.colors.textHard
        )
        Spacer(Modifier.size(12.dp))
        Text(
            text = stringResource(R.string.scan_hint),
            style = velteZaAppTypography.text14Regular,
            color = theme.colors.textSoft
        )
    }
}

@LightAndDarkThemePreview
@Composable
private fun BarcodeScanHintPreview() {
    BarcodeScanHint(Modifier.fillMaxWidth().height(296.dp))
}
