/*
 * One Pusher subscription: a token, a reassignable channel name and its event names.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

data class PusherChannelItem(
    @SerializedName("token")
    val token: String,
    @SerializedName("channel")
    var channel: String,
    @SerializedName("events")
    val events: List<String>
)
