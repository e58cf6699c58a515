/*
 * Lists navigation modes: one destination at a time, or continuous.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileNavigationMode {
    SINGLE_DESTINATION,
    CONTINUOUS
}
