package com.velteza.multipackagedelivery.utils

/**
 * Both fields are non-null; equality compares value and description.
 */
internal data class FailReasonData(
    @kb.c_2("value")
    val value: String,

    @kb.c_2("description")
    val description: String,
)
