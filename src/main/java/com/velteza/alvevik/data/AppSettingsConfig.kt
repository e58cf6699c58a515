package com.velteza.alvevik.data

import java.io.Serializable
import serialization.ApiField

class AppSettingsConfig : ConfigBase(), Serializable {
    @ApiField(value = "use_retrofit")
    private var useRetrofit: String? = null

    /**
     * Field stays null when use_retrofit is absent; checkBooleanString decides the result.
     */
    fun isRetrofitRequestAllowed() = checkBooleanString(useRetrofit)
}
