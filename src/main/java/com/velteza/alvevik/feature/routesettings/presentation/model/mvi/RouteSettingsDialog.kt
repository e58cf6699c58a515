/*
 * Lists each dialog the route settings screen can show, as a closed set of singleton states, with
 * None meaning that no dialog is open.
 */
package com.velteza.alvevik.feature.routesettings.presentation.model.mvi

sealed interface RouteSettingsDialog {
    data object None : RouteSettingsDialog

    data object StartDate : RouteSettingsDialog

    data object StartTime : RouteSettingsDialog

    data object TravelMode : RouteSettingsDialog

    data object RouteEnd : RouteSettingsDialog

    data object MaxRoutes : RouteSettingsDialog

    data object MaxStops : RouteSettingsDialog

    data object DiscardChanges : RouteSettingsDialog
}
