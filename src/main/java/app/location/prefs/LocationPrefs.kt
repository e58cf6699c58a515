package app.location.prefs

import location.LocationTimeStore
import preferences.Preferences

internal class LocationPrefs(
    private val _prefs: Preferences,
) : LocationTimeStore {

    /**
     * Absent values read as -600000; the getter and setter share one group and key.
     */
    override var lastLocationTime: Long
        get() = _prefs.getLong(
            "OneSignal",
            "OS_LAST_LOCATION_TIME",
            -600000L,
        )
        set(value) = _prefs.saveLong(
            "OneSignal",
            "OS_LAST_LOCATION_TIME",
            value,
        )
}
