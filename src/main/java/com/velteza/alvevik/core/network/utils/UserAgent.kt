/*
 * Builds a User-Agent header value from the app name, Android release and device name.
 */
package com.velteza.alvevik.core.network.utils

import android.os.Build
import com.velteza.alvevik.core.utils.ApplicationUtils

public object UserAgent {
    public fun get(): String {
        val appName = ApplicationUtils.appName
        val deviceName = ApplicationUtils.deviceName
        val androidVersion = Build.VERSION.RELEASE

        // For example, appName "Demo", release "14" and device "Phone" give "Demo/5.7.2 (Linux;
        // Android 14; Phone)".
        return "$appName/5.7.2 (Linux; Android $androidVersion; $deviceName)"
    }
}
