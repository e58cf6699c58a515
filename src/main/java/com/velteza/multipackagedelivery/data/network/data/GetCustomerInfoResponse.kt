package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * All fields are nullable and default to null when absent, except contacts, which is an empty list
 * instead. Callers can iterate contacts without a null check but must check everything else.
 */
data class GetCustomerInfoResponse(

        @ApiField("customer_id") var customerId : String? = null,

        @ApiField("name") var name : String? = null,

        @ApiField("external_id") var externalId : String? = null,

        @ApiField("external_system_entry_id") var externalSystemEntryId : String? = null,

        @ApiField("currency") var currency : String? = null,

        @ApiField("billing_type") var billingType : Int? = null,

        @ApiField("billing_type_label") var billingTypeLabel : String? = null,

        @ApiField("payment_term_id") var paymentTermId : String? = null,

        @ApiField("payment_term_label") var paymentTermLabel : String? = null,

        @ApiField("contacts") var contacts : ArrayList<CustomerContacts> = arrayListOf(),

        @ApiField("custom_data") var customData : Map<String,String>? = null
)
