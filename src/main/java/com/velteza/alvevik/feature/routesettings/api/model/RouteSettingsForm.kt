package com.velteza.alvevik.feature.routesettings.api.model

/**
 * Settings entered on the route settings screen.
 *
 * @property supportsMultipleRoutes false when optimization is off or route end is LOCK_LAST_STOP.
 */
data class RouteSettingsForm(
    val routeName: String = "",
    /** Start date and time in epoch millis. */
    val startDateTimeMillis: Long = 0L,
    val travelMode: TravelModeOption = TravelModeOption.DRIVING,
    val avoidHighways: Boolean = false,
    val avoidTolls: Boolean = false,
    val enableOptimization: Boolean = true,
    val routeEnd: RouteEndOption = RouteEndOption.ROUND_TRIP,
    val optimizeFor: OptimizeForOption = OptimizeForOption.TIME,
    val splitIntoMultipleRoutes: Boolean = false,
    val maxRoutes: Int? = null,
    val maxStopsPerRoute: Int? = null,
) {
    /** True only when optimization is on and LOCK_LAST_STOP is not selected. */
    val supportsMultipleRoutes: Boolean get() = enableOptimization && routeEnd != RouteEndOption.LOCK_LAST_STOP
}
