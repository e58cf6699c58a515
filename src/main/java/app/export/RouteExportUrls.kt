/*
 * Builds the CSV export download link for one route by taking the scheme and host of the
 * configured base URL and adding a fixed path and fixed query flags.
 */
package app.export

import android.net.Uri
import com.velteza.alvevik.core.network.R4MEndpoints

object RouteExportUrls {
    fun buildExportUrl(routeId: String): String {
        // Any path or query in the base URL is dropped, because only its scheme and authority are
        // carried over.
        val baseUri = Uri.parse(R4MEndpoints.getWhBaseUrl())
        return Uri.Builder()
            .scheme(baseUri.scheme)
            .authority(baseUri.authority)
            .appendPath("modules")
            .appendPath("api")
            .appendPath("routes")
            .appendPath("export")
            .appendQueryParameter("device_type", "android_phone")
            .appendQueryParameter("route_id", routeId)
            .appendQueryParameter("format", "csv")
            .appendQueryParameter("with_addresses", "true")
            .appendQueryParameter("download", "true")
            .appendQueryParameter("with_actual_data", "true")
            .build()
            .toString()
    }
}
