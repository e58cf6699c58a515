/*
 * Defines the closed set of navigation events that RouteSettingsNavigator sends. Only Created
 * carries data, a flag about predefined addresses.
 */
package com.velteza.alvevik.feature.routesettings.presentation.navigation

sealed interface RouteSettingsNavEvent {

    data class Created(
        val createdWithPredefinedAddresses: Boolean,
    ) : RouteSettingsNavEvent

    data object Edited : RouteSettingsNavEvent

    data object Close : RouteSettingsNavEvent

    data object ShowSubscription : RouteSettingsNavEvent

    data object OpenDepartureAddressPicker : RouteSettingsNavEvent
}
