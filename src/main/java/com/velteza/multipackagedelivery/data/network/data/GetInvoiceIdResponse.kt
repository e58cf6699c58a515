package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * The JSON keys are receipt_* but the properties are named invoice. Both are null when absent.
 */
data class GetInvoiceIdResponse(

        @ApiField("receipt_id")
        var invoiceId: String? = null,

        @ApiField("receipt_short_id")
        var shortInvoiceId: String? = null

)
