/*
 * Hazardous cargo kinds, each tied to a string value that can be parsed back.
 */
package com.velteza.alvevik.feature.navigation.common

enum class HazardousGoods(val value: String) {
    FLAMMABLE("flammable"),
    RADIOACTIVE("radioActive"),
    EXPLOSIVE("explosive");

    companion object {
        @JvmStatic
        fun fromValue(value: String): HazardousGoods? {
            // Matching ignores case, so "RADIOACTIVE" finds RADIOACTIVE. An unknown string returns
            // null.
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
