/*
 * Password change reply; status stays null when the server leaves it out.
 */
package com.velteza.alvevik.feature.changepassword.data.model

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(

    @SerializedName("status")
    val status: Boolean? = null,

    )
