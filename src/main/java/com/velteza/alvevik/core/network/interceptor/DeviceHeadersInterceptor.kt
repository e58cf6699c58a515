package com.velteza.alvevik.core.network.interceptor

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches device context to requests:
 * - `X-Device-Id`: the device identifier, when not blank.
 * - `X-Device-Location` (`lat,lng`) + `X-Device-Altitude`: the last known location,
 *   only for paths accepted by [DeviceLocationPolicy] and only when a location is available.
 */
class DeviceHeadersInterceptor(
    private val deviceContext: DeviceContextProvider,
) : Interceptor {

    public override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        // A blank id leaves any X-Device-Id already on the request in place.
        deviceContext.deviceId
            .takeIf(String::isNotBlank)
            ?.let { builder.header(DEVICE_ID_HEADER, it) }

        // Only the encoded path is checked, so query parameters never decide this.
        if (DeviceLocationPolicy.sendsDeviceLocation(request.url.encodedPath)) {
            // Location and altitude are set together or not at all; with no location neither
            // header is added.
            deviceContext.location?.let { location ->
                builder.header(DEVICE_LOCATION_HEADER, locationHeaderValue(location))
                builder.header(DEVICE_ALTITUDE_HEADER, altitudeHeaderValue(location))
            }
        }

        return chain.proceed(builder.build())
    }

    companion object {
        const val DEVICE_ID_HEADER = "X-Device-Id"
        const val DEVICE_LOCATION_HEADER = "X-Device-Location"
        const val DEVICE_ALTITUDE_HEADER = "X-Device-Altitude"

        /**
         * Example: latitude 40.5 and longitude -73.25 give "40.5,-73.25".
         */
        @JvmStatic
        fun locationHeaderValue(location: DeviceLocation): String =
            "${location.latitude},${location.longitude}"

        /**
         * Example: altitude 12.0 gives "12.0".
         */
        @JvmStatic
        fun altitudeHeaderValue(location: DeviceLocation): String =
            location.altitude.toString()
    }
}
