/*
 * Parsed SAML login reply; redirectTo stays null if Gson finds no redirect_to key.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class SamlLoginResponse(
    @field:SerializedName("redirect_to")
    val redirectTo: String?,
)
