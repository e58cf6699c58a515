package com.velteza.alvevik.feature.routesettings.presentation.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.routesettings.R as RouteSettingsResources
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction

/** Route name and start rows of the route settings form. */
class RouteSettingsFormBodyHeaderRows(
    private val form: RouteSettingsForm,
    private val enabled: Boolean,
    private val onAction: (RouteSettingsAction) -> Unit,
    private val dateText: String,
    private val timeText: String,
) {
    @Composable
    /**
     * Needs a ColumnScope receiver, so it can only be invoked inside a Column. dateText and
     * timeText are shown as given, so they must already be formatted. Every edit or click is only
     * forwarded to onAction as an action.
     */
    operator fun ColumnScope.invoke() {
        RouteNameRow(
            label = stringResource(RouteSettingsResources.string.route_settings_route_name),
            value = form.routeName,
            enabled = enabled,
            onValueChange = { onAction(RouteSettingsAction.RouteNameChanged(it)) },
        )
        // Separates the name row from the start row.
        Divider(color = VelteZaTheme.colors.strokeNormal)
        StartSettingRow(
            title = stringResource(RouteSettingsResources.string.route_settings_start),
            firstChipText = dateText,
            secondChipText = timeText,
            enabled = enabled,
            onFirstChipClick = { onAction(RouteSettingsAction.StartDateClicked) },
            onSecondChipClick = { onAction(RouteSettingsAction.StartTimeClicked) },
        )
    }
}
