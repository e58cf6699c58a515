/*
 * Holds the route settings screen state as one immutable value: the form being edited, the
 * capabilities, the open dialog, and flags for which sections and rows are visible. Every field is
 * a val, so each change must produce a new copy.
 */
package com.velteza.alvevik.feature.routesettings.presentation.model.mvi

import com.velteza.alvevik.core.mvi.UiState
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsCapabilities
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption

data class RouteSettingsUiState(
    val isLoading: Boolean = true,
    val isEdit: Boolean = false,
    val isReadOnly: Boolean = false,
    val form: RouteSettingsForm = RouteSettingsForm(),
    val capabilities: RouteSettingsCapabilities = RouteSettingsCapabilities(),
    val activeDialog: RouteSettingsDialog = RouteSettingsDialog.None,
    val isSaving: Boolean = false,
    val hasUnsavedChanges: Boolean = false,
    val errorMessageRes: Int? = null,
    val directionsSectionVisible: Boolean = false,
    val travelModeRowVisible: Boolean = false,
    val avoidRowsVisible: Boolean = false,
    val multipleRoutesSectionVisible: Boolean = false,
    val splitRowSubscriptionGated: Boolean = false,
    val maxRoutesRowVisible: Boolean = false,
    val maxStopsRowVisible: Boolean = false,
    val travelModeOptions: List<TravelModeOption> = emptyList(),
    val routeEndOptions: List<RouteEndOption> = emptyList(),
) : UiState
