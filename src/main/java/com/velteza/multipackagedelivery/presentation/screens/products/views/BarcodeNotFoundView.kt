/*
 * Renders a centered, top-aligned message made of two texts from string resources: a large heading
 * over a smaller description in a softer color. The caller's modifier sizes and places the whole
 * Column.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velteza.multipackagedelivery.R
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

@Composable
internal fun BarcodeNotFoundView(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading uses the 24 sp regular style with letter spacing tightened by 1 sp and the
        // hardest text color. It gets a plain Modifier, so only the Column positions it.
        Text(
            text = stringResource(R.string.oops_search),
            modifier = Modifier,
            style = velteZaAppTypography.text24Regular.copy(letterSpacing = -1.sp),
            color = VelteZaTheme.colors.textHard,
            textAlign = TextAlign.Center
        )
        // This is the Column's second child, so it sits directly under the heading with no spacer
        // between them. Both texts are also centered within their own bounds.
        Text(
            text = stringResource(R.string.oops_search_description),
            modifier = Modifier,
            style = velteZaAppTypography.text14Regular,
            color = VelteZaTheme.colors.textNormal,
            textAlign = TextAlign.Center
        )
    }
}
