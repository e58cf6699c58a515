/*
 * Holds one titled row of stop details, whose value may be missing.
 */
package com.velteza.alvevik.views.model

data class StopInfoRow(

    val title: String,

    val value: String?,
)
