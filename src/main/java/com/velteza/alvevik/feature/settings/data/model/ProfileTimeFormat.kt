/*
 * Lists the clock formats for displaying times: 12-hour or 24-hour.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileTimeFormat {
    HOUR_12,
    HOUR_24
}
