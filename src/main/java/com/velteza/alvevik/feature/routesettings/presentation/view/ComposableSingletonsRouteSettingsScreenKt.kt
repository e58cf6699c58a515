/*
 * Holds Compose content lambdas as object-level values, so each is built once and the same
 * instance is reused wherever it is passed. Four of them draw a single themed Text from a string
 * resource. Two of these take a BoxScope receiver and two take none. The fifth builds a full
 * RouteSettingsScreen from a sample form and UI state.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.routesettings.R
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsCapabilities
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsUiState

/**
 * The lambda5 preview passes the form's fields positionally, so their order must match the
 * RouteSettingsForm constructor. Its trailing empty lambda makes the screen's last callback do
 * nothing.
 */
object ComposableSingletonsRouteSettingsScreenKt {

    /**
     * The BoxScope receiver means it can only fill a Box-based slot. It uses text16SemiBold in
     * accentPrimary, which stands out more than lambda2's regular style in textNormal.
     */
    internal val lambda1: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(R.string.route_settings_discard),
            style = VelteZaTheme.typography.text16SemiBold,
            color = VelteZaTheme.colors.accentPrimary,
        )
    }

    /**
     * Has the same shape as lambda1 but uses regular weight and the normal text color.
     */
    internal val lambda2: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(R.string.route_settings_keep_editing),
            style = VelteZaTheme.typography.text16Regular,
            color = VelteZaTheme.colors.textNormal,
        )
    }

    /**
     * Takes no receiver, so it fits any plain composable slot. It uses the largest style of the
     * four, text18SemiBold, in textHard.
     */
    internal val lambda3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.route_settings_discard_changes_title),
            style = VelteZaTheme.typography.text18SemiBold,
            color = VelteZaTheme.colors.textHard,
        )
    }

    /**
     * Uses the smallest style here, text14Regular, with textNormal. stringResource reads the
     * current configuration, so the text follows the locale.
     */
    internal val lambda4: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.route_settings_discard_changes_message),
            style = VelteZaTheme.typography.text14Regular,
            color = VelteZaTheme.colors.textNormal,
        )
    }

    // Preview content for the route settings screen with sample data.
    internal val lambda5: @Composable () -> Unit = {
        val form =
            RouteSettingsForm(
                "New Route",
                1750000000000L,
                null,
                true,
                true,
                true,
                RouteEndOption.ROUND_TRIP,
                null,
                true,
                null,
                null,
            )

        RouteSettingsScreen(
            RouteSettingsUiState(
                isLoading = false,
                form = form,
                capabilities = RouteSettingsCapabilities(
                    hasPlannerScope = true,
                    hasDeliveryScope = true,
                    isSolitaire = true,
                ),
                allowCreateCompRoute = true,
                isElite =
                    true,
                showMaxStopsQWarning = true,
                isRoundTripOptimizationAvailable = true,
                isEndLocationEditable =
                    true,
                useUtcTimeZone = true,
                travelModeOptions =
                    listOf(
                        TravelModeOption.DRIVING,
                        TravelModeOption.WALKING,
                        TravelModeOption.BICYCLING
                    ),
                routeEndOptions =
                    listOf(
                        RouteEndOption.END_ANYWHERE,
                        RouteEndOption.ROUND_TRIP,
                        RouteEndOption.LOCK_LAST_STOP
                    ),
            ),
        ) {}
    }
}
