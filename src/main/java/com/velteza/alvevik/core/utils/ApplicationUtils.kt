/*
 * Supplies small app and device queries: a fixed app name, a display device name, and network and
 * tablet checks.
 */
package com.velteza.alvevik.core.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import java.util.Locale

object ApplicationUtils {

    val appName: String
        get() = "TripPlanner"

    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Case-sensitive prefix test, e.g. manufacturer "maker" and model "X1" give "Maker
            // X1", while model "maker X1" gives "Maker X1" without repeating the maker.
            return if (model.startsWith(manufacturer)) {
                model.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }
            } else {
                "${manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() }} $model"
            }
        }

    fun isOnline(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        // A null context or missing service yields false, as does any exception from the query.
        return try {
            cm.activeNetworkInfo?.isConnected == true
        } catch (_: Exception) {
            false
        }
    }

    fun isTablet(context: Context?): Boolean {
        // Infix and binds tighter than >=, so only the size bits are compared, and a null context
        // gives 0, which is below large.
        return (context?.resources?.configuration?.screenLayout ?: 0) and
                Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }


    const val CONTENT_FRAGMENT = "CONTENT_FRAGMENT"
}
