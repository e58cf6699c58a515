/*
 * Carries an arrival window as two optional Unix timestamps, from and to, which Gson reads from
 * JSON.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class DestinationTrackingArrivalItem(
    @SerializedName("from_unix_timestamp") val fromUnixTimestamp: Long? = null,
    @SerializedName("to_unix_timestamp") val toUnixTimestamp: Long? = null
)
