/*
 * Receipt identifiers from a response, holding both the full id and a short id.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON receipt_* keys are exposed here under invoice names.
 */
data class GetInvoiceIdResponse(

        @SerializedName("receipt_id")
        var invoiceId: String? = null,

        @SerializedName("receipt_short_id")
        var shortInvoiceId: String? = null

)
