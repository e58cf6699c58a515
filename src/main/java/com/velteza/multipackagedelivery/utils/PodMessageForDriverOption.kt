/*
 * Option model with a type and value, mapped by field names.
 */
package com.velteza.multipackagedelivery.utils

internal data class PodMessageForDriverOption(
    val type: String? = null,
    val value: String? = null,
)
