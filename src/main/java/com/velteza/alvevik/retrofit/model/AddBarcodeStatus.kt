/*
 * Maps the JSON key "status" to a single boolean through Gson's SerializedName.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class AddBarcodeStatus(@SerializedName("status")val status: Boolean)
