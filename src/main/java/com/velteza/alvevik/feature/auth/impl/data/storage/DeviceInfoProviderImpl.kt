/*
 * Reads the Android device ID from secure settings and the app's build number and version name
 * from its own package info. A missing value becomes an empty string, and so does an exception in
 * either package lookup.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import android.provider.Settings

/**
 * Production [DeviceInfoProvider] wrapping `android.provider.Settings` +
 * `PackageManager`.
 *
 * Never throws: any lookup failure returns the empty string.
 */
class DeviceInfoProviderImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : DeviceInfoProvider {

    override fun deviceId(): String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID,
    ).orEmpty()

    /**
     * The version code is a Long turned into text; for example, 4012 becomes "4012".
     */
    override fun appBuildNumber(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
    }.getOrDefault("")

    /**
     * Dots become underscores, so version name 2.5.1 yields 2_5_1; a null name yields an empty
     * string.
     */
    override fun appVersion(): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
            ?.replace(".", "_").orEmpty()
    }.getOrDefault("")
}
