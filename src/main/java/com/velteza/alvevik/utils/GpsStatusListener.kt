/*
 * A lifecycle observer that registers a non-exported receiver for PROVIDERS_CHANGED_ACTION in
 * onStart and removes it in onStop, so checks run only between those two calls. A check runs once
 * at start and again on every provider-change broadcast, and each check fires at most one of the
 * two callbacks. With a null context nothing is registered and no callback ever fires.
 */
package com.velteza.alvevik.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the device location setting while the owner is started: when location is off, asks for
 * the permission first if it is missing, otherwise asks to turn GPS on.
 */
class GpsStatusListener(
    private val context: Context?,
    private val onLocationPermissionMissing: () -> Unit,
    private val onGpsDisabled: () -> Unit,
) : DefaultLifecycleObserver {

    /**
     * Guards onStop so that unregisterReceiver runs only after a registration, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private var registered = false

    private val providersChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkGpsStatus()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val context = context ?: return
        ContextCompat.registerReceiver(
            context,
            providersChangedReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        registered = true
        // Checks once right away, because the broadcast only reports later changes.
        checkGpsStatus()
    }

    override fun onStop(owner: LifecycleOwner) {
        if (registered) {
            context?.unregisterReceiver(providersChangedReceiver)
            registered = false
        }
    }

    private fun checkGpsStatus() {
        val context = context ?: return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            return
        }
        if (!context.hasLocationPermission()) {
            onLocationPermissionMissing()
        } else {
            onGpsDisabled()
        }
    }
}
