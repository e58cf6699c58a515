/*
 * Draws up to three preference rows into an enclosing Column. Two visibility flags in uiState
 * decide which rows appear, and form supplies their values. Row height and padding are passed
 * through unchanged, and each user change becomes a RouteSettingsAction sent to onAction. Nothing
 * is stored here, so each recomposition rebuilds the rows from the state it is given.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.velteza.alvevik.core.ui.components.PreferenceActionRow
import com.velteza.alvevik.core.ui.components.PreferenceToggleRow
import com.velteza.alvevik.feature.routesettings.R as RouteSettingsResources
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsUiState

/** Travel mode and avoid rows of the route settings form. */
class RouteSettingsFormBodyPreferenceRows(
    private val uiState: RouteSettingsUiState,
    private val form: RouteSettingsForm,
    private val enabled: Boolean,
    private val rowMinHeight: Dp,
    private val rowVerticalPadding: Dp,
    private val onAction: (RouteSettingsAction) -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The travel mode row shows its divider only when avoid rows follow it, so with
        // avoidRowsVisible false no trailing divider is drawn. When enabled is false, takeIf turns
        // the click lambda into null.
        if (uiState.travelModeRowVisible) {
            PreferenceActionRow(
                title = stringResource(RouteSettingsResources.string.route_settings_travel_mode),
                value = travelModeLabel(form.travelMode),
                iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                showDivider = uiState.avoidRowsVisible,
                enabled = enabled,
                onClick = { onAction(RouteSettingsAction.TravelModeClicked) }.takeIf { enabled },
                minHeight = rowMinHeight,
                verticalPadding = rowVerticalPadding,
            )
        }
        // Both toggles share one flag, so they appear or hide together. As above, a disabled form
        // passes null change handlers.
        if (uiState.avoidRowsVisible) {
            PreferenceToggleRow(
                title = stringResource(RouteSettingsResources.string.route_settings_avoid_highways),
                checked = form.avoidHighways,
                showDivider = true,
                enabled = enabled,
                minHeight = rowMinHeight,
                verticalPadding = rowVerticalPadding,
                onCheckedChange = { it: Boolean -> onAction(RouteSettingsAction.AvoidHighwaysChanged(it)) }.takeIf { enabled },
            )
            // This is the last row, so it leaves showDivider at its default instead of forcing a
            // divider as the highways row does.
            PreferenceToggleRow(
                title = stringResource(RouteSettingsResources.string.route_settings_avoid_tolls),
                checked = form.avoidTolls,
                enabled = enabled,
                minHeight = rowMinHeight,
                verticalPadding = rowVerticalPadding,
                onCheckedChange = { it: Boolean -> onAction(RouteSettingsAction.AvoidTollsChanged(it)) }.takeIf { enabled },
            )
        }
    }
}
