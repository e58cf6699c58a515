/*
 * Holds a compile-time constant that Kotlin copies into each place that uses it.
 */
package com.velteza.multipackagedelivery.api.model

object Constants {
    const val DEFAULT_MAX_UNLOADED_NUMBER = 99
}
