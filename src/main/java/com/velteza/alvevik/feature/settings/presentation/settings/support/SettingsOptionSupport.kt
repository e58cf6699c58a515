/*
 * Turns the settings enums into localized UiText labels, picks out the route options that a
 * SettingsState enables, and formats integer limits and thresholds as plural text. Each enum
 * mapping is an exhaustive when expression, so a new enum constant will not compile until it gets
 * a string resource here. The two option filters read only SettingsState flags and keep the enum's
 * declaration order. Every function is a pure extension with no shared state, so callers may use
 * them in any order.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.support

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.settings.R
import com.velteza.alvevik.feature.settings.RouteEndPolicy
import com.velteza.alvevik.feature.settings.data.model.ProfileColorScheme
import com.velteza.alvevik.feature.settings.data.model.ProfileGuidanceLevel
import com.velteza.alvevik.feature.settings.data.model.ProfileMapType
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigatePrecision
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigationMode
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteOptimizationFor
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteTravelMode
import com.velteza.alvevik.feature.settings.data.model.ProfileShowSpeedLimit
import com.velteza.alvevik.feature.settings.data.model.ProfileVoice
import com.velteza.alvevik.feature.settings.data.model.SettingsState

/**
 * Each travel mode maps to its own string, and availableRouteTravelModeOptions below chooses which
 * of these get offered.
 */
fun ProfileRouteTravelMode.toUiText(): UiText = when (this) {
    ProfileRouteTravelMode.DRIVING -> {
        UiText.of(R.string.profile_default_route_travel_mode_driving)
    }

    ProfileRouteTravelMode.WALKING -> {
        UiText.of(R.string.profile_default_route_travel_mode_walking)
    }

    ProfileRouteTravelMode.BICYCLING -> {
        UiText.of(R.string.profile_default_route_travel_mode_bicycling)
    }
}

fun ProfileRouteOptimizationFor.toUiText(): UiText = when (this) {
    ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME_WITH_TRAFFIC -> {
        UiText.of(R.string.profile_default_route_optimization_for_shortest_travel_time_with_traffic)
    }

    ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME -> {
        UiText.of(R.string.profile_default_route_optimization_for_shortest_travel_time)
    }
}

/**
 * Five policies map to five distinct strings; the two DISABLE_OPTIMIZATION variants get their own
 * labels rather than reusing the roundtrip or end-anywhere text.
 */
fun RouteEndPolicy.toUiText(): UiText = when (this) {
    RouteEndPolicy.ROUNDTRIP -> {
        UiText.of(R.string.profile_default_route_end_roundtrip)
    }

    RouteEndPolicy.LOCK_LAST_STOP -> {
        UiText.of(R.string.profile_default_route_end_lock_last_stop)
    }

    RouteEndPolicy.END_ANYWHERE -> {
        UiText.of(R.string.profile_default_route_end_anywhere)
    }

    RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE -> {
        UiText.of(R.string.profile_default_route_end_disable_optimization_end_anywhere)
    }

    RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP -> {
        UiText.of(R.string.profile_default_route_end_disable_optimization_round_trip)
    }
}

/**
 * Single-destination and continuous modes each map to one fixed label.
 */
fun ProfileNavigationMode.toUiText(): UiText = when (this) {
    ProfileNavigationMode.SINGLE_DESTINATION -> {
        UiText.of(R.string.profile_navigation_mode_single_destination)
    }

    ProfileNavigationMode.CONTINUOUS -> {
        UiText.of(R.string.profile_navigation_mode_continuous)
    }
}

fun ProfileNavigatePrecision.toUiText(): UiText = when (this) {
    ProfileNavigatePrecision.ADDRESS -> {
        UiText.of(R.string.profile_navigation_precision_address)
    }

    ProfileNavigatePrecision.COORDINATES -> {
        UiText.of(R.string.profile_navigation_precision_coordinates)
    }
}

/**
 * Expression-bodied branches; every map type maps one-to-one to a string resource.
 */
fun ProfileMapType.toUiText(): UiText = when (this) {
    ProfileMapType.DEFAULT -> UiText.of(R.string.profile_navigation_map_type_default)
    ProfileMapType.SATELLITE -> UiText.of(R.string.profile_navigation_map_type_satellite)
    ProfileMapType.HYBRID -> UiText.of(R.string.profile_navigation_map_type_hybrid)
    ProfileMapType.TERRAIN -> UiText.of(R.string.profile_navigation_map_type_terrain)
}

fun ProfileColorScheme.toUiText(): UiText = when (this) {
    ProfileColorScheme.AUTO -> UiText.of(R.string.profile_navigation_color_scheme_auto)
    ProfileColorScheme.LIGHT -> UiText.of(R.string.profile_navigation_color_scheme_light)
    ProfileColorScheme.DARK -> UiText.of(R.string.profile_navigation_color_scheme_dark)
}

/**
 * ONLY_WHEN_SPEEDING gets its own wording rather than sharing the ALWAYS label.
 */
fun ProfileShowSpeedLimit.toUiText(): UiText = when (this) {
    ProfileShowSpeedLimit.NEVER -> UiText.of(R.string.profile_navigation_show_speed_limit_never)
    ProfileShowSpeedLimit.ALWAYS -> UiText.of(R.string.profile_navigation_show_speed_limit_always)
    ProfileShowSpeedLimit.ONLY_WHEN_SPEEDING -> UiText.of(R.string.profile_navigation_show_speed_limit_only_when_speeding)
}

fun ProfileGuidanceLevel.toUiText(): UiText = when (this) {
    ProfileGuidanceLevel.DEFAULT -> UiText.of(R.string.profile_navigation_guidance_level_default)
    ProfileGuidanceLevel.EXTENDED -> UiText.of(R.string.profile_navigation_guidance_level_extended)
}

/**
 * Only the two English voices exist, so this mapping covers every ProfileVoice.
 */
fun ProfileVoice.toUiText(): UiText = when (this) {
    ProfileVoice.ENGLISH_MALE -> UiText.of(R.string.profile_navigation_voice_english_male)
    ProfileVoice.ENGLISH_FEMALE -> UiText.of(R.string.profile_navigation_voice_english_female)
}

/**
 * Keeps each option whose matching enabled flag is true, in enum order. For example, with only
 * isOptimizationByTimeEnabled set, the result is [SHORTEST_TRAVEL_TIME]. If both flags are false
 * the list is empty, so callers must handle having no choices.
 */
fun SettingsState.availableRouteOptimizationForOptions(): List<ProfileRouteOptimizationFor> =
    ProfileRouteOptimizationFor.entries.filter { option ->
        when (option) {
            ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME_WITH_TRAFFIC -> isOptimizationByTimeAndTrafficEnabled
            ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME -> isOptimizationByTimeEnabled
        }
    }

/**
 * Same filtering as above, with one flag per travel mode. For example, driving and bicycling
 * enabled gives [DRIVING, BICYCLING]; all three disabled gives an empty list.
 */
fun SettingsState.availableRouteTravelModeOptions(): List<ProfileRouteTravelMode> =
    ProfileRouteTravelMode.entries.filter { option ->
        when (option) {
            ProfileRouteTravelMode.DRIVING -> isDrivingTravelModeEnabled
            ProfileRouteTravelMode.WALKING -> isWalkingTravelModeEnabled
            ProfileRouteTravelMode.BICYCLING -> isBicyclingTravelModeEnabled
        }
    }

/**
 * The same Int is passed both as the plural quantity and as the format argument, so the number
 * picks the grammatical form and is also shown. No range check is made, so zero or negative values
 * are formatted as they are.
 */
fun Int.toClusteringThresholdUiText(): UiText {
    return UiText.ofPlural(
        R.plurals.profile_appearance_clustering_threshold_value,
        this,
        this,
    )
}

/**
 * Only positive values are shown as a count, for example 5 gives the plural text for 5. The value
 * -1, zero and every other negative all fall back to the same "no limit" string.
 */
fun Int.toMaximumRoutesUiText(): UiText {
    return when {
        this == -1 -> UiText.of(R.string.profile_default_route_limit_none)
        this > 0 -> {
            UiText.ofPlural(
                R.plurals.profile_default_route_maximum_routes_value,
                this,
                this,
            )
        }

        else -> UiText.of(R.string.profile_default_route_limit_none)
    }
}

/**
 * Follows the same rules as toMaximumRoutesUiText but uses the stops plural resource. For example,
 * 3 gives the plural text for 3 stops, and 0 or -1 gives the "no limit" text.
 */
fun Int.toMaximumStopsUiText(): UiText {
    return when {
        this == -1 -> UiText.of(R.string.profile_default_route_limit_none)
        this > 0 -> {
            UiText.ofPlural(
                R.plurals.profile_default_route_maximum_stops_value,
                this,
                this,
            )
        }

        else -> UiText.of(R.string.profile_default_route_limit_none)
    }
}
