/*
 * Works out which route bulk actions to offer for a given route, or for the current route when
 * none is passed. invoke first resolves the route. It then builds a RoutePermissionEvaluator
 * snapshot on the IO dispatcher from route state and account flags. Finally it keeps each
 * RouteBulkAction that passes both the evaluator's per-action rule and RouteLockPolicy for the
 * route's lock state. Only the member-management rule reads account state again during filtering.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.RouteLockPolicy
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailableRouteBulkActionsImpl(
    private val observerCurrentRoute: ObserveCurrentRoute,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : GetAvailableRouteBulkActions {

    override suspend fun invoke(route: Route?): Set<RouteBulkAction> {
        // An explicit route takes priority over the observed current one; with neither available
        // the result is an empty set rather than an error.
        val currentRoute = route ?: observerCurrentRoute.currentValue() ?: return emptySet()
        // Creating the evaluator calls AccountUtils and AppGeneralDataUtil, so it runs on
        // ioDispatcher; the filtering afterwards stays on the caller's context.
        val permissionEvaluator = withContext(ioDispatcher) {
            RoutePermissionEvaluator.create(currentRoute)
        }

        // An action survives only if both filters accept it: for example, REFRESH_ROUTE on an
        // unfinished route passes the permission filter but is still dropped if RouteLockPolicy
        // rejects it for a locked route.
        return RouteBulkAction.entries
            .filter { action -> permissionEvaluator.shouldIncludeAction(action) }
            .filter { action ->
                RouteLockPolicy.allowsRouteAction(
                    action,
                    currentRoute.isLocked,
                )
            }
            .toSet()
    }

    private fun RoutePermissionEvaluator.shouldIncludeAction(action: RouteBulkAction): Boolean {
        // The when covers every RouteBulkAction entry with no else branch, so adding an entry to
        // the enum forces a new rule here.
        return when (action) {
            RouteBulkAction.CREATE_NEW_ROUTE -> !isUserReadOnly && !hidePlanRoute
            RouteBulkAction.DUPLICATE_ROUTE -> canDuplicateRoute
            RouteBulkAction.EDIT_ROUTE -> canEditRoute
            RouteBulkAction.ROUTE_SETTINGS -> routeIsInEditMode
            RouteBulkAction.IMPORT_ADDRESSES -> routeIsInEditMode && canImportAddresses
            // All four conditions must hold: an optimized, unfinished route in edit mode still
            // loses this action when optimization is disabled for it.
            RouteBulkAction.REOPTIMIZE_ROUTE -> {
                routeIsInEditMode && routeIsOptimized && !routeIsCompleted && !routeIsOptimizationDisabled
            }
            RouteBulkAction.SEARCH_IN_ROUTE -> routeHasAddresses
            RouteBulkAction.ASSIGN_USER -> canAssignUser
            RouteBulkAction.ASSIGN_VEHICLE -> canAssignVehicle
            RouteBulkAction.REFRESH_ROUTE -> !routeIsCompleted
            RouteBulkAction.SHARE_ROUTE -> routeHasAddresses && canShareRoute
            RouteBulkAction.EXPORT_ROUTE -> routeHasAddresses
            RouteBulkAction.LOAD_MORE -> canLoadMoreBarcodes
            // FINISH_ROUTE and RESUME_ROUTE are split by routeIsCompleted, so they are never
            // offered together: a started, unfinished route gets FINISH_ROUTE, while a completed
            // one gets RESUME_ROUTE.
            RouteBulkAction.FINISH_ROUTE -> routeIsStarted && !routeIsCompleted
            RouteBulkAction.DELETE_ROUTE -> !isUserReadOnly && routeHasAddresses
            RouteBulkAction.MANAGE_MEMBERS -> {
                !isUserReadOnly && AccountUtils.isMarketPlaceFeatureEnabled("A3A7F323E6EB1FAB2E68E0657E59C3C9")
            }
            RouteBulkAction.RESUME_ROUTE -> routeIsCompleted
            RouteBulkAction.ADD_NEW_STOP -> false
        }
    }

    /**
     * Immutable snapshot of route state and account permissions, taken once per invoke so every
     * action rule sees the same values.
     */
    private class RoutePermissionEvaluator(
        val routeHasAddresses: Boolean,
        val routeIsCompleted: Boolean,
        val routeIsInEditMode: Boolean,
        val routeIsOptimized: Boolean,
        val routeIsOptimizationDisabled: Boolean,
        val routeIsStarted: Boolean,
        val isUserReadOnly: Boolean,
        val canAssignUser: Boolean,
        val canAssignVehicle: Boolean,
        val canShareRoute: Boolean,
        val canImportAddresses: Boolean,
        val canDuplicateRoute: Boolean,
        val canEditRoute: Boolean,
        val hidePlanRoute: Boolean,
        val canLoadMoreBarcodes: Boolean,
    ) {
        companion object {
            fun create(route: Route): RoutePermissionEvaluator {
                val isUserReadOnly = AccountUtils.isReadOnlyUser()
                val isUserDriver = AccountUtils.isAccountSubUserDriver()
                val isUserMobile = AccountUtils.isMobileUser()
                val isAnonymousAuthentication = AccountUtils.isAnonymousAuthentication()
                // Drivers, mobile users and anonymous sessions never get user or vehicle
                // assignment. Vehicle assignment is also blocked once the route is completed,
                // while user assignment depends on the account flag instead.
                val canAssignUser = AccountUtils.isAssignUserAvailable() && !isUserDriver && !isUserMobile && !isAnonymousAuthentication
                val canAssignVehicle = !route.isCompleted() && !isUserDriver && !isUserMobile && !isAnonymousAuthentication
                val canShareRoute = AccountUtils.isShareRouteAvailable()
                val canImportAddresses = !AccountUtils.hideAddStops()
                val hidePlanRoute = AccountUtils.hidePlanRoute()
                val hideDuplicateRoute = AccountUtils.hideDuplicateRoute()
                // Duplicating needs a writable user, a route with addresses and the duplicate
                // option not hidden for the account.
                val canDuplicateRoute = !isUserReadOnly && route.hasAddresses && !hideDuplicateRoute
                val singleBarcodeReconciliationEnabled =
                    AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED")
                // Loading more barcodes needs the single-barcode reconciliation feature and an
                // unfinished route, and is denied to mobile users and anonymous sessions.
                val canLoadMoreBarcodes = !isUserMobile && !isAnonymousAuthentication && !route.isCompleted() &&
                    singleBarcodeReconciliationEnabled

                return RoutePermissionEvaluator(
                    routeHasAddresses = route.hasAddresses,
                    routeIsCompleted = route.isCompleted(),
                    routeIsInEditMode = route.isInEditMode,
                    routeIsOptimized = route.isOptimized(),
                    routeIsOptimizationDisabled = route.isOptimizationDisabled,
                    routeIsStarted = route.isStarted(),
                    isUserReadOnly = isUserReadOnly,
                    canAssignUser = canAssignUser,
                    canAssignVehicle = canAssignVehicle,
                    canShareRoute = canShareRoute,
                    canImportAddresses = canImportAddresses,
                    canDuplicateRoute = canDuplicateRoute,
                    canEditRoute = !isUserReadOnly &&
                        !route.isCompleted() &&
                        !route.isInEditMode &&
                        AccountUtils.isRouteEditingAvailable(),
                    hidePlanRoute = hidePlanRoute,
                    canLoadMoreBarcodes = canLoadMoreBarcodes,
                )
            }
        }
    }
}
