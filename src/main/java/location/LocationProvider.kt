package location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

/**
 * Keeps the device's last known location for the address screens. [requestLocation] makes sure
 * location services are on (asking the user to turn them on with request code
 * [REQUEST_CODE_LOCATION_SETTINGS]) and then reads the location; listeners added through
 * [checkLocation] run once when a location arrives.
 */
class LocationProvider private constructor(context: Context) {

    private val appContext = context.applicationContext

    private val fusedClient = LocationServices.getFusedLocationProviderClient(appContext)

    private val listeners = mutableListOf<() -> Unit>()

    /** The last location read, or null while none has been read. */
    var location: Location? = null
        private set

    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Without the location permission nothing happens; the screens ask for it themselves.
     */
    fun requestLocation(activity: Activity?) {
        if (activity == null || !hasPermission()) return
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MS).build()
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(request).build())
            .addOnSuccessListener { readLocation() }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException && !activity.isFinishing) {
                    // The result comes back to the activity's onActivityResult, which asks again.
                    e.startResolutionForResult(activity, REQUEST_CODE_LOCATION_SETTINGS)
                }
            }
    }

    /**
     * Asks for the location again and runs [onLocation] once the location has been read.
     */
    fun checkLocation(activity: Activity, onLocation: () -> Unit) {
        synchronized(listeners) { listeners.add(onLocation) }
        requestLocation(activity)
    }

    /**
     * Called with the outcome of a permission request; [onDismissed] runs when the location
     * permission was granted, so the caller can go on and ask for the location.
     */
    fun onPermissionsResult(activity: Activity?, onDismissed: () -> Unit) {
        if (activity != null && hasPermission()) onDismissed()
    }

    @Suppress("MissingPermission")
    private fun readLocation() {
        if (!hasPermission()) return
        fusedClient.lastLocation.addOnSuccessListener { last ->
            if (last != null) {
                onLocation(last)
            } else {
                fusedClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                    .addOnSuccessListener { current -> if (current != null) onLocation(current) }
            }
        }
    }

    private fun onLocation(newLocation: Location) {
        location = newLocation
        val pending = synchronized(listeners) { listeners.toList().also { listeners.clear() } }
        pending.forEach { it() }
    }

    companion object {
        const val REQUEST_CODE_LOCATION_SETTINGS = 100
        private const val LOCATION_INTERVAL_MS = 10_000L

        @Volatile
        private var instance: LocationProvider? = null

        fun getInstance(context: Context): LocationProvider =
            instance ?: synchronized(this) {
                instance ?: LocationProvider(context).also { instance = it }
            }

        /** The shared provider; its [location] stays null until a location has been read. */
        fun from(context: Context): LocationProvider? = getInstance(context)
    }
}
