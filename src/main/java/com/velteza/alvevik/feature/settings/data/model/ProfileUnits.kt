/*
 * Lists the measurement unit systems a profile can use.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileUnits {
    IMPERIAL,
    METRIC
}
