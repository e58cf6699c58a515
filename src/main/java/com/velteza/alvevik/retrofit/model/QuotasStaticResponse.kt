/*
 * Maps the "data" array of a JSON object onto a list of Quota values.
 */
package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.data.Quota
import com.google.gson.annotations.SerializedName
data class QuotasStaticResponse(@SerializedName("data") val quotes : List<Quota>)
