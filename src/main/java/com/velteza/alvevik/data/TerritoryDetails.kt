/*
 * Holds a territory that Gson reads as a shape type plus a list of coordinate strings. It can be
 * used as a point-in-territory test or turned into a shape for navigation. Both public methods
 * follow the same path: a null type or data gives false or null, and each shape branch validates
 * and parses its strings through the companion helpers. Any exception is logged and turned into
 * that same failure value. Coordinates are "lat,lng" strings: CIRCLE uses a centre and a radius,
 * RECT uses two corners, and POLY uses three or more points.
 */
package com.velteza.alvevik.data

import app.route.model.Territory2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import logging.AppLogger
import java.io.Serializable

class TerritoryDetails : Serializable {

    @SerializedName("type")
    var type: Type? = null
        private set

    @SerializedName("data")
    var data: List<String>? = null
        private set

    /**
     * Returns true only when the point lies inside well-formed territory data. Malformed data,
     * UNKNOWN or a thrown exception all give false.
     */
    fun isLatLngInsideTerritory(lat: Double, lng: Double): Boolean {
        val territoryType = type ?: return false
        val territoryData = data ?: return false
        val latLng = LatLng(lat, lng)

        return runCatching {
            when (territoryType) {
                Type.CIRCLE -> {
                    // runCatching is inline, so the bare returns in these branches leave
                    // isLatLngInsideTerritory directly and skip the onFailure logging.
                    if (territoryData.size < 2) {
                        AppLogger.w(
                            "isLatLngInsideTerritory: invalid CIRCLE data size=%d data=%s",
                            territoryData.size,
                            territoryData
                        )
                        return false
                    }

                    // parseLatLng logs its own reason, so this early return adds no further log.
                    val center = parseLatLng(territoryData[0]) ?: return false
                    // Zero, negative or unparsable radius text is rejected; for example "0" or
                    // "-5" is logged and gives false.
                    val radius = parseDouble(territoryData[1])?.takeIf { it > 0.0 }
                    if (radius == null) {
                        AppLogger.w(
                            "isLatLngInsideTerritory: invalid CIRCLE radius=%s data=%s",
                            territoryData.getOrNull(1),
                            territoryData
                        )
                        return false
                    }

                    // SphericalUtil measures in metres, so the radius is read as metres. The
                    // comparison is strict, so a point exactly on the circle counts as outside.
                    SphericalUtil.computeDistanceBetween(center, latLng) < radius
                }

                Type.RECT -> {
                    if (territoryData.size < 2) {
                        AppLogger.w(
                            "isLatLngInsideTerritory: invalid RECT data size=%d data=%s",
                            territoryData.size,
                            territoryData
                        )
                        return false
                    }

                    val southWest = parseLatLng(territoryData[0]) ?: return false
                    val northEast = parseLatLng(territoryData[1]) ?: return false
                    // Building the bounds through the builder rather than the LatLngBounds
                    // constructor means corners given in swapped order still form a box instead of
                    // throwing.
                    LatLngBounds.Builder()
                        .include(southWest)
                        .include(northEast)
                        .build()
                        .contains(latLng)
                }

                Type.POLY -> {
                    // Unparsable points are dropped, not fatal; for example, four strings with one
                    // bad entry still give a three-point polygon.
                    val polygon = parsePolygon(territoryData)
                    if (polygon.size < 3) {
                        AppLogger.w(
                            "isLatLngInsideTerritory: invalid POLY points=%d data=%s",
                            polygon.size,
                            territoryData
                        )
                        return false
                    }
                    // The true argument makes PolyUtil treat edges as geodesic, following
                    // great-circle arcs between vertices.
                    PolyUtil.containsLocation(latLng, polygon, true)
                }

                Type.UNKNOWN -> false
            }
        }.onFailure { error ->
            AppLogger.e(
                error,
                "isLatLngInsideTerritory parse error. type=%s data=%s",
                territoryType,
                territoryData
            )
        }.getOrDefault(false)
    }

    /**
     * Builds a Territory2 shape for navigation, returning null for missing, malformed or UNKNOWN
     * data. Unlike the check above, it also logs a null type or null data.
     */
    fun toNavigationDetails(): Territory2.TerritoryShape? {
        val territoryType = type
        if (territoryType == null) {
            AppLogger.w("toNavigationDetails: type is null. data=%s", data)
            return null
        }

        val territoryData = data
        if (territoryData == null) {
            AppLogger.w("toNavigationDetails: data is null. type=%s", territoryType)
            return null
        }

        return runCatching {
            when (territoryType) {
                Type.CIRCLE -> {
                    // return@runCatching null ends the lambda successfully, so getOrNull yields
                    // null without the error log; only thrown exceptions reach onFailure.
                    if (territoryData.size < 2) {
                        AppLogger.w(
                            "toNavigationDetails: invalid CIRCLE data size=%d data=%s",
                            territoryData.size,
                            territoryData
                        )
                        return@runCatching null
                    }

                    val center = parseLatLng(territoryData[0]) ?: return@runCatching null
                    val radius = parseDouble(territoryData[1])?.takeIf { it > 0.0 }
                    if (radius == null) {
                        AppLogger.w(
                            "toNavigationDetails: invalid CIRCLE radius=%s data=%s",
                            territoryData.getOrNull(1),
                            territoryData
                        )
                        return@runCatching null
                    }

                    // The radius is passed unchanged, already known to be positive.
                    Territory2.TerritoryShape.CircleShape(center, radius)
                }

                Type.RECT -> {
                    if (territoryData.size < 2) {
                        AppLogger.w(
                            "toNavigationDetails: invalid RECT data size=%d data=%s",
                            territoryData.size,
                            territoryData
                        )
                        return@runCatching null
                    }

                    val southWest = parseLatLng(territoryData[0]) ?: return@runCatching null
                    val northEast = parseLatLng(territoryData[1]) ?: return@runCatching null
                    // The corners go in as a (southWest, northEast) pair exactly as written,
                    // without the reordering the builder gives in isLatLngInsideTerritory.
                    Territory2.TerritoryShape.RectangleShape(Pair(southWest, northEast))
                }

                Type.POLY -> {
                    val polygon = parsePolygon(territoryData)
                    if (polygon.size < 3) {
                        AppLogger.w(
                            "toNavigationDetails: invalid POLY points=%d data=%s",
                            polygon.size,
                            territoryData
                        )
                        return@runCatching null
                    }
                    Territory2.TerritoryShape.PolygonShape(polygon)
                }

                Type.UNKNOWN -> null
            }
        }.onFailure { error ->
            AppLogger.e(
                error,
                "toNavigationDetails parse error. type=%s data=%s",
                territoryType,
                territoryData
            )
        }.getOrNull()
    }

    /**
     * Type prints as its raw name, for example TerritoryDetails{type=circle, data=[52.1,4.3,
     * 500]}.
     */
    override fun toString(): String {
        return "TerritoryDetails{" +
                "type=" + type + ", data=" + data +
                "}"
    }

    /**
     * toString returns the lower-case raw name, which appears in log messages and in
     * TerritoryDetails.toString.
     */
    enum class Type(private val rawName: String) {
        CIRCLE("circle"),
        RECT("rect"),
        POLY("poly"),
        UNKNOWN("unknown");

        override fun toString(): String = rawName
    }

    private companion object {
        const val COORDS_SEPARATOR = ","

        /**
         * Trims whitespace, then returns null for null, blank or non-numeric text; for example "
         * 12.5 " gives 12.5 and "abc" gives null.
         */
        fun parseDouble(raw: String?): Double? {
            val value = raw?.trim().orEmpty()
            if (value.isEmpty()) return null
            return value.toDoubleOrNull()
        }

        /**
         * Splits only at the first comma. "52.1, 4.3" gives LatLng(52.1, 4.3), but "1,2,3" leaves
         * "2,3" as the longitude, which fails to parse and returns null.
         */
        fun parseLatLng(raw: String?): LatLng? {
            val value = raw?.trim().orEmpty()
            if (value.isEmpty()) {
                AppLogger.w("parseLatLng: raw is empty")
                return null
            }

            val coordinates = value.split(COORDS_SEPARATOR, limit = 2)
            if (coordinates.size < 2) {
                AppLogger.w("parseLatLng: invalid format '%s' (expected 'lat,lng')", raw)
                return null
            }

            val latitude = parseDouble(coordinates[0])
            if (latitude == null) {
                AppLogger.w("parseLatLng: invalid lat in '%s'", raw)
                return null
            }

            val longitude = parseDouble(coordinates[1])
            if (longitude == null) {
                AppLogger.w("parseLatLng: invalid lng in '%s'", raw)
                return null
            }

            // LatLng clamps latitude to -90..90 and wraps longitude into -180..180, so
            // out-of-range numbers are adjusted rather than rejected.
            return LatLng(latitude, longitude)
        }

        /**
         * Keeps the input order of the valid points and logs each point it skips.
         */
        fun parsePolygon(rawPoints: List<String>): List<LatLng> {
            return rawPoints.mapNotNull { point ->
                val parsed = parseLatLng(point)
                if (parsed == null) {
                    AppLogger.w("parsePolygon: skip invalid point '%s'", point)
                }
                parsed
            }
        }
    }
}
