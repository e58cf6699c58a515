/*
 * Lists whether navigation targets a stop's address or its coordinates.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileNavigatePrecision {
    ADDRESS,
    COORDINATES
}
