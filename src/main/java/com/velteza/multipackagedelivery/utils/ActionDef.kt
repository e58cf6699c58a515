package com.velteza.multipackagedelivery.utils

/**
 * Both fields are non-null, and data-class equality compares id and name together.
 */
internal data class ActionDef(
    @kb.c_2("id")
    val id: Int,
    @kb.c_2("name")
    val name: String,
)
