package com.velteza.alvevik.feature.settings

/**
 * How a route ends by default.
 */
enum class RouteEndPolicy {
    ROUNDTRIP,

    LOCK_LAST_STOP,

    END_ANYWHERE,

    /**
     * These two values pair an end rule with optimization disabled.
     */
    DISABLE_OPTIMIZATION_END_ANYWHERE,

    DISABLE_OPTIMIZATION_ROUNDTRIP,
}
