/*
 * Converts in both directions between the editable settings form and the route's stored strings
 * and flags. applyForm writes a form through the ToString helpers, and toForm reads a route back
 * through the FromString and parse helpers. Null or unknown stored text falls back to defaults:
 * driving, time and end anywhere. A round trip is not always exact: lock-last with optimization
 * off is saved the same way as end anywhere, so it reads back as end anywhere.
 */
package com.velteza.alvevik.feature.routesettings.impl.mapper

import javax.inject.Inject
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.routesettings.api.model.OptimizeForOption
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption

class RouteSettingsFormMapper @Inject constructor() {

    /**
     * Mutates the route in place. Split counts are written only when the user asked to split and
     * the form supports it; otherwise parts and maxTourSize become null. A null count also stores
     * null.
     */
    fun applyForm(route: Route, form: RouteSettingsForm) {
        route.routeName = form.routeName
        route.setStartDateAndTime(form.startDateTimeMillis)
        route.travelMode = travelModeToString(form.travelMode)
        route.avoid = avoidToString(form.avoidHighways, form.avoidTolls)
        route.optimize = optimizeToString(form.optimizeFor)
        val end = routeEndToFlags(form.enableOptimization, form.routeEnd)
        route.isRoundTrip = end.roundTrip
        route.isLockLast = end.lockLast
        route.setOptimizationAsDisabled(end.optimizationDisabled)
        if (form.splitIntoMultipleRoutes && form.supportsMultipleRoutes) {
            route.parts = form.maxRoutes?.toString()
            route.maxTourSize = form.maxStopsPerRoute?.toString()
        } else {
            route.parts = null
            route.maxTourSize = null
        }
    }

    /**
     * Splitting reads as on when either parts or maxTourSize is non-blank. Each count is trimmed
     * before parsing, so " 3 " gives 3 and non-numeric text gives null.
     */
    fun toForm(route: Route): RouteSettingsForm {
        val (avoidHighways, avoidTolls) = parseAvoid(route.avoid)
        return RouteSettingsForm(
            routeName = route.routeName.orEmpty(),
            startDateTimeMillis = route.startTimeStampInMs,
            travelMode = travelModeFromString(route.travelMode),
            avoidHighways = avoidHighways,
            avoidTolls = avoidTolls,
            enableOptimization = !route.isOptimizationDisabled,
            routeEnd = routeEndFromFlags(route.isRoundTrip, route.isLockLast, route.isOptimizationDisabled),
            optimizeFor = optimizeFromString(route.optimize),
            splitIntoMultipleRoutes = !route.parts.isNullOrBlank() || !route.maxTourSize.isNullOrBlank(),
            maxRoutes = route.parts?.trim()?.toIntOrNull(),
            maxStopsPerRoute = route.maxTourSize?.trim()?.toIntOrNull(),
        )
    }

    fun travelModeToString(mode: TravelModeOption): String = when (mode) {
        TravelModeOption.DRIVING -> TRAVEL_MODE_DRIVING
        TravelModeOption.WALKING -> TRAVEL_MODE_WALKING
        TravelModeOption.TRUCKING -> TRAVEL_MODE_TRUCKING
        TravelModeOption.BICYCLING -> TRAVEL_MODE_BICYCLING
    }

    /**
     * The match ignores case, so "walking" gives WALKING. Null or unrecognised text falls to
     * DRIVING, which is why driving needs no branch of its own.
     */
    fun travelModeFromString(value: String?): TravelModeOption = when {
        value.equalsIgnoreCase(TRAVEL_MODE_WALKING) -> TravelModeOption.WALKING
        value.equalsIgnoreCase(TRAVEL_MODE_TRUCKING) -> TravelModeOption.TRUCKING
        value.equalsIgnoreCase(TRAVEL_MODE_BICYCLING) -> TravelModeOption.BICYCLING
        else -> TravelModeOption.DRIVING
    }

    /**
     * Turning off both flags gives an empty string. parseAvoid reads the mixed-case values back
     * because it lowercases them first.
     */
    fun avoidToString(highways: Boolean, tolls: Boolean): String = when {
        highways && tolls -> AVOID_HIGHWAYS_AND_TOLLS
        highways -> AVOID_HIGHWAYS
        tolls -> AVOID_TOLLS
        else -> ""
    }

    /**
     * Returns (highways, tolls) by substring search, so "highways,tolls" gives (true, true),
     * "Tolls" gives (false, true) and null gives (false, false).
     */
    fun parseAvoid(value: String?): Pair<Boolean, Boolean> {
        val avoid = value.orEmpty().lowercase()
        return avoid.contains("highway") to avoid.contains("toll")
    }

    fun optimizeToString(option: OptimizeForOption): String = when (option) {
        OptimizeForOption.TIME -> OPTIMIZE_TIME
        OptimizeForOption.TIME_WITH_TRAFFIC -> OPTIMIZE_TIME_WITH_TRAFFIC
        OptimizeForOption.DISTANCE -> OPTIMIZE_DISTANCE
    }

    /**
     * Null or unrecognised text, including "Time" itself, yields TIME.
     */
    fun optimizeFromString(value: String?): OptimizeForOption = when {
        value.equalsIgnoreCase(OPTIMIZE_TIME_WITH_TRAFFIC) -> OptimizeForOption.TIME_WITH_TRAFFIC
        value.equalsIgnoreCase(OPTIMIZE_DISTANCE) -> OptimizeForOption.DISTANCE
        else -> OptimizeForOption.TIME
    }

    /**
     * Lock-last is kept only while optimization is on. With optimization off it is dropped, and
     * the flags equal those of end anywhere with optimization disabled.
     */
    fun routeEndToFlags(enableOptimization: Boolean, routeEnd: RouteEndOption): RouteEndFlags {
        val disabled = !enableOptimization
        return when (routeEnd) {
            RouteEndOption.ROUND_TRIP -> RouteEndFlags(roundTrip = true, lockLast = false, optimizationDisabled = disabled)
            RouteEndOption.END_ANYWHERE -> RouteEndFlags(roundTrip = false, lockLast = false, optimizationDisabled = disabled)
            RouteEndOption.LOCK_LAST_STOP -> if (enableOptimization) {
                RouteEndFlags(roundTrip = false, lockLast = true, optimizationDisabled = false)
            } else {
                RouteEndFlags(roundTrip = false, lockLast = false, optimizationDisabled = true)
            }
        }
    }

    /**
     * lockLast outranks roundTrip only while optimization is on. So (true, true, false) gives
     * LOCK_LAST_STOP and (false, true, true) gives END_ANYWHERE.
     */
    fun routeEndFromFlags(roundTrip: Boolean, lockLast: Boolean, optimizationDisabled: Boolean): RouteEndOption = when {
        lockLast && !optimizationDisabled -> RouteEndOption.LOCK_LAST_STOP
        roundTrip -> RouteEndOption.ROUND_TRIP
        else -> RouteEndOption.END_ANYWHERE
    }

    /**
     * A null receiver never matches, so callers can pass nullable stored values directly.
     */
    private fun String?.equalsIgnoreCase(other: String): Boolean = this != null && this.equals(other, ignoreCase = true)

    companion object {
        private const val TRAVEL_MODE_DRIVING = "Driving"
        private const val TRAVEL_MODE_WALKING = "Walking"
        private const val TRAVEL_MODE_TRUCKING = "Trucking"
        private const val TRAVEL_MODE_BICYCLING = "Bicycling"

        private const val AVOID_HIGHWAYS = "Highways"
        private const val AVOID_TOLLS = "Tolls"
        private const val AVOID_HIGHWAYS_AND_TOLLS = "highways,tolls"

        private const val OPTIMIZE_TIME = "Time"
        private const val OPTIMIZE_TIME_WITH_TRAFFIC = "timeWithTraffic"
        private const val OPTIMIZE_DISTANCE = "Distance"
    }
}
