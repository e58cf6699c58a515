/*
 * Lists when the speed limit is shown: never, always, or when speeding.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileShowSpeedLimit {
    NEVER,
    ALWAYS,
    ONLY_WHEN_SPEEDING
}
