/*
 * Gathers the shape, row sizing and two-layer shadow values for route settings cards. A 1 dp
 * foreground elevation pairs with the strong shadow color, and a 4 dp background elevation pairs
 * with the subtle one.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import com.velteza.alvevik.feature.routesettings.R

object RouteSettingsCardDefaults {
    val shape = RoundedCornerShape(8.dp)
    val rowMinHeight = 56.dp
    val rowVerticalPadding = 8.dp

    val foregroundShadowElevation = 1.dp
    val backgroundShadowElevation = 4.dp

    val foregroundShadowColorRes = R.color.route_settings_card_shadow_strong
    val backgroundShadowColorRes = R.color.route_settings_card_shadow_subtle
}
