/*
 * Sends the device's current location to the server as a single GET request. updateMyLocation
 * builds a query-string URL from SendCurrentLocationRequestData, adds the User-Agent and
 * X-Client-Type headers, and passes the request to a RequestSender, whose result goes to the
 * caller's callback. The email comes from the "settingsUserAccount" settings store. clear stops
 * the one sender that every update goes through.
 */
package com.velteza.alvevik.repositories

import result.CoroutineResult
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.utils.UserAgent
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUtils
import com.velteza.alvevik.utils.ServerUrlUtil
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.TimeUtil
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData
import http.HttpMethod
import http.Request2
import java.net.URLEncoder
import request.RequestSender

class LocationRepository {

    /**
     * The store is read each time a URL is built. If device_email has not been saved, the email
     * parameter is sent as an empty string.
     */
    private val settings: Settings = Settings(
        RouteForMeApplication.getInstance(),
        "settingsUserAccount"
    )

    /**
     * Builds a GET URL with every field as a query parameter. The timezone offset and email are
     * URL-encoded; the other values are appended as they are. speed_unit is always "mph".
     */
    private fun getUpdateLocationRequestUrl(data: SendCurrentLocationRequestData): String {

        // device_type depends on isTablet: a tablet sends android_tablet, and any other device
        // sends android_phone. The timezone offset uses the one-argument URLEncoder.encode, which
        // uses the platform default charset, while the email is encoded explicitly as UTF-8.
        return ServerUrlUtil.getRequestUrl(16) +
                "?bearing=" + data.bearing +
                "&bearing_accuracy=" + data.bearingAccuracy +
                "&speed=" + data.devSpeed +
                "&speed_accuracy=" + data.speedAccuracy +
                "&lat=" + data.devLat +
                "&lng=" + data.devLon +
                "&altitude=" + data.altitude +
                "&accuracy=" + data.accuracy +
                "&device_type=" +
                (if (ApplicationUtils.isTablet(RouteForMeApplication.getInstance()))
                    "android_tablet"
                else
                    "android_phone") +
                "&member_id=" + AccountUtils.getMemberID() +
                "&route_id=" + data.routeID +
                "&device_timestamp=" + data.timestamp +
                "&device_timezone=" + TimeUtil.getTimezonePrettyPrint() +
                "&device_timezone_offset=" +
                URLEncoder.encode(TimeUtil.getTimezoneHoursMinutes()) +
                "&email=" + URLEncoder.encode(settings.getString("device_email", ""), "UTF-8") +
                "&vendor_name=" + AppUtils.getShortAppName() +
                "&format=json" +
                "&offline_mode=" + data.isOfflineMode +
                "&is_fake_location=" + data.isFakeLocation +
                "&calculated_speed=" + data.calculatedSpeed +
                "&speed_unit=mph" +
                "&route_started=" + data.isRouteStarted +
                "&app_version=" + AppUtils.getUnderscoredApplicationVersion(RouteForMeApplication.getInstance()) +
                "&app_build_number=" + AppUtils.getApplicationVersionCode(RouteForMeApplication.getInstance())
    }

    /**
     * One sender is created for each repository instance and is shared by all calls to
     * updateMyLocation.
     */
    private val requestSender = RequestSender.createInstance()

    fun clear() {
        requestSender.stop()
    }

    fun updateMyLocation(
        locationRequestData: SendCurrentLocationRequestData,
        onResult: (CoroutineResult<Any>) -> Unit
    ) {

        // The URL is built at call time, so member id, timezone, email and app version are their
        // current values, not values cached from an earlier call.
        val request = Request2.Builder(
            getUpdateLocationRequestUrl(locationRequestData),
            HttpMethod.GET
        )
            .addHeader("User-Agent", UserAgent.get())
            .addHeader("X-Client-Type", "Retrofit")
            .build()

        // The callback receives the result unchanged. The lambda ends with result.toString(), so
        // that string is the lambda's return value to sendRequest.
        requestSender.sendRequest(request) { result ->
            onResult(result)
            result.toString()
        }
    }
}
