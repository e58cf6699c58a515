package com.velteza.alvevik.feature.settings

/**
 * App-facing behavior for driver speed-limit visibility during guidance.
 */
enum class SpeedLimitDisplayMode {
    /**
     * Values are produced from the stored showSpeedLimit setting by NavigationSettingsApiMapper.
     */
    NEVER,
    ALWAYS,
    ONLY_WHEN_SPEEDING,
}
