/*
 * Reads the delete-account result flag, which defaults to false when absent.
 */
package com.velteza.alvevik.feature.settings.data.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("result") val result: Boolean = false
)
