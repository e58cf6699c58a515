/*
 * Defines a closed set of route commands as a sealed interface of data classes and objects, so a
 * `when` over a RouteAction can be checked for exhaustiveness. Argument-free commands are
 * singletons, while the others carry their inputs, mostly a nullable route id.
 */
package com.velteza.alvevik.feature.route.api.route

sealed interface RouteAction {

    /**
     * Without an argument, the refresh runs with showProgress false.
     */
    data class RefreshCurrentRoute(val showProgress: Boolean = false) : RouteAction
    data object LoadMoreIntoCurrentRoute : RouteAction
    data object CreateNewRoute : RouteAction
    data object CheckAndWarnIfCurrentRouteHasUnroutedOrders : RouteAction
    data object OpenRouteList : RouteAction
    data class SetRouteAsCurrent(val routeId: String?) : RouteAction
    data class AssignVehicleToRoute(val routeId: String?) : RouteAction
    data class AssignUserToRoute(val routeId: String?) : RouteAction

    data class SendPassedPathForRoute(val passedPolylines: List<Polyline>) : RouteAction

    data class Export(val routeId: String?, val routeName: String?) : RouteAction
    data class Share(val routeId: String?) : RouteAction
    data class DeleteRoute(val routeId: String?) : RouteAction
    /**
     * isFinishRouteRequired is true unless the caller passes false.
     */
    data class Duplicate(val routeId: String?, val isFinishRouteRequired: Boolean = true) : RouteAction
    data class ManageMembers(
        val routeId: String?,
        val primaryMemberId: Long? = null,
        val openAddCrewSheet: Boolean = false,
    ) : RouteAction
    data object StartCurrentRoute : RouteAction
    data object ResumeCurrentRoute : RouteAction
    /**
     * The confirmation popup flag defaults to true.
     */
    data class FinishCurrentRoute(val showConfirmationPopup: Boolean = true) : RouteAction
    /**
     * Equality compares the lambda by reference, so two instances are equal only when they share
     * the same function object.
     */
    data class SearchInCurrentRoute(val onAddressPositionSelected: (Int) -> Unit) : RouteAction
    data class ChangeEditModeForCurrentRoute(val isEditMode: Boolean = true) : RouteAction
    /**
     * Results come back through onResult, and onError defaults to an empty lambda, so a caller
     * that omits it gets no error signal.
     */
    data class SearchFuelStations(
        val centerLatitude: Double,
        val centerLongitude: Double,
        val routePolyline: String?,
        val onResult: (List<FuelStationResult>) -> Unit,
        val onError: () -> Unit = {},
    ) : RouteAction

}
