package com.velteza.alvevik.feature.route.api.route

/** Classifies a route path segment relative to the current progress. */
enum class RoutePathType {
    BEHIND,
    BEHIND_WRONG_PATH,
    NOT_PASSED,
    AHEAD,
    AHEAD_WRONG_PATH,
    CURRENT,
    UNKNOWN
}
