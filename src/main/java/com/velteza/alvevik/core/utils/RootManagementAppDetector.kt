package com.velteza.alvevik.core.utils

import android.content.Context

object RootManagementAppDetector {
    /**
     * True when one of the known root-management apps is installed. A package that cannot be
     * looked up counts as not installed.
     */
    fun hasKnownRootManagementApps(context: Context): Boolean {
        val packageManager = context.packageManager
        return rootManagementPackages.any { packageName ->
            runCatching {
                packageManager.getPackageInfo(packageName, 0)
                true
            }.getOrDefault(false)
        }
    }

    private val rootManagementPackages = listOf(
        "com.topjohnwu.magisk",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.noshufou.android.su",
        "com.noshufou.android.su.elite",
        "com.thirdparty.superuser",
        "com.yellowes.su",
        "me.weishu.kernelsu",
    )
}
