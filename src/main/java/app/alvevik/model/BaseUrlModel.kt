/*
 * Holds two base URLs, each defaulting to a value from R4MEndpoints.
 */
package app.alvevik.model

import com.velteza.alvevik.core.network.R4MEndpoints

data class BaseUrlModel(
    val urlMain: String = R4MEndpoints.getMainBaseUrl(),
    val urlWh: String = R4MEndpoints.getWhBaseUrl(),
)
