/*
 * Lists the gradual-release features, each carrying the string used on the wire. The
 * SerializedName on each constant matches that string, so Gson and fromString accept the same
 * values.
 */
package com.velteza.alvevik.data.gradualrelease

import com.google.gson.annotations.SerializedName
enum class GradualReleaseFeatureName(val featureName: String) {

    @SerializedName(value = "UNKONWN")
    UNKNOWN("UNKONWN"),

    @SerializedName(value = "spanner_route_status")
    SPANNER_ROUTE_STATUS("spanner_route_status"),

    @SerializedName(value = "orders_map")
    ORDERS_MAP("orders_map"),

    @SerializedName(value = "telematics_connections")
    TELEMATICS_CONNECTIONS("telematics_connections"),

    @SerializedName(value = "switch_to_wh")
    SWITCH_TO_W("switch_to_wh"),

    @SerializedName(value = "switch_to_orders_platform_api")
    SWITCH_TO_ORDERS_PLATFORM_API("switch_to_orders_platform_api"),
    ;

    /**
     * Returns the wire name, the same value as the SerializedName annotation, rather than the constant
     * name.
     */
    override fun toString(): String {
        return featureName
    }

    companion object {
        /**
         * Linear scan over entries comparing featureName exactly and case-sensitively, so an input
         * like "ORDERS_MAP" or any unmatched string yields UNKNOWN instead of throwing.
         */
        fun fromString(stringValue: String): GradualReleaseFeatureName {
            for (it in entries) {
                if (it.featureName == stringValue)
                    return it
            }
            return UNKNOWN
        }
    }
}
