/*
 * Immutable integer value with its label and unit text.
 */
package com.velteza.routegraph.data.model

data class HeaderData(
    val value: Int,
    val label: String,
    val valueUnit: String
)
