package com.velteza.alvevik.feature.routesettings.api.model

/**
 * Per-user capability flags and limits for the Route Settings screen.
 */
data class RouteSettingsCapabilities(
    val multiRouteEnabled: Boolean = false,
    /** Gates the max routes field. */
    val maxRoutesFieldVisible: Boolean = false,
    /** Gates the max stops per route field. */
    val maxStopsFieldVisible: Boolean = false,
    val multiRouteFieldsEditable: Boolean = true,
    val maxRoutesLimit: Int = DEFAULT_MAX_ROUTES_LIMIT,
    val maxStopsLimit: Int = DEFAULT_MAX_STOPS_LIMIT,
    /** Gates the highway and toll avoidance options. */
    val highwayAndTollAvoidanceAvailable: Boolean = true,
    /** Travel modes offered; all of them by default. */
    val availableTravelModes: Set<TravelModeOption> = TravelModeOption.values().toSet(),
) {
    /**
     * Private, so these defaults are only visible through the constructor's default arguments and
     * other code cannot read or depend on them.
     */
    private companion object {
        // Fallback limits used when no plan limit is given.
        const val DEFAULT_MAX_ROUTES_LIMIT = 10
        /**
         * Applies only when no maxStopsLimit argument is passed.
         */
        const val DEFAULT_MAX_STOPS_LIMIT = 99999
    }
}
