package com.velteza.alvevik.feature.route.api.route

/**
 * Handles [RouteAction]s from the route UI.
 */
interface RouteUiActionHandler {
    /**
     * This suspends, so it must be called from a coroutine.
     */
    suspend fun handleAction(action: RouteAction)
}
