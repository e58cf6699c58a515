/*
 * Derives the route settings screen's visibility flags and option lists from a UI state's
 * capabilities and form, and returns a copy in which only those derived fields change. The
 * capabilities and form are copied over untouched, so reducing its own output again gives
 * identical values.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate

import javax.inject.Inject
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsUiState

class RouteSettingsStateReducer @Inject constructor() {
    fun reduce(state: RouteSettingsUiState): RouteSettingsUiState {
        // Filtering the fixed order list keeps display order whatever order the capabilities use:
        // capabilities {BICYCLING, DRIVING} give [DRIVING, BICYCLING].
        val availableTravelModes = TRAVEL_MODE_DISPLAY_ORDER.filter { mode ->
            mode in state.capabilities.availableTravelModes
        }
        // With one mode there is nothing to choose, so the row hides, but the directions section
        // still shows when avoidance is available.
        val travelModeSelectable = availableTravelModes.size > 1
        val highwayAndTollAvoidanceAvailable = state.capabilities.highwayAndTollAvoidanceAvailable
        val canChangeTravelMode = travelModeSelectable || highwayAndTollAvoidanceAvailable
        val multiRouteAvailable =
            state.capabilities.multiRouteEnabled && state.form.supportsMultipleRoutes
        // Splitting counts only when the fields are editable. If multi-route is available but not
        // editable, the split row is flagged as subscription gated and both max rows hide.
        val multipleRoutesActive =
            multiRouteAvailable &&
            state.capabilities.multiRouteFieldsEditable &&
            state.form.splitIntoMultipleRoutes

        // LOCK_LAST_STOP is offered only while optimization is enabled, and the other two options
        // are always listed.
        val routeEndOptions = ROUTE_END_DISPLAY_ORDER
            .filter { option ->
                option != RouteEndOption.LOCK_LAST_STOP || state.form.enableOptimization
            }

        return state.copy(
            directionsSectionVisible = canChangeTravelMode,
            travelModeRowVisible = travelModeSelectable,
            avoidRowsVisible = highwayAndTollAvoidanceAvailable,
            multipleRoutesSectionVisible = multiRouteAvailable,
            splitRowSubscriptionGated = multiRouteAvailable &&
                !state.capabilities.multiRouteFieldsEditable,
            maxRoutesRowVisible = multipleRoutesActive &&
                state.capabilities.maxRoutesFieldVisible,
            maxStopsRowVisible = multipleRoutesActive &&
                state.capabilities.maxStopsFieldVisible,
            travelModeOptions = availableTravelModes,
            routeEndOptions = routeEndOptions,
        )
    }

    private companion object {
        val ROUTE_END_DISPLAY_ORDER = listOf(
            RouteEndOption.END_ANYWHERE,
            RouteEndOption.ROUND_TRIP,
            RouteEndOption.LOCK_LAST_STOP,
        )

        val TRAVEL_MODE_DISPLAY_ORDER = listOf(
            TravelModeOption.DRIVING,
            TravelModeOption.WALKING,
            TravelModeOption.TRUCKING,
            TravelModeOption.BICYCLING,
        )
    }
}
