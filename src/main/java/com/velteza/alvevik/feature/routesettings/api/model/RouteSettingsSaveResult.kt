/*
 * Lists the outcomes of saving route settings; only Created and Failure carry data: whether
 * predefined addresses were used, or a SaveFailure reason.
 */
package com.velteza.alvevik.feature.routesettings.api.model

sealed interface RouteSettingsSaveResult {
    data class Created(val createdWithPredefinedAddresses: Boolean) : RouteSettingsSaveResult
    data object Edited : RouteSettingsSaveResult
    /** Saving requires a departure address. */
    data object DepartureAddressRequired : RouteSettingsSaveResult
    /** No changes to apply. */
    data object NoChange : RouteSettingsSaveResult
    data class Failure(val reason: SaveFailure) : RouteSettingsSaveResult
}
