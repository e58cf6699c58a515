/*
 * Builds a complete SettingsState from one DataStore Preferences snapshot by reading each field
 * through its entry in SettingsPreferenceKeys. For string keys, get falls back to the key's
 * default when nothing is stored, so an empty store still yields a filled state. One stored value
 * is converted after reading, and one field reports whether a value exists rather than the value
 * itself.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import com.velteza.alvevik.feature.settings.access.mapper.toProfileRouteOptimizationFor
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import androidx.datastore.preferences.core.Preferences

/**
 * Reads every field from the given snapshot only, so a caller needs a fresh Preferences to see
 * later writes. The default route optimization is stored in another form and mapped through
 * toProfileRouteOptimizationFor. The immersive view key is read twice: get alone cannot tell a
 * stored value equal to the default from an absent one, which isSet reveals.
 */
fun Preferences.toSettingsState(): SettingsState = SettingsState(
    isSystemThemeEnabled = SettingsPreferenceKeys.SYSTEM_THEME_ENABLED.get(this),
    themeMode = SettingsPreferenceKeys.THEME_MODE.get(this),
    units = SettingsPreferenceKeys.UNITS.get(this),
    timeFormat = SettingsPreferenceKeys.TIME_FORMAT.get(this),
    shouldCloseCameraAfterFirstLabelCodeScan = SettingsPreferenceKeys.LABEL_SCANNER_CLOSE_CAMERA_AFTER_FIRST_SCAN.get(this),
    shouldShowScannedDataAfterClosingCamera = SettingsPreferenceKeys.LABEL_SCANNER_SHOW_SCANNED_DATA_AFTER_CLOSING_CAMERA.get(this),
    shouldPlayBeepSoundWhenLabelCodeIsScanned = SettingsPreferenceKeys.LABEL_SCANNER_PLAY_BEEP_SOUND.get(this),
    firstName = SettingsPreferenceKeys.FIRST_NAME.get(this),
    lastName = SettingsPreferenceKeys.LAST_NAME.get(this),
    email = SettingsPreferenceKeys.EMAIL.get(this),
    profilePhotoPath = SettingsPreferenceKeys.PROFILE_PHOTO_PATH.get(this),
    subscriptionInfo = SettingsPreferenceKeys.SUBSCRIPTION_INFO.get(this),
    phoneNumber = SettingsPreferenceKeys.PHONE_NUMBER.get(this),
    defaultRouteStartDateMillis = SettingsPreferenceKeys.DEFAULT_ROUTE_START_DATE.get(this),
    defaultRouteStartTimeMinutes = SettingsPreferenceKeys.DEFAULT_ROUTE_START_TIME_MINUTES.get(this),
    defaultRouteTravelMode = SettingsPreferenceKeys.DEFAULT_ROUTE_TRAVEL_MODE.get(this),
    defaultRouteOptimizationFor = SettingsPreferenceKeys.DEFAULT_ROUTE_OPTIMIZATION_FOR.get(this).toProfileRouteOptimizationFor(),
    avoidHighways = SettingsPreferenceKeys.AVOID_HIGHWAYS.get(this),
    avoidTolls = SettingsPreferenceKeys.AVOID_TOLLS.get(this),
    isOptimizationEnabled = SettingsPreferenceKeys.OPTIMIZATION_ENABLED.get(this),
    routeEnd = SettingsPreferenceKeys.ROUTE_END.get(this),
    splitIntoMultipleRoutes = SettingsPreferenceKeys.SPLIT_INTO_MULTIPLE_ROUTES.get(this),
    maximumRoutes = SettingsPreferenceKeys.MAXIMUM_ROUTES.get(this),
    maximumStopsPerRoute = SettingsPreferenceKeys.MAXIMUM_STOPS_PER_ROUTE.get(this),
    maximumRouteDurationMinutes = SettingsPreferenceKeys.MAXIMUM_ROUTE_DURATION_MINUTES.get(this),
    isScheduleRoutesEnabled = SettingsPreferenceKeys.SCHEDULE_ROUTES_ENABLED.get(this),
    defaultNavigationAppPackageName = SettingsPreferenceKeys.DEFAULT_NAVIGATION_APP_PACKAGE_NAME.get(this),
    navigationMode = SettingsPreferenceKeys.NAVIGATION_MODE.get(this),
    navigatePrecision = SettingsPreferenceKeys.NAVIGATE_PRECISION.get(this),
    mapType = SettingsPreferenceKeys.MAP_TYPE.get(this),
    routePreviewMapType = SettingsPreferenceKeys.ROUTE_PREVIEW_MAP_TYPE.get(this),
    isLiveTrafficOverlayEnabled = SettingsPreferenceKeys.LIVE_TRAFFIC_OVERLAY_ENABLED.get(this),
    isMarkerClusteringEnabled = SettingsPreferenceKeys.MARKER_CLUSTERING_ENABLED.get(this),
    markerClusteringThreshold = SettingsPreferenceKeys.MARKER_CLUSTERING_THRESHOLD.get(this),
    showSpeedLimit = SettingsPreferenceKeys.SHOW_SPEED_LIMIT.get(this),
    colorScheme = SettingsPreferenceKeys.COLOR_SCHEME.get(this),
    isImmersiveRouteViewEnabled = SettingsPreferenceKeys.IMMERSIVE_ROUTE_VIEW_ENABLED.get(this),
    // True when a value for the immersive view has been stored explicitly
    isImmersiveRouteViewSet = SettingsPreferenceKeys.IMMERSIVE_ROUTE_VIEW_ENABLED.isSet(this),
    isSimplifiedDestinationMarkersEnabled = SettingsPreferenceKeys.SIMPLIFIED_DESTINATION_MARKERS.get(this),
    isVoiceGuidanceEnabled = SettingsPreferenceKeys.VOICE_GUIDANCE_ENABLED.get(this),
    guidanceLevel = SettingsPreferenceKeys.GUIDANCE_LEVEL.get(this),
    voice = SettingsPreferenceKeys.VOICE.get(this),
    isMuteButtonEnabled = SettingsPreferenceKeys.MUTE_BUTTON_ENABLED.get(this),
    isRouteComplianceEnabled = SettingsPreferenceKeys.ROUTE_COMPLIANCE_ENABLED.get(this),
)
