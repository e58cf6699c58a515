/*
 * Pairs a facility's string id with its alias as one option value.
 */
package com.velteza.alvevik.ui.fragments.orders.model

data class FacilityOption(
    val id: String,
    val alias: String
)
