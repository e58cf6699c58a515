/*
 * Renders a 24dp icon button showing the close drawable, tinted with the theme's soft text color,
 * and calls the caller's onClick when tapped.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.ui.R

@Composable
fun SheetCloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(24.dp),
        colors =
            IconButtonDefaults.iconButtonColors(
                contentColor = VelteZaTheme.colors.textSoft,
            ),
        content = { Icon(painter = painterResource(R.drawable.core_ui_ic_close_24), null) },
    )
}
