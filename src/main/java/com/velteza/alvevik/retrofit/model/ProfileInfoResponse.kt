/*
 * Support contacts and a route-sharing flag from the profile response; every field is nullable,
 * and enableRouteSharing is false unless the response sets it.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

data class ProfileInfoResponse(
    @SerializedName("support_email")
    val supportEmail: String? = null,

    @SerializedName("support_phone")
    val supportPhone:String? = null,

    @SerializedName("support_chat_url")
    val supportChatUrl:String? = null,

    @SerializedName("support_livechat_config")
    val supportLiveChatConfig: SupportLiveChatConfig? = null,

    @SerializedName("enable_route_sharing")
    val enableRouteSharing:Boolean? = false
) {
    /**
     * Nested live chat settings, where JSON keys license and group fill licenseNumber and
     * groupNumber.
     */
    data class SupportLiveChatConfig(

        @SerializedName("license")
        val licenseNumber:Long? = null,

        @SerializedName("group")
        val groupNumber:Int? = null,
    )
}
