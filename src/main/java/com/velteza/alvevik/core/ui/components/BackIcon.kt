/*
 * Renders the shared left-arrow drawable as a Material3 Icon, and the caller's modifier alone
 * decides its size and placement.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

/**
 * The back arrow shown in screen headers, in the normal text colour.
 */
@Composable
internal fun BackIcon(modifier: Modifier = Modifier) {
    // The tint replaces the drawable's own colours, and screen readers announce the fixed "Back"
    // description.
    Icon(
        painter = painterResource(DesignSystemResources.drawable.ic_arrow_left),
        contentDescription = "Back",
        tint = VelteZaTheme.colors.textNormal,
        modifier = modifier,
    )
}
