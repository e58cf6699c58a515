/*
 * Separates creating a route, with address and tracking details, from editing one, which carries
 * none.
 */
package com.velteza.alvevik.feature.routesettings.api.model

sealed interface RouteSettingsMode {
    data class Create(
        val hasPredefinedAddresses: Boolean = false,
        val noRouteCreatedTracking: NoRouteCreatedTracking? = null,
    ) : RouteSettingsMode
    data object Edit : RouteSettingsMode
}
