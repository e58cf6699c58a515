package com.velteza.alvevik.feature.route.api.imagery

import com.velteza.alvevik.feature.route.api.signer.GoogleStreetViewSigner
import com.google.maps.android.compose.MapType

/**
 * Builders for Google Static Maps and Street View image URLs.
 *
 * Each public function returns a ready-to-load, **signed** URL.
 *
 * Signing: the `&signature=` digest is the LAST query param, computed by
 * [GoogleStreetViewSigner] over the unsigned path + query (no scheme/host).
 */
object GoogleMapImageUrls {

    private const val HOST = "https://maps.googleapis.com"
    private const val DEFAULT_SIZE = "600x600"

    /**
     * Builds the unsigned `path?query` fragment, then appends `&signature=` (the
     * last param) computed over it.
     */
    private fun signed(pathAndQuery: StringBuilder.() -> Unit): String {
        // The fragment begins with the path, without scheme or host, and is the exact text the
        // signature covers.
        val unsigned = StringBuilder().apply(pathAndQuery).toString()
        // The signature goes last so every other param falls inside the signed text; a param
        // appended after it would be unsigned.
        return "$HOST$unsigned&signature=${GoogleStreetViewSigner.sign(unsigned)}"
    }

    /**
     * Types not listed here, NORMAL included, fall through to roadmap.
     */
    private fun MapType.toUrlValue(): String = when (this) {
        MapType.SATELLITE -> "satellite"
        MapType.HYBRID -> "hybrid"
        MapType.TERRAIN -> "terrain"
        else -> "roadmap"
    }

    /**
     * Google Static Maps request.
     *
     * @param useDarkStyle applies the custom [DARK_STATIC_MAP_STYLE_PARAMS] dark
     *   theme as explicit `&style=` params; it only takes effect for NORMAL and
     *   TERRAIN map types.
     */
    fun staticMap(
        lat: Double,
        lng: Double,
        mapType: MapType = MapType.NORMAL,
        size: String = DEFAULT_SIZE,
        useDarkStyle: Boolean = false,
    ): String {
        // For any other map type the dark style is dropped without notice.
        val useDark = useDarkStyle && (mapType == MapType.NORMAL || mapType == MapType.TERRAIN)
        return signed {
            append("/maps/api/staticmap")
            // Coordinates use Double's text form: 40.7 and -74.0 give center=40.7,-74.0, and
            // magnitudes below 0.001 print in E notation.
            append("?center=$lat,$lng")
            append("&zoom=17")
            append("&scale=2")
            append("&size=$size")
            append("&maptype=${mapType.toUrlValue()}")
            if (useDark) append(DARK_STATIC_MAP_STYLE_PARAMS)
            append("&client=YOUR_GOOGLE_MAPS_CLIENT_ID")
            append("&key=YOUR_GOOGLE_MAPS_API_KEY")
        }
    }

    // Google Street View request; return_error_code=true asks for an error
    // response instead of an image when no imagery is available.
    fun streetView(
        lat: Double,
        lng: Double,
        size: String = DEFAULT_SIZE,
    ): String {
        return signed {
            append("/maps/api/streetview")
            append("?size=$size")
            append("&location=$lat,$lng")
            append("&fov=90")
            append("&pitch=0")
            append("&source=outdoor")
            append("&heading=0")
            append("&return_error_code=true")
            append("&client=YOUR_GOOGLE_MAPS_CLIENT_ID")
            append("&key=YOUR_GOOGLE_MAPS_API_KEY")
        }
    }
}
