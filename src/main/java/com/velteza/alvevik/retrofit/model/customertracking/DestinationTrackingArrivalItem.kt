package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Both bounds are nullable Longs, so either end may be missing.
 */
data class DestinationTrackingArrivalItem(
    @c_2("from_unix_timestamp") val fromUnixTimestamp: Long? = null,
    @c_2("to_unix_timestamp") val toUnixTimestamp: Long? = null
)
