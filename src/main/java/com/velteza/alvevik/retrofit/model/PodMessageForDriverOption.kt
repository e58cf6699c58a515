/*
 * A type and value pair, either of which may be absent.
 */
package com.velteza.alvevik.retrofit.model

data class PodMessageForDriverOption(
    val type: String? = null,
    val value: String? = null
)
