/*
 * Wraps a single optional string value used as an answer.
 */
package com.velteza.alvevik.retrofit.model

data class PodReleaseCodesOption(
    val value: String? = null
)
