package com.velteza.alvevik.feature.routemembers.api

/** Callbacks into the host app. */
interface RouteMembersHostCallbacks {
    /**
     * Both callbacks identify the affected route by its routeId.
     */
    fun onMembersChanged(routeId: String)
    fun onClosed(routeId: String)
}
