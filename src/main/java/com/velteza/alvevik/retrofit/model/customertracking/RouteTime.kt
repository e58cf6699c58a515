package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Both times default to null, not zero, so a missing value stays distinguishable.
 */
data class RouteTime(
    @c_2("planned")
    val planned: Long? = null,

    @c_2("actual")
    val actual: Long? = null
)
