/*
 * Builds a static-map URL by joining the base URL with its trailing slashes removed, a fixed path,
 * the route id and a light or dark preset query parameter. A null or blank id yields null instead.
 */
package com.velteza.alvevik.feature.routelist.impl.data

import com.velteza.alvevik.core.network.R4MEndpoints
import javax.inject.Inject

class StaticMapUrlBuilderImpl @Inject constructor() : StaticMapUrlBuilder {
    override fun forRoute(
        routeId: String?,
        isDarkMode: Boolean,
        cacheToken: Long?,
    ): String? {
        if (routeId.isNullOrBlank()) return null
        return buildString {
            append(R4MEndpoints.whBaseUrl.trimEnd('/'))
            append(PATH)
            append(routeId)
            append("?preset=")
            append(if (isDarkMode) PRESET_DARK else PRESET_LIGHT)
            // Cache-buster, appended only when a token is known.
            if (cacheToken != null) append("&t=$cacheToken")
        }
    }

    private companion object {
        const val PATH = "/modules/api/v5.0/static-map/generate/"
        const val PRESET_LIGHT = "mobile_light"
        const val PRESET_DARK = "mobile_dark"
    }
}
