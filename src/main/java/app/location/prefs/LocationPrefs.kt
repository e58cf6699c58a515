/*
 * Reads and stores the last location time as a long in the preferences service, under a fixed
 * store name and key.
 */
package app.location.prefs

import com.onesignal.location.internal.preferences.ILocationPreferencesService
import com.onesignal.core.internal.preferences.IPreferencesService

internal class LocationPrefs(
    private val _prefs: IPreferencesService,
) : ILocationPreferencesService {

    /**
     * The getter returns -600000 when nothing has been saved yet.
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
