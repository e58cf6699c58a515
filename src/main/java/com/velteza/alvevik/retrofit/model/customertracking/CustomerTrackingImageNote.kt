package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Both fields default to null, so a note may lack either one.
 */
data class CustomerTrackingImageNote(
    @c_2("details") val details: String? = null,
    @c_2("url") val url: String? = null
)
