/*
 * Defines the closed set of user events the route settings screen can send, as a sealed interface
 * extending UiAction. Because it is sealed, a `when` over RouteSettingsAction can be exhaustive,
 * so a new variant must be handled by each such `when`. Click events carry no data and are
 * singletons, while change events carry the new value.
 */
package com.velteza.alvevik.feature.routesettings.presentation.model.mvi

import android.content.Intent
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption

sealed interface RouteSettingsAction : UiAction {
    data object BackClicked : RouteSettingsAction

    data object ConfirmClicked : RouteSettingsAction

    data class RouteNameChanged(
        val value: String
    ) : RouteSettingsAction

    data object StartDateClicked : RouteSettingsAction

    /**
     * Both the start date and start time clicks have only this one change event, so one
     * millisecond value carries the combined start date and time.
     */
    data class StartDateTimeChanged(
        val millis: Long
    ) : RouteSettingsAction

    data object StartTimeClicked : RouteSettingsAction

    data object MaxStopsClicked : RouteSettingsAction

    /**
     * The value is nullable, so a cleared or unset count can be sent as null.
     */
    data class MaxStopsChanged(
        val value: Int?
    ) : RouteSettingsAction

    data object MaxRoutesClicked : RouteSettingsAction

    data class MaxRoutesChanged(
        val value: Int?
    ) : RouteSettingsAction

    data class RouteEndChanged(
        val value: RouteEndOption
    ) : RouteSettingsAction

    data class EnableOptimizationChanged(
        val checked: Boolean
    ) : RouteSettingsAction

    data class AvoidTollsChanged(
        val checked: Boolean
    ) : RouteSettingsAction

    data class AvoidHighwaysChanged(
        val checked: Boolean
    ) : RouteSettingsAction

    data class SplitIntoMultipleRoutesChanged(
        val checked: Boolean
    ) : RouteSettingsAction

    /**
     * Carries the picker's raw result Intent, which may be null, so the handler must cope with no
     * data.
     */
    data class DepartureAddressPicked(
        val resultData: Intent?
    ) : RouteSettingsAction

    data object TravelModeClicked : RouteSettingsAction

    data class TravelModeChanged(
        val value: TravelModeOption
    ) : RouteSettingsAction

    data object RouteEndClicked : RouteSettingsAction

    data object DialogDismissed : RouteSettingsAction

    data object ErrorShown : RouteSettingsAction

    data object DiscardChangesConfirmed : RouteSettingsAction
}
