package com.velteza.alvevik.feature.route.impl.address

import android.content.Intent
import androidx.core.net.toUri
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.settings.SettingsApi

/**
 * Builds the intent that opens a third-party navigation app with directions to an address: the
 * app's own navigation link for Google Maps and Waze, a geo: link for any other app.
 */
class AddressMapNavigationIntentBuilder(
    private val dataProvider: DataProvider,
    private val settingsApi: SettingsApi,
) {
    fun build(address: Address, navigationAppPackage: String): Intent {
        val latLng = address.latLng
        val destination = "${latLng.latitude},${latLng.longitude}"
        val uri = when (navigationAppPackage) {
            GOOGLE_MAPS_PACKAGE -> "google.navigation:q=$destination"
            WAZE_PACKAGE -> "waze://?ll=$destination&navigate=yes"
            else -> "geo:$destination?q=$destination"
        }
        return Intent(Intent.ACTION_VIEW, uri.toUri())
            .setPackage(navigationAppPackage)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private companion object {
        const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"
        const val WAZE_PACKAGE = "com.waze"
    }
}
