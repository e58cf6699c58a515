/*
 * Wraps one nullable string value; questionnaire answers reuse this type.
 */
package com.velteza.multipackagedelivery.utils

internal data class PodReleaseCodesOption(
    val value: String? = null,
)
