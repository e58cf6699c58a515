/*
 * Holds the JSON body of a password sign-in reply as Gson maps it, one nullable property per key,
 * so a key absent from the reply stays null. Besides session credentials, it carries account,
 * subscription, geofence and display settings. Several on/off settings arrive as strings rather
 * than Booleans, and some keys are upper-case in the JSON. The custom data is kept as a raw
 * JsonObject. The one method picks a single error text to show.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * firstErrorMessage checks error first, then validation errors, then messages. For each map it
 * reads only the first value in iteration order, and only that list's first entry. If that first
 * list is empty, it moves on to the next source rather than to later keys. For example, with error
 * null, validation errors {"email": [], "password": ["too short"]} and messages {"general":
 * ["failed"]}, it returns "failed", not "too short". It returns null when all three sources give
 * nothing.
 */
data class PasswordAuthenticationResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("code") val code: Int? = null,
    @SerializedName("exit_code") val exitCode: Int? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("messages") val messages: Map<String, List<String>>? = null,
    @SerializedName("validation_errors") val validationErrors: Map<String, List<String>>? = null,
    @SerializedName("update_channel_name") val updateChannelName: String? = null,
    @SerializedName("member_id") val memberId: Long? = null,
    @SerializedName("session_guid") val sessionGuid: String? = null,
    @SerializedName("api_key") val apiKey: String? = null,
    @SerializedName("authorization_code") val authorizationCode: String? = null,
    @SerializedName("tracking_ttl") val trackingTtl: Long? = null,
    @SerializedName("geofence_polygon_shape") val geofencePolygonShape: String? = null,
    @SerializedName("geofence_polygon_size") val geofencePolygonSize: Long? = null,
    @SerializedName("geofence_time_onsite_trigger_secs") val geofenceTimeOnsiteTriggerSecs: Long? = null,
    @SerializedName("geofence_minimum_trigger_speed") val geofenceMinimumTriggerSpeed: Long? = null,
    @SerializedName("is_subscription_past_due") val isSubscriptionPastDue: Boolean? = null,
    @SerializedName("visited_departed_enabled") val visitedDepartedEnabled: String? = null,
    @SerializedName("long_press_enabled") val longPressEnabled: String? = null,
    @SerializedName("account_type_id") val accountTypeId: Long? = null,
    @SerializedName("account_type_alias") val accountTypeAlias: String? = null,
    @SerializedName("member_type") val memberType: String? = null,
    @SerializedName("max_routes") val maxRoutes: Long? = null,
    @SerializedName("routes_planned") val routesPlanned: Long? = null,
    @SerializedName("preferred_units") val preferredUnits: String? = null,
    @SerializedName("preferred_language") val preferredLanguage: String? = null,
    @SerializedName("HIDE_ROUTED_ADDRESSES") val hideRoutedAddresses: String? = null,
    @SerializedName("HIDE_VISITED_ADDRESSES") val hideVisitedAddresses: String? = null,
    @SerializedName("HIDE_NONFUTURE_ROUTES") val hideNonfutureRoutes: String? = null,
    @SerializedName("READONLY_USER") val readonlyUser: String? = null,
    @SerializedName("auto_logout_ts") val autoLogoutTs: Long? = null,
    @SerializedName("account_expires_timestamp") val accountExpiresTimestamp: Long? = null,
    @SerializedName("account_past_due") val accountPastDue: Boolean? = null,
    @SerializedName("last_active_timestamp") val lastActiveTimestamp: Long? = null,
    @SerializedName("licensed_modules") val licensedModules: List<String>? = null,
    @SerializedName("custom_data") val customData: JsonObject? = null,
) {
    /** Returns the error, else the first validation error, else the first message. */
    fun firstErrorMessage(): String? =
        error
            ?: validationErrors?.values?.firstOrNull()?.firstOrNull()
            ?: messages?.values?.firstOrNull()?.firstOrNull()
}
