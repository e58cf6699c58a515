/*
 * Each option maps to a pair of highway and toll avoidance flags. HIGHWAY_TOLL sets both and
 * NO_RESTRICTIONS clears both.
 */
package com.velteza.alvevik.feature.navigation.common

enum class AvoidOptions(val highway: Boolean, val toll: Boolean) {
    HIGHWAY(highway = true, toll = false),
    TOLL(highway = false, toll = true),
    HIGHWAY_TOLL(highway = true, toll = true),
    NO_RESTRICTIONS(highway = false, toll = false),
}
