/*
 * Renders a vertically centred heading from the unable_to_complete string, in the theme's normal
 * text colour and text22Regular style. The row becomes clickable only when a click handler is
 * supplied.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velteza.multipackagedelivery.R
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun UnableToCompleteRow(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.unable_to_complete),
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text22Regular,
        )
    }
}

@LightAndDarkThemePreview
@Composable
private fun UnableToCompleteRowPreview() {
    // Passes an empty handler so the preview takes the clickable branch.
    UnableToCompleteRow(modifier = Modifier, onClick = {})
}
