/*
 * Keys each notification entry to its Pusher channel settings.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

data class PusherChannelsResponse(
    @SerializedName("notifications")
    val notificationsMap: Map<String, PusherChannelItem>
)
