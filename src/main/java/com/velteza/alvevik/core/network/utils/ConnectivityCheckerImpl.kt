/*
 * Reports online only when the active network offers internet access and the system has validated
 * it; a missing service, network or capabilities object yields false.
 */
package com.velteza.alvevik.core.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import com.velteza.alvevik.core.utils.ConnectivityChecker

class ConnectivityCheckerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : ConnectivityChecker {
    override fun isOnline(): Boolean {
        val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        // INTERNET alone can hold behind a captive portal; VALIDATED means the system's own
        // connectivity check passed.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
