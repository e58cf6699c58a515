package com.velteza.alvevik.ws.request

import serialization.ApiField

/**
 * Both bounds are nullable with null defaults, so either may be left unset.
 */
data class LocalTimeWindow(
    @ApiField("start") private var start: Long? = null,
    @ApiField("end") private var end: Long? = null,
)
