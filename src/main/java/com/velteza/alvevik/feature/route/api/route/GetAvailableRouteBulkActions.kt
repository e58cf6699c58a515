/*
 * Declares a suspending call that returns the set of available bulk actions, optionally for a
 * given route.
 */
package com.velteza.alvevik.feature.route.api.route

interface GetAvailableRouteBulkActions {
    suspend operator fun invoke(route: Route? = null): Set<RouteBulkAction>
}
