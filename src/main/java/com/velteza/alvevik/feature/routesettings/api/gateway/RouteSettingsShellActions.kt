package com.velteza.alvevik.feature.routesettings.api.gateway

/**
 * Actions the Route Settings screen triggers in the hosting shell.
 */
interface RouteSettingsShellActions {
    /**
     * Called after a route was created from the settings screen.
     */
    fun onRouteCreated(createdWithPredefinedAddresses: Boolean)

    /**
     * Called after an existing route was edited and saved.
     */
    fun onRouteEdited()

    /** Opens the subscription popup. */
    fun showRouteSettingsSubscriptionPopup()

    /**
     * Closes the Route Settings screen and navigates back.
     */
    fun navigateBackFromRouteSettings()
}
