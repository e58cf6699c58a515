/*
 * Turns a tapped settings item and the current settings snapshot into the dialog state to show, or
 * null. The single create method dispatches on the item id to static builders on
 * SettingsDialogUiStateFactory. All but three of those builders receive the settings snapshot. The
 * navigation-app dialog is the only one that also pulls data from the injected manager.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.support

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsDialogUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId

/**
 * Builds dialog UI state from current settings.
 *
 * **Owns:** mapping each [SettingsItemId] to its dialog payload, or `null` when the item has no dialog.
 *
 * **Data:** [SettingsState] and [DefaultNavigationAppManager].
 */
class SettingsDialogStateFactory @Inject constructor(
    private val defaultNavigationAppManager: DefaultNavigationAppManager,
) {
    /**
     * Ids not matched below, such as APPEARANCE_SCREEN or CHANGE_PASSWORD, fall to else and return
     * null; destinationScreen and effectFor map those ids instead.
     */
    fun create(
        itemId: SettingsItemId,
        settings: SettingsState,
    ): SettingsDialogUiState? =
        when (itemId) {
            SettingsItemId.ROUTE_START_DATE -> SettingsDialogUiStateFactory.buildDatePicker(settings)
            SettingsItemId.ROUTE_START_TIME -> SettingsDialogUiStateFactory.buildTimePicker(settings)
            // Takes no settings, so the photo source dialog gets no input from the current state.
            SettingsItemId.ACCOUNT_PROFILE_PREVIEW -> SettingsDialogUiStateFactory.buildProfilePhotoSource()
            SettingsItemId.ROUTE_OPTIMIZATION_FOR -> SettingsDialogUiStateFactory.buildRouteOptimizationFor(settings)
            SettingsItemId.ROUTE_TRAVEL_MODE -> SettingsDialogUiStateFactory.buildRouteTravelMode(settings)
            SettingsItemId.ROUTE_END -> SettingsDialogUiStateFactory.buildRouteEnd(settings)
            SettingsItemId.MAXIMUM_ROUTES -> SettingsDialogUiStateFactory.buildMaximumRoutes(settings)
            SettingsItemId.MAXIMUM_STOPS -> SettingsDialogUiStateFactory.buildMaximumStops(settings)
            SettingsItemId.MARKER_CLUSTERING_THRESHOLD -> SettingsDialogUiStateFactory.buildClusteringThreshold(settings)
            SettingsItemId.MAXIMUM_DURATION -> SettingsDialogUiStateFactory.buildMaximumDuration(settings)
            // This is the only branch that uses the injected manager:
            // refreshAvailableNavigationApps runs on every create call for this id, and its result
            // is passed to the builder together with settings.
            SettingsItemId.NAVIGATION_APP -> SettingsDialogUiStateFactory.buildNavigationApp(
                settings,
                defaultNavigationAppManager.refreshAvailableNavigationApps(),
            )
            SettingsItemId.NAVIGATION_MODE -> SettingsDialogUiStateFactory.buildNavigationMode(settings)
            SettingsItemId.NAVIGATE_PRECISION -> SettingsDialogUiStateFactory.buildNavigatePrecision(settings)
            SettingsItemId.ROUTE_PREVIEW_MAP_TYPE -> SettingsDialogUiStateFactory.buildRoutePreviewMapType(settings)
            SettingsItemId.COLOR_SCHEME -> SettingsDialogUiStateFactory.buildColorScheme(settings)
            SettingsItemId.SHOW_SPEED_LIMIT -> SettingsDialogUiStateFactory.buildShowSpeedLimit(settings)
            SettingsItemId.GUIDANCE_LEVEL -> SettingsDialogUiStateFactory.buildGuidanceLevel(settings)
            SettingsItemId.VOICE -> SettingsDialogUiStateFactory.buildVoice(settings)
            // Both confirmation dialogs, this one and sign-out, are built without any settings
            // input.
            SettingsItemId.DELETE_ACCOUNT -> SettingsDialogUiStateFactory.buildDeleteAccountConfirmation()
            SettingsItemId.ACCOUNT_SIGN_OUT -> SettingsDialogUiStateFactory.buildSignOutConfirmation()
            else -> null
        }
}
