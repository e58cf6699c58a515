/*
 * Lists the travel modes a default route can use.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileRouteTravelMode {
    DRIVING,
    WALKING,
    BICYCLING
}
