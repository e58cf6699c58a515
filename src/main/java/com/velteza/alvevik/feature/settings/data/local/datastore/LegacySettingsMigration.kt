/*
 * DataStore calls shouldMigrate with its current preferences and, while the completion flag is not
 * true, calls migrate. migrate copies those preferences, opens the legacy SharedPreferences file
 * and runs one private block per setting group against a single shared MutablePreferences. Each
 * block returns early when its legacy key is missing, maps the old integer or boolean code to the
 * new type, and writes it through a SettingsPreferenceKeys entry. The blocks run in a fixed order,
 * and the flag is written last, just before the result is returned.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import android.content.Context
import android.content.SharedPreferences
import com.velteza.alvevik.feature.settings.data.model.ProfileMapType
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigatePrecision
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigationMode
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteEnd
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteTravelMode
import com.velteza.alvevik.feature.settings.data.model.ProfileUnits
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * One-time migration of legacy SharedPreferences ("settingsUserPreferences")
 * into the new DataStore.
 *
 * Runs once per install (guarded by a flag in DataStore).
 * Best-effort: any individual key failure is caught so other keys still migrate.
 */
class LegacySettingsMigration(private val context: Context) : DataMigration<Preferences> {

    /**
     * Key strings here are looked up verbatim in the legacy file, so changing one makes its
     * contains check fail and that setting is silently skipped.
     */
    private companion object {
        // Legacy file name
        const val LEGACY_USER_PREFERENCES_FILE = "settingsUserPreferences"

        // Marker we write once migration has run
        val MIGRATED_FLAG = booleanPreferencesKey("legacy_settings_migrated_v1")

        // --- Distance units ---
        // Key: "keySettingsDisntnceUnit"
        // 0 => Miles/Feet
        // 1 => Kilometers/Meters
        const val LEGACY_KEY_DISTANCE_UNIT = "keySettingsDisntnceUnit"
        const val LEGACY_DISTANCE_UNIT_MILES = 0
        const val LEGACY_DISTANCE_UNIT_KILOMETERS = 1

        // --- Map type ---
        // Key: "KEY_SETTINGS_MAP_TYPE"
        // 0 default, 1 satellite, 2 hybrid, 3 terrain
        const val LEGACY_KEY_MAP_TYPE = "KEY_SETTINGS_MAP_TYPE"
        const val LEGACY_MAP_TYPE_NORMAL = 0
        const val LEGACY_MAP_TYPE_SATELLITE = 1
        const val LEGACY_MAP_TYPE_HYBRID = 2
        const val LEGACY_MAP_TYPE_TERRAIN = 3

        // --- Travel mode ---
        // Key: "keySettingsTravelMode"
        // 0 driving, 1 walking, 4 bicycling; anything else maps to driving
        const val LEGACY_KEY_TRAVEL_MODE = "keySettingsTravelMode"
        const val LEGACY_TRAVEL_MODE_DRIVING = 0
        const val LEGACY_TRAVEL_MODE_WALKING = 1
        const val LEGACY_TRAVEL_MODE_BICYCLING = 4

        // --- Avoid (legacy fused options) ---
        // Key: "keySettingsAvoid"
        // 0 = HIGHWAYS, 1 = MINIMIZE HIGHWAYS, 2 = TOLLS, 3 = MINIMIZE TOLLS,
        // 4 = NO RESTRICTIONS, 5 = TOLLS AND HIGHWAYS
        const val LEGACY_KEY_AVOID = "keySettingsAvoid"
        const val LEGACY_AVOID_NO_RESTRICTIONS = 4
        const val LEGACY_AVOID_HIGHWAYS = 0
        const val LEGACY_AVOID_MINIMIZE_HIGHWAYS = 1
        const val LEGACY_AVOID_TOLLS = 2
        const val LEGACY_AVOID_MINIMIZE_TOLLS = 3
        const val LEGACY_AVOID_TOLLS_AND_HIGHWAYS = 5

        // --- Route optimization for ---
        // Key: "keySettingsOptimizationFor"
        // 1 = TIME, 2 = TIME_WITH_TRAFFIC
        const val LEGACY_KEY_OPTIMIZATION_FOR = "keySettingsOptimizationFor"
        const val LEGACY_OPTIMIZATION_FOR_TIME = 1
        const val LEGACY_OPTIMIZATION_FOR_TIME_WITH_TRAFFIC = 2

        // --- Roundtrip / Lock last stop / Optimization enabled ---
        // Keys: "keySettingsRountrip" (sic), "keySettingsLastStop", "keySettingsOptimizationEnabled"
        const val LEGACY_KEY_ROUNDTRIP = "keySettingsRountrip"
        const val LEGACY_KEY_LASTSTOP = "keySettingsLastStop"
        const val LEGACY_KEY_OPTIMIZATION_ENABLED = "keySettingsOptimizationEnabled"

        // --- Navigation precision ---
        // Key: "KEY_SETTINGS_NAVIGATION_PRECISION"
        // 0 = GPS, 1 = ADDRESS
        const val LEGACY_KEY_NAVIGATION_PRECISION = "KEY_SETTINGS_NAVIGATION_PRECISION"
        const val LEGACY_NAVIGATION_PRECISION_GPS = 0
        const val LEGACY_NAVIGATION_PRECISION_ADDRESS = 1

        // --- In-app navigation mode ---
        // Key: "KEY_SETTINGS_INAPP_NAVIGATION_MODE"
        // 0 = single destination, 1 = continuous
        const val LEGACY_KEY_INAPP_NAVIGATION_MODE = "KEY_SETTINGS_INAPP_NAVIGATION_MODE"
        const val LEGACY_NAVIGATION_MODE_SINGLE = 0
        const val LEGACY_NAVIGATION_MODE_CONTINUOUS = 1

        // --- Booleans ---
        const val LEGACY_KEY_MARKER_CLUSTERING = "KEY_SETTINGS_MAP_MARKER_CLUSTERING"
        const val LEGACY_KEY_IMMERSIVE_ROUTE_VIEW = "KEY_SETTINGS_SHOW_NEW_ROUTE_VIEW"

        // Scanner
        const val LEGACY_KEY_SCANNER_CLOSE_CAMERA = "KEY_SETTINGS_CLOSE_CAMERA_SCREEN_AFTER_FIRST_BARCODE"
        const val LEGACY_KEY_SCANNER_SHOW_SCANNED_DATA = "KEY_SETTINGS_OPEN_SCANNED_LABELS_AFTER_CAMERA_SCREEN"
        const val LEGACY_KEY_SCANNER_PLAY_BEEP = "KEY_SETTINGS_BARCODE_PLAY_BEEP_SOUND"
    }

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        // A missing flag reads as null, and null != true, so an install that has never migrated
        // runs the migration; only a stored true skips it.
        return currentData[MIGRATED_FLAG] != true
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        // Starting from the current DataStore contents keeps every new-format value that has no
        // legacy counterpart, while each legacy key that is present overwrites its new one.
        val newPrefs = currentData.toMutablePreferences()

        // A missing file yields an empty SharedPreferences, so every contains check fails and only
        // the flag is written.
        val sp = context.getSharedPreferences(LEGACY_USER_PREFERENCES_FILE, Context.MODE_PRIVATE)

        // Wrap each block; never throw out of migrate()
        runCatching { migrateDistanceUnit(newPrefs, sp) }
        runCatching { migrateMapType(newPrefs, sp) }
        runCatching { migrateTravelMode(newPrefs, sp) }
        runCatching { migrateAvoid(newPrefs, sp) }
        runCatching { migrateOptimizationFor(newPrefs, sp) }
        // Route end reads three legacy keys together, because two separate legacy booleans decide
        // one new enum.
        runCatching { migrateRouteEnd(newPrefs, sp) }
        runCatching { migrateInAppNavigationMode(newPrefs, sp) }
        runCatching { migrateNavigationPrecision(newPrefs, sp) }

        // Booleans
        runCatching { migrateBoolean(newPrefs, sp, LEGACY_KEY_MARKER_CLUSTERING, SettingsPreferenceKeys.MARKER_CLUSTERING_ENABLED) }
        runCatching { migrateBoolean(newPrefs, sp, LEGACY_KEY_IMMERSIVE_ROUTE_VIEW, SettingsPreferenceKeys.IMMERSIVE_ROUTE_VIEW_ENABLED) }
        runCatching { migrateBoolean(newPrefs, sp, LEGACY_KEY_SCANNER_CLOSE_CAMERA, SettingsPreferenceKeys.LABEL_SCANNER_CLOSE_CAMERA_AFTER_FIRST_SCAN) }
        runCatching { migrateBoolean(newPrefs, sp, LEGACY_KEY_SCANNER_SHOW_SCANNED_DATA, SettingsPreferenceKeys.LABEL_SCANNER_SHOW_SCANNED_DATA_AFTER_CLOSING_CAMERA) }
        runCatching { migrateBoolean(newPrefs, sp, LEGACY_KEY_SCANNER_PLAY_BEEP, SettingsPreferenceKeys.LABEL_SCANNER_PLAY_BEEP_SOUND) }

        // Mark migrated
        newPrefs[MIGRATED_FLAG] = true
        // DataStore takes the returned Preferences as the migrated data.
        return newPrefs.toPreferences()
    }

    override suspend fun cleanUp() {
    }

    private fun migrateDistanceUnit(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_DISTANCE_UNIT)) return
        // The fallback here is never used, since contains was already checked; legacy 1 gives
        // METRIC, and 0 or any other code, for example 7, gives IMPERIAL.
        val legacy = prefs.getInt(LEGACY_KEY_DISTANCE_UNIT, LEGACY_DISTANCE_UNIT_MILES)
        val units = when (legacy) {
            LEGACY_DISTANCE_UNIT_KILOMETERS -> ProfileUnits.METRIC
            else -> ProfileUnits.IMPERIAL
        }
        SettingsPreferenceKeys.UNITS.put(target, units)
    }

    private fun migrateMapType(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_MAP_TYPE)) return
        val legacy = prefs.getInt(LEGACY_KEY_MAP_TYPE, LEGACY_MAP_TYPE_NORMAL)
        val mapped = when (legacy) {
            LEGACY_MAP_TYPE_SATELLITE -> ProfileMapType.SATELLITE
            LEGACY_MAP_TYPE_HYBRID -> ProfileMapType.HYBRID
            LEGACY_MAP_TYPE_TERRAIN -> ProfileMapType.TERRAIN
            else -> ProfileMapType.DEFAULT
        }
        // One legacy value seeds both the main map type and the route preview map type; for
        // example, legacy 2 writes HYBRID to both keys.
        SettingsPreferenceKeys.MAP_TYPE.put(target, mapped)
        SettingsPreferenceKeys.ROUTE_PREVIEW_MAP_TYPE.put(target, mapped)
    }

    private fun migrateTravelMode(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_TRAVEL_MODE)) return
        // A legacy 2 or 3 matches neither branch below and so is written as DRIVING.
        val legacy = prefs.getInt(LEGACY_KEY_TRAVEL_MODE, LEGACY_TRAVEL_MODE_DRIVING)
        val mode = when (legacy) {
            LEGACY_TRAVEL_MODE_WALKING -> ProfileRouteTravelMode.WALKING
            LEGACY_TRAVEL_MODE_BICYCLING -> ProfileRouteTravelMode.BICYCLING
            else -> ProfileRouteTravelMode.DRIVING
        }
        SettingsPreferenceKeys.DEFAULT_ROUTE_TRAVEL_MODE.put(target, mode)
    }

    private fun migrateAvoid(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_AVOID)) return
        val legacy = prefs.getInt(LEGACY_KEY_AVOID, LEGACY_AVOID_NO_RESTRICTIONS)
        // The six fused codes split into two flags: 5 sets both, 0 and 1 set only highways, 2 and
        // 3 set only tolls, and 4 or an unknown code sets neither. The minimize variants become
        // plain avoids.
        val avoidHighways = legacy == LEGACY_AVOID_HIGHWAYS ||
            legacy == LEGACY_AVOID_MINIMIZE_HIGHWAYS ||
            legacy == LEGACY_AVOID_TOLLS_AND_HIGHWAYS
        val avoidTolls = legacy == LEGACY_AVOID_TOLLS ||
            legacy == LEGACY_AVOID_MINIMIZE_TOLLS ||
            legacy == LEGACY_AVOID_TOLLS_AND_HIGHWAYS
        // Both flags are written whenever the key exists, so a legacy 4 actively sets both to
        // false, even over values already in the DataStore.
        SettingsPreferenceKeys.AVOID_HIGHWAYS.put(target, avoidHighways)
        SettingsPreferenceKeys.AVOID_TOLLS.put(target, avoidTolls)
    }

    private fun migrateOptimizationFor(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_OPTIMIZATION_FOR)) return
        val legacy = prefs.getInt(
            LEGACY_KEY_OPTIMIZATION_FOR,
            LEGACY_OPTIMIZATION_FOR_TIME
        )
        // Legacy 2 stays 2, and any other code, including 1 and also 0 or 3, becomes 1; the value
        // is written as a plain Int.
        val mapped = when (legacy) {
            LEGACY_OPTIMIZATION_FOR_TIME_WITH_TRAFFIC -> 2
            else -> 1
        }
        SettingsPreferenceKeys.DEFAULT_ROUTE_OPTIMIZATION_FOR.put(target, mapped)
    }

    private fun migrateRouteEnd(target: MutablePreferences, prefs: SharedPreferences) {
        val hasRoundTrip = prefs.contains(LEGACY_KEY_ROUNDTRIP)
        val hasLockLast = prefs.contains(LEGACY_KEY_LASTSTOP)
        val hasOptEnabled = prefs.contains(LEGACY_KEY_OPTIMIZATION_ENABLED)
        // The block proceeds if any one of the three keys exists; the absent ones take the
        // getBoolean fallbacks below.
        if (!hasRoundTrip && !hasLockLast && !hasOptEnabled) return

        val roundTrip = prefs.getBoolean(LEGACY_KEY_ROUNDTRIP, true)
        val lockLast = prefs.getBoolean(LEGACY_KEY_LASTSTOP, false)
        val optEnabled = prefs.getBoolean(LEGACY_KEY_OPTIMIZATION_ENABLED, true)

        // Lock-last wins over roundtrip, so with both true the result is LOCK_LAST_STOP. If only
        // the optimization key exists, roundTrip falls back to true and ROUNDTRIP is written,
        // replacing whatever ROUTE_END held.
        val routeEnd = when {
            lockLast -> ProfileRouteEnd.LOCK_LAST_STOP
            roundTrip -> ProfileRouteEnd.ROUNDTRIP
            else -> ProfileRouteEnd.END_ANYWHERE
        }
        SettingsPreferenceKeys.ROUTE_END.put(target, routeEnd)
        // This is written even when only a route-end key was present, in which case the fallback
        // value true is stored.
        SettingsPreferenceKeys.OPTIMIZATION_ENABLED.put(target, optEnabled)
    }

    private fun migrateNavigationPrecision(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_NAVIGATION_PRECISION)) return
        // Legacy 0 becomes COORDINATES; 1 or any other code becomes ADDRESS.
        val legacy = prefs.getInt(LEGACY_KEY_NAVIGATION_PRECISION, LEGACY_NAVIGATION_PRECISION_ADDRESS)
        val mapped = when (legacy) {
            LEGACY_NAVIGATION_PRECISION_GPS -> ProfileNavigatePrecision.COORDINATES
            else -> ProfileNavigatePrecision.ADDRESS
        }
        SettingsPreferenceKeys.NAVIGATE_PRECISION.put(target, mapped)
    }

    private fun migrateInAppNavigationMode(target: MutablePreferences, prefs: SharedPreferences) {
        if (!prefs.contains(LEGACY_KEY_INAPP_NAVIGATION_MODE)) return
        // Legacy 0 becomes SINGLE_DESTINATION; 1 or any other code becomes CONTINUOUS.
        val legacy = prefs.getInt(LEGACY_KEY_INAPP_NAVIGATION_MODE, LEGACY_NAVIGATION_MODE_CONTINUOUS)
        val mapped = when (legacy) {
            LEGACY_NAVIGATION_MODE_SINGLE -> ProfileNavigationMode.SINGLE_DESTINATION
            else -> ProfileNavigationMode.CONTINUOUS
        }
        SettingsPreferenceKeys.NAVIGATION_MODE.put(target, mapped)
    }

    private fun migrateBoolean(
        target: MutablePreferences,
        prefs: SharedPreferences,
        legacyKey: String,
        newKey: BooleanSettingKey
    ) {
        // A key that is absent from the legacy file leaves the DataStore value, or its default,
        // untouched.
        if (!prefs.contains(legacyKey)) return
        // A legacy value stored with a non-boolean type makes getBoolean throw; the runCatching
        // wrapper in migrate catches this, and the next key still migrates.
        newKey.put(target, prefs.getBoolean(legacyKey, newKey.defaultValue))
    }
}
