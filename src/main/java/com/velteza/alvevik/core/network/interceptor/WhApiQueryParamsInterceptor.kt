/*
 * Appends the app version, build number and a phone-or-tablet device type as query parameters to
 * every request URL, skipping any whose value is blank. Package data is looked up lazily once per
 * instance and then cached. The device type is recomputed on each request, so configuration
 * changes are reflected.
 */
package com.velteza.alvevik.core.network.interceptor

import android.content.Context
import android.content.pm.PackageInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class WhApiQueryParamsInterceptor @Inject constructor(@ApplicationContext private val context: Context) : CoreNetworkQueryParamsInterceptor {

    private companion object {
        private const val APP_VERSION_PARAM = "app_version"
        private const val APP_BUILD_NUMBER_PARAM = "app_build_number"
        private const val DEVICE_TYPE_PARAM = "device_type"
        private const val DEVICE_TYPE_ANDROID_PHONE = "android_phone"
        private const val DEVICE_TYPE_ANDROID_TABLET = "android_tablet"
        private const val TABLET_MIN_WIDTH_DP = 600
    }

    private val packageInfo: PackageInfo? by lazy {
        // A failed lookup yields null, which leaves the version and build number blank so those
        // parameters are omitted.
        runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrNull()
    }

    private val appVersion: String? by lazy {
        // E.g. "2.14.0" becomes "2_14_0".
        packageInfo?.versionName?.replace(".", "_")
    }

    private val appBuildNumber: String by lazy {
        // longVersionCode combines versionCode and versionCodeMajor into one Long.
        packageInfo?.longVersionCode?.toString().orEmpty()
    }

    private fun HttpUrl.Builder.addQueryParameterIfNotBlank(
        name: String,
        value: String?,
    ): HttpUrl.Builder = apply {
        if (!value.isNullOrBlank()) {
            addQueryParameter(name, value)
        }
    }

    private fun deviceType(): String =
        if (context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) {
            DEVICE_TYPE_ANDROID_TABLET
        } else {
            DEVICE_TYPE_ANDROID_PHONE
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()
            .addQueryParameterIfNotBlank(APP_VERSION_PARAM, appVersion)
            .addQueryParameterIfNotBlank(APP_BUILD_NUMBER_PARAM, appBuildNumber)
            .addQueryParameterIfNotBlank(DEVICE_TYPE_PARAM, deviceType())
            .build()
        val updated = request.newBuilder().url(url).build()
        return chain.proceed(updated)
    }
}
