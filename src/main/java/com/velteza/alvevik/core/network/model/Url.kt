/*
 * Exposes the R4M_WH base URL string, read from R4MEndpoints.whBaseUrl when the object
 * initializes.
 */
package com.velteza.alvevik.core.network.model

import com.velteza.alvevik.core.network.R4MEndpoints

object Url {
    val R4M_WH: String = R4MEndpoints.whBaseUrl
}
