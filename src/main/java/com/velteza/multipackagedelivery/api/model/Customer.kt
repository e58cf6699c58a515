/*
 * Immutable customer record in which billingType and billingTypeLabel are stored separately, so
 * nothing here keeps them matching, and customData holds extra string pairs.
 */
package com.velteza.multipackagedelivery.api.model

data class Customer(
    val id: String,
    val name: String,
    val destinationContactId: Long,
    val billingType: BillingType,
    val billingTypeLabel: String,
    val currency: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val externalSystemEntryId: String,
    val paymentTermId: String,
    val paymentTermName: String,
    val customData: Map<String, String>
)
