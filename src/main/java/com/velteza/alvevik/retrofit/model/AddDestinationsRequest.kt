package com.velteza.alvevik.retrofit.model

import serialization.Serializable2
import com.google.gson.m_2
import fieldnames.ApiField

/**
 * Request body for adding addresses.
 */
@Serializable2
data class AddDestinationsRequest(@ApiField("addresses")val addresses: List<AddressItem>) {

    /**
     * One entry in addresses. Every field except customFields has no default, so callers must
     * supply each value, even for a depot; customFields defaults to null.
     */
    @Serializable2
    data class AddressItem(
        @ApiField("address")val address: String,
        @ApiField("alias")val alias: String,
        @ApiField("curbside_lat")val curbsideLat: Double,
        @ApiField("curbside_lng")val curbsideLng: Double,
        @ApiField("is_depot")val isDepot: Boolean,
        @ApiField("lat")val lat: Double,
        @ApiField("lng")val lng: Double,
        @ApiField("order_id")val orderId: Long,
        @ApiField("phone")val phone: String,
        @ApiField("priority")val priority: Int,
        @ApiField("sequence_no")val sequenceNo: Int,
        @ApiField("address_stop_type")val addressStopType: String,
        @ApiField("custom_fields")val customFields: m_2?=null
    )
}
