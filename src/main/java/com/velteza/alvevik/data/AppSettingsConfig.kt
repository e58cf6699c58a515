/*
 * Holds the use_retrofit setting that Gson reads from JSON, and turns its string into a boolean
 * through the base class check.
 */
package com.velteza.alvevik.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName
class AppSettingsConfig : ConfigBase(), Serializable {
    @SerializedName(value = "use_retrofit")
    private var useRetrofit: String? = null

    fun isRetrofitRequestAllowed() = checkBooleanString(useRetrofit)
}
