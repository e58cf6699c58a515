package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.j_2
import serialization.ApiField

/**
 * One response shape covers both outcomes: the status and error fields sit beside the session and
 * account fields, and every field is nullable with a null default, so a key absent from the body
 * is left null rather than failing the parse. Callers must therefore null-check whatever they
 * read. In firstErrorMessage only the first list of each map is looked at: if that list is empty,
 * the result falls through to messages (or null) even when a later key holds text.
 */
data class PasswordAuthenticationResponse(
    @ApiField("status") val status: Boolean? = null,
    @ApiField("code") val code: Int? = null,
    @ApiField("exit_code") val exitCode: Int? = null,
    @ApiField("error") val error: String? = null,
    @ApiField("messages") val messages: Map<String, List<String>>? = null,
    @ApiField("validation_errors") val validationErrors: Map<String, List<String>>? = null,
    @ApiField("update_channel_name") val updateChannelName: String? = null,
    @ApiField("member_id") val memberId: Long? = null,
    @ApiField("session_guid") val sessionGuid: String? = null,
    @ApiField("api_key") val apiKey: String? = null,
    @ApiField("authorization_code") val authorizationCode: String? = null,
    @ApiField("tracking_ttl") val trackingTtl: Long? = null,
    @ApiField("geofence_polygon_shape") val geofencePolygonShape: String? = null,
    @ApiField("geofence_polygon_size") val geofencePolygonSize: Long? = null,
    @ApiField("geofence_time_onsite_trigger_secs") val geofenceTimeOnsiteTriggerSecs: Long? = null,
    @ApiField("geofence_minimum_trigger_speed") val geofenceMinimumTriggerSpeed: Long? = null,
    @ApiField("is_subscription_past_due") val isSubscriptionPastDue: Boolean? = null,
    @ApiField("visited_departed_enabled") val visitedDepartedEnabled: String? = null,
    @ApiField("long_press_enabled") val longPressEnabled: String? = null,
    @ApiField("account_type_id") val accountTypeId: Long? = null,
    @ApiField("account_type_alias") val accountTypeAlias: String? = null,
    @ApiField("member_type") val memberType: String? = null,
    @ApiField("max_routes") val maxRoutes: Long? = null,
    @ApiField("routes_planned") val routesPlanned: Long? = null,
    @ApiField("preferred_units") val preferredUnits: String? = null,
    @ApiField("preferred_language") val preferredLanguage: String? = null,
    @ApiField("HIDE_ROUTED_ADDRESSES") val hideRoutedAddresses: String? = null,
    @ApiField("HIDE_VISITED_ADDRESSES") val hideVisitedAddresses: String? = null,
    @ApiField("HIDE_NONFUTURE_ROUTES") val hideNonfutureRoutes: String? = null,
    @ApiField("READONLY_USER") val readonlyUser: String? = null,
    @ApiField("auto_logout_ts") val autoLogoutTs: Long? = null,
    @ApiField("account_expires_timestamp") val accountExpiresTimestamp: Long? = null,
    @ApiField("account_past_due") val accountPastDue: Boolean? = null,
    @ApiField("last_active_timestamp") val lastActiveTimestamp: Long? = null,
    @ApiField("licensed_modules") val licensedModules: List<String>? = null,
    @ApiField("custom_data") val customData: j_2? = null,
) {
    /** Returns the error, else the first validation error, else the first message. */
    fun firstErrorMessage(): String? =
        error
            ?: validationErrors?.values?.firstOrNull()?.firstOrNull()
            ?: messages?.values?.firstOrNull()?.firstOrNull()
}
