/*
 * Has the same shape as AddBarcodeStatus: a single boolean read from the JSON key "status".
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class AdditionalStatus(@SerializedName("status")val status: Boolean)
