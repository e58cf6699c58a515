/*
 * Serializable value pairing display text with a code, unselected by default.
 */
package com.velteza.deliverytask.api.model

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryReleaseCode(
    val text: String,
    val code: String,
    val selected: Boolean = false
)
