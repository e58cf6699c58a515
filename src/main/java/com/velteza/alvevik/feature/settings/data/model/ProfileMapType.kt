/*
 * Lists the map types a profile can show on maps.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileMapType {
    DEFAULT,
    SATELLITE,
    HYBRID,
    TERRAIN
}
