/*
 * Bundles the data panel's custom entries, instructions, invoice id, phone, name and optional
 * customer into one immutable state in which every field has an empty or null default.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm

import com.velteza.multipackagedelivery.api.model.Customer

data class DataPanelState(
    val customData: List<DataPanelCustomDataEntry> = emptyList(),
    val instructions: Map<String, String> = emptyMap(),
    val invoiceShortId: String = "",
    val phone: String = "",
    val name: String = "",
    val customer: Customer? = null,
)
