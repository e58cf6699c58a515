/*
 * Declares the app's persisted settings as a fixed set of typed DataStore preference keys. Each
 * entry pairs a stored key name and type with a default value and an updater that writes the value
 * into a SettingsState. Booleans, strings, ints and longs each use their matching preference key
 * builder, and enum settings are stored under string keys. Updaters return a new state from copy
 * rather than changing the one passed in, so callers can apply keys one after another to build up
 * a complete state.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.velteza.alvevik.feature.settings.access.mapper.toProfileRouteOptimizationFor
import com.velteza.alvevik.feature.settings.data.model.ProfileColorScheme
import com.velteza.alvevik.feature.settings.data.model.ProfileGuidanceLevel
import com.velteza.alvevik.feature.settings.data.model.ProfileMapType
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigatePrecision
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigationMode
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteEnd
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteTravelMode
import com.velteza.alvevik.feature.settings.data.model.ProfileShowSpeedLimit
import com.velteza.alvevik.feature.settings.data.model.ProfileThemeMode
import com.velteza.alvevik.feature.settings.data.model.ProfileTimeFormat
import com.velteza.alvevik.feature.settings.data.model.ProfileUnits
import com.velteza.alvevik.feature.settings.data.model.ProfileVoice
import com.velteza.alvevik.feature.settings.data.model.SettingsState

/**
 * Each property holds one wrapper instance whose second constructor argument is that setting's
 * default; the trailing lambda receives the current state and the typed value and returns the
 * updated state.
 */
object SettingsPreferenceKeys {
    val SYSTEM_THEME_ENABLED = BooleanSettingKey(booleanPreferencesKey("system_theme_enabled"), true) { state, value ->
        state.copy(isSystemThemeEnabled = value)
    }

    /**
     * Enum settings use a stringPreferencesKey, so what persists is text rather than the enum
     * itself; renaming a constant in ProfileThemeMode or the other Profile enums changes which
     * text existing stored values would need to hold.
     */
    val THEME_MODE = EnumSettingKey(stringPreferencesKey("theme_mode"), ProfileThemeMode.LIGHT) { state, value ->
        state.copy(themeMode = value)
    }

    val UNITS = EnumSettingKey(stringPreferencesKey("units"), ProfileUnits.IMPERIAL) { state, value ->
        state.copy(units = value)
    }

    val TIME_FORMAT = EnumSettingKey(stringPreferencesKey("time_format"), ProfileTimeFormat.HOUR_12) { state, value ->
        state.copy(timeFormat = value)
    }

    /**
     * The quoted names are what DataStore stores values under, so renaming one leaves any value
     * already saved under the old name unread by this key, even if the Kotlin property name stays
     * the same.
     */
    val LABEL_SCANNER_CLOSE_CAMERA_AFTER_FIRST_SCAN =
        BooleanSettingKey(booleanPreferencesKey("label_scanner_close_camera_after_first_scan"), true) { state, value ->
            state.copy(shouldCloseCameraAfterFirstLabelCodeScan = value)
        }

    val LABEL_SCANNER_SHOW_SCANNED_DATA_AFTER_CLOSING_CAMERA =
        BooleanSettingKey(booleanPreferencesKey("label_scanner_show_scanned_data_after_closing_camera"), true) { state, value ->
            state.copy(shouldShowScannedDataAfterClosingCamera = value)
        }

    val LABEL_SCANNER_PLAY_BEEP_SOUND =
        BooleanSettingKey(booleanPreferencesKey("label_scanner_play_beep_sound"), true) { state, value ->
            state.copy(shouldPlayBeepSoundWhenLabelCodeIsScanned = value)
        }

    /**
     * Profile text fields default to an empty string, and each updater copies the value into its
     * state field unchanged.
     */
    val FIRST_NAME = StringSettingKey(stringPreferencesKey("first_name"), "") { state, value ->
        state.copy(firstName = value)
    }

    val LAST_NAME = StringSettingKey(stringPreferencesKey("last_name"), "") { state, value ->
        state.copy(lastName = value)
    }

    val EMAIL = StringSettingKey(stringPreferencesKey("email"), "") { state, value ->
        state.copy(email = value)
    }

    val PROFILE_PHOTO_PATH = StringSettingKey(stringPreferencesKey("profile_photo_path"), "") { state, value ->
        state.copy(profilePhotoPath = value)
    }

    val SUBSCRIPTION_INFO = StringSettingKey(stringPreferencesKey("subscription_info"), "") { state, value ->
        state.copy(subscriptionInfo = value)
    }

    val PHONE_NUMBER = StringSettingKey(stringPreferencesKey("phone_number"), "") { state, value ->
        state.copy(phoneNumber = value)
    }

    /**
     * Uses a long key because millisecond timestamps overflow Int: a current epoch time is around
     * 1.7e12, far above Int's limit of about 2.1e9. The default is -1L, so readers get -1 until a
     * value is written.
     */
    val DEFAULT_ROUTE_START_DATE = LongSettingKey(longPreferencesKey("default_route_start_date"), -1L) { state, value ->
        state.copy(defaultRouteStartDateMillis = value)
    }

    /**
     * Stored as a plain Int count of minutes with a default of -1, separate from the date key
     * above, so the date and the time of day are saved and restored independently.
     */
    val DEFAULT_ROUTE_START_TIME_MINUTES =
        IntSettingKey(intPreferencesKey("default_route_start_time_minutes"), -1) { state, value ->
            state.copy(defaultRouteStartTimeMinutes = value)
        }

    val DEFAULT_ROUTE_TRAVEL_MODE = EnumSettingKey(
        stringPreferencesKey("default_route_travel_mode"),
        ProfileRouteTravelMode.DRIVING,
    ) { state, value ->
        state.copy(defaultRouteTravelMode = value)
    }

    /**
     * The only updater that changes the value before storing it in the state: the raw Int, 1 by
     * default, passes through toProfileRouteOptimizationFor, so the field's type differs from the
     * stored type.
     */
    val DEFAULT_ROUTE_OPTIMIZATION_FOR =
        IntSettingKey(intPreferencesKey("default_route_optimization_for"), 1) { state, value ->
            state.copy(defaultRouteOptimizationFor = value.toProfileRouteOptimizationFor())
        }

    /**
     * Both avoid flags default to false and are independent keys, so either can be set without the
     * other.
     */
    val AVOID_HIGHWAYS = BooleanSettingKey(booleanPreferencesKey("avoid_highways"), false) { state, value ->
        state.copy(avoidHighways = value)
    }

    val AVOID_TOLLS = BooleanSettingKey(booleanPreferencesKey("avoid_tolls"), false) { state, value ->
        state.copy(avoidTolls = value)
    }

    val OPTIMIZATION_ENABLED = BooleanSettingKey(booleanPreferencesKey("optimization_enabled"), true) { state, value ->
        state.copy(isOptimizationEnabled = value)
    }

    val ROUTE_END = EnumSettingKey(
        stringPreferencesKey("route_end"),
        ProfileRouteEnd.END_ANYWHERE,
    ) { state, value ->
        state.copy(routeEnd = value)
    }

    /**
     * Splitting defaults to on, while the two limits below default to -1 until a value is written.
     */
    val SPLIT_INTO_MULTIPLE_ROUTES =
        BooleanSettingKey(booleanPreferencesKey("split_into_multiple_routes"), true) { state, value ->
            state.copy(splitIntoMultipleRoutes = value)
        }

    val MAXIMUM_ROUTES = IntSettingKey(intPreferencesKey("maximum_routes"), -1) { state, value ->
        state.copy(maximumRoutes = value)
    }

    val MAXIMUM_STOPS_PER_ROUTE =
        IntSettingKey(intPreferencesKey("maximum_stops_per_route"), -1) { state, value ->
            state.copy(maximumStopsPerRoute = value)
        }

    /**
     * The default of 480 minutes equals 8 hours (480 / 60).
     */
    val MAXIMUM_ROUTE_DURATION_MINUTES =
        IntSettingKey(intPreferencesKey("maximum_route_duration_minutes"), 480) { state, value ->
            state.copy(maximumRouteDurationMinutes = value)
        }

    val SCHEDULE_ROUTES_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("schedule_routes_enabled"), false) { state, value ->
            state.copy(isScheduleRoutesEnabled = value)
        }

    /**
     * Holds a package name as free text with an empty default, and no check against installed apps
     * happens here.
     */
    val DEFAULT_NAVIGATION_APP_PACKAGE_NAME =
        StringSettingKey(stringPreferencesKey("default_navigation_app_package_name"), "") { state, value ->
            state.copy(defaultNavigationAppPackageName = value)
        }

    val NAVIGATION_MODE = EnumSettingKey(
        stringPreferencesKey("navigation_mode"),
        ProfileNavigationMode.CONTINUOUS,
    ) { state, value ->
        state.copy(navigationMode = value)
    }

    val NAVIGATE_PRECISION = EnumSettingKey(
        stringPreferencesKey("navigate_precision"),
        ProfileNavigatePrecision.COORDINATES,
    ) { state, value ->
        state.copy(navigatePrecision = value)
    }

    val MAP_TYPE = EnumSettingKey(
        stringPreferencesKey("map_type"),
        ProfileMapType.DEFAULT,
    ) { state, value ->
        state.copy(mapType = value)
    }

    /**
     * Kept under its own key apart from MAP_TYPE; both default to ProfileMapType.DEFAULT, but
     * changing one never updates the other.
     */
    val ROUTE_PREVIEW_MAP_TYPE = EnumSettingKey(
        stringPreferencesKey("route_preview_map_type"),
        ProfileMapType.DEFAULT,
    ) { state, value ->
        state.copy(routePreviewMapType = value)
    }

    val LIVE_TRAFFIC_OVERLAY_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("live_traffic_overlay_enabled"), false) { state, value ->
            state.copy(isLiveTrafficOverlayEnabled = value)
        }

    val MARKER_CLUSTERING_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("marker_clustering_enabled"), true) { state, value ->
            state.copy(isMarkerClusteringEnabled = value)
        }

    /**
     * An Int threshold defaulting to 100, stored separately from the on/off flag above, so it
     * keeps its value while clustering is disabled.
     */
    val MARKER_CLUSTERING_THRESHOLD =
        IntSettingKey(intPreferencesKey("marker_clustering_threshold"), 100) { state, value ->
            state.copy(markerClusteringThreshold = value)
        }

    val COLOR_SCHEME = EnumSettingKey(
        stringPreferencesKey("color_scheme"),
        ProfileColorScheme.AUTO,
    ) { state, value ->
        state.copy(colorScheme = value)
    }

    /**
     * Defaults to ProfileShowSpeedLimit.ONLY_WHEN_SPEEDING, and the updater copies the enum into
     * the state unchanged.
     */
    val SHOW_SPEED_LIMIT = EnumSettingKey(
        stringPreferencesKey("show_speed_limit"),
        ProfileShowSpeedLimit.ONLY_WHEN_SPEEDING,
    ) { state, value ->
        state.copy(showSpeedLimit = value)
    }

    // Writing this setting also marks the immersive view choice as explicitly set.
    val IMMERSIVE_ROUTE_VIEW_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("immersive_route_view_enabled"), false) { state, value ->
            state.copy(
                isImmersiveRouteViewEnabled = value,
                isImmersiveRouteViewSet = true,
            )
        }

    /**
     * Simplified markers default to on, unlike the traffic overlay, which defaults to off.
     */
    val SIMPLIFIED_DESTINATION_MARKERS =
        BooleanSettingKey(booleanPreferencesKey("simplified_destination_markers"), true) { state, value ->
            state.copy(isSimplifiedDestinationMarkersEnabled = value)
        }

    val VOICE_GUIDANCE_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("voice_guidance_enabled"), true) { state, value ->
            state.copy(isVoiceGuidanceEnabled = value)
        }

    /**
     * The voice-related enum keys follow the same string-storage rule as the other enums, with
     * DEFAULT and ENGLISH_MALE as their fallbacks.
     */
    val GUIDANCE_LEVEL = EnumSettingKey(
        stringPreferencesKey("guidance_level"),
        ProfileGuidanceLevel.DEFAULT,
    ) { state, value ->
        state.copy(guidanceLevel = value)
    }

    val VOICE = EnumSettingKey(
        stringPreferencesKey("voice"),
        ProfileVoice.ENGLISH_MALE,
    ) { state, value ->
        state.copy(voice = value)
    }

    val MUTE_BUTTON_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("mute_button_enabled"), true) { state, value ->
            state.copy(isMuteButtonEnabled = value)
        }

    /**
     * Route compliance defaults to true and, like every key here, changes only its one state
     * field.
     */
    val ROUTE_COMPLIANCE_ENABLED =
        BooleanSettingKey(booleanPreferencesKey("route_compliance_enabled"), true) { state, value ->
            state.copy(isRouteComplianceEnabled = value)
        }
}
