/*
 * Gson model of one customer record read from snake_case JSON keys, with a numeric billing type
 * beside its text label and a payment term id beside its label. Every field is nullable and starts
 * as null, except contacts, which starts as an empty list.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Kotlin gives this class a no-argument constructor because every parameter has a default, so Gson
 * can apply these defaults for keys the JSON leaves out.
 */
data class GetCustomerInfoResponse(

        @SerializedName("customer_id") var customerId : String? = null,

        @SerializedName("name") var name : String? = null,

        @SerializedName("external_id") var externalId : String? = null,

        @SerializedName("external_system_entry_id") var externalSystemEntryId : String? = null,

        @SerializedName("currency") var currency : String? = null,

        @SerializedName("billing_type") var billingType : Int? = null,

        @SerializedName("billing_type_label") var billingTypeLabel : String? = null,

        @SerializedName("payment_term_id") var paymentTermId : String? = null,

        @SerializedName("payment_term_label") var paymentTermLabel : String? = null,

        @SerializedName("contacts") var contacts : ArrayList<CustomerContacts> = arrayListOf(),

        @SerializedName("custom_data") var customData : Map<String,String>? = null
)
