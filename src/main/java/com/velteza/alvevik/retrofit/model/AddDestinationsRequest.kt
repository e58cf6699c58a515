/*
 * Wraps a list of address entries under the JSON key "addresses". Each AddressItem maps its
 * camelCase properties to snake_case JSON keys through Gson's SerializedName. Both classes carry
 * @Keep, so Android's code shrinker keeps them in the build.
 */
package com.velteza.alvevik.retrofit.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
/**
 * Request body for adding addresses.
 */
@Keep
data class AddDestinationsRequest(@SerializedName("addresses")val addresses: List<AddressItem>) {

    /**
     * customFields is the only nullable property and defaults to null, so callers may leave it
     * out. Gson drops null fields from its output unless serializeNulls is turned on.
     */
    @Keep
    data class AddressItem(
        @SerializedName("address")val address: String,
        @SerializedName("alias")val alias: String,
        @SerializedName("curbside_lat")val curbsideLat: Double,
        @SerializedName("curbside_lng")val curbsideLng: Double,
        @SerializedName("is_depot")val isDepot: Boolean,
        @SerializedName("lat")val lat: Double,
        @SerializedName("lng")val lng: Double,
        @SerializedName("order_id")val orderId: Long,
        @SerializedName("phone")val phone: String,
        @SerializedName("priority")val priority: Int,
        @SerializedName("sequence_no")val sequenceNo: Int,
        @SerializedName("address_stop_type")val addressStopType: String,
        @SerializedName("custom_fields")val customFields: JsonObject?=null
    )
}
