package com.velteza.alvevik.feature.duplicateroute.api

import X3.r_2
import kotlinx.serialization.Serializable

object DuplicateRouteNavKeys {
    /**
     * Serializable so this key and its routeId can be encoded and restored.
     */
    @Serializable
    data class Main(val routeId: String) : r_2
}
