/*
 * Converts one SettingsState snapshot into the UI state for each settings screen; the functions
 * are pure and keep no state beyond the two top-level values below. toScreenUiState is the entry
 * point. It asks toScreenContent for the content of the current screen and, in two-pane mode, also
 * builds a category index from the same snapshot. Every screen builder assembles
 * SettingsBlockUiState lists from rows that are added only when their visibility flags allow, then
 * drops blocks that end up with no rows. The string and Int helpers at the end derive names,
 * subscription labels and segmented-control indices, and they must stay consistent with the
 * options the blocks present.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.mapper

import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.settings.R
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteEnd
import com.velteza.alvevik.feature.settings.data.model.ProfileThemeMode
import com.velteza.alvevik.feature.settings.data.model.ProfileTimeFormat
import com.velteza.alvevik.feature.settings.data.model.ProfileUnits
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.presentation.settings.model.MainSettingsScreenUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsBlockUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsFooterActionUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreen
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreenContentUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode
import com.velteza.alvevik.feature.settings.presentation.settings.support.availableRouteOptimizationForOptions
import com.velteza.alvevik.feature.settings.presentation.settings.support.availableRouteTravelModeOptions
import com.velteza.alvevik.feature.settings.presentation.settings.support.toClusteringThresholdUiText
import com.velteza.alvevik.feature.settings.presentation.settings.support.toMaximumRoutesUiText
import com.velteza.alvevik.feature.settings.presentation.settings.support.toMaximumStopsUiText
import com.velteza.alvevik.feature.settings.presentation.settings.support.toUiText
import com.velteza.alvevik.feature.settings.support.RouteEndPolicySupportMapper
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * A single shared instance, created once when this file's top-level declarations are initialized.
 * toDefaultRouteScreenContent uses it to derive the route-end policy shown as the ROUTE_END row
 * value.
 */
internal val routeEndPolicySupportMapper = RouteEndPolicySupportMapper()
/**
 * Most Action rows and several Toggle rows pass this minimum height. Rows that omit it, such as
 * the subscription row and the system theme toggle, get whatever default their item constructor
 * declares.
 */
internal val SettingsRowMinHeight = 64.dp

/**
 * forcedDarkMode is three-valued. It is null while the system theme is enabled, so nothing is
 * forced. Otherwise it is true only for ProfileThemeMode.DARK; for example, LIGHT with the system
 * theme off gives false. The index content is built only when isTwoPane is true, so single-pane
 * callers pay nothing for it. isInAppNavigationSelected defaults to true, which shows the
 * navigation-mode row rather than the precision row.
 */
fun SettingsState.toScreenUiState(
    currentScreen: SettingsScreen,
    defaultNavigationAppDisplayName: String,
    isInAppNavigationSelected: Boolean = true,
    isTwoPane: Boolean = false,
): MainSettingsScreenUiState = MainSettingsScreenUiState(
    currentScreen = currentScreen,
    screen = toScreenContent(
        settingsState = this,
        currentScreen = currentScreen,
        defaultNavigationAppDisplayName = defaultNavigationAppDisplayName,
        isInAppNavigationSelected = isInAppNavigationSelected,
    ),
    forcedDarkMode = if (isSystemThemeEnabled) null else themeMode == ProfileThemeMode.DARK,
    isTwoPane = isTwoPane,
    indexContent = if (isTwoPane) {
        // Built from the same snapshot as the screen content, so the index and the detail pane
        // cannot show different account or visibility data.
        toCategoryIndexContent(settingsState = this)
    } else {
        null
    },
)

/**
 * The when is used as an expression and must cover every SettingsScreen value, so adding a screen
 * fails to compile until a branch is added here. Only the NAVIGATION builder needs the display
 * name and the in-app selection; every other builder depends on the state alone.
 */
internal fun toScreenContent(
    settingsState: SettingsState,
    currentScreen: SettingsScreen,
    defaultNavigationAppDisplayName: String,
    isInAppNavigationSelected: Boolean,
): SettingsScreenContentUiState = when (currentScreen) {
    SettingsScreen.MAIN -> toMainScreenContent(settingsState)
    SettingsScreen.APPEARANCE -> toAppearanceScreenContent(settingsState)
    SettingsScreen.ACCOUNT -> toAccountScreenContent(settingsState)
    SettingsScreen.NAVIGATION -> toNavigationScreenContent(
        settingsState = settingsState,
        defaultNavigationAppDisplayName = defaultNavigationAppDisplayName,
        isInAppNavigationSelected = isInAppNavigationSelected,
    )

    SettingsScreen.DEFAULT_ROUTE -> toDefaultRouteScreenContent(settingsState)
}

/**
 * The filter removes empty blocks. In practice that can only be defaultSettingsBlock when its
 * section is hidden. accountBlock always contains the subscription row, and appearanceBlock always
 * contains the system theme toggle.
 */
internal fun toMainScreenContent(
    settingsState: SettingsState,
): SettingsScreenContentUiState = SettingsScreenContentUiState(
    title = UiText.of(R.string.profile_settings_title),
    blocks = listOf(
        accountBlock(settingsState),
        appearanceBlock(settingsState),
        defaultSettingsBlock(settingsState),
    ).filter { it.items.isNotEmpty() },
)

/**
 * Unlike the main screen, the appearance block here is replaced by a single row with the
 * APPEARANCE_SCREEN id that opens the appearance screen. The full appearance controls therefore
 * appear only through toAppearanceScreenContent. The account and default-settings blocks are the
 * same builders the main screen uses.
 */
internal fun toCategoryIndexContent(
    settingsState: SettingsState,
): SettingsScreenContentUiState = SettingsScreenContentUiState(
    title = UiText.of(R.string.profile_settings_title),
    blocks = listOf(
        accountBlock(settingsState),
        SettingsBlockUiState(
            items = listOf(
                SettingsItemUiState.Action(
                    id = SettingsItemId.APPEARANCE_SCREEN,
                    title = UiText.of(R.string.profile_appearance_section_title),
                    minHeight = SettingsRowMinHeight,
                ),
            ),
            title = UiText.of(R.string.profile_appearance_section_title),
        ),
        defaultSettingsBlock(settingsState),
    ).filter { it.items.isNotEmpty() },
)

/**
 * This reuses appearanceBlock and clears its title, because the screen title already uses the same
 * string resource. No empty-block filter is needed, since appearanceBlock always holds at least
 * the system theme toggle.
 */
internal fun toAppearanceScreenContent(
    settingsState: SettingsState,
): SettingsScreenContentUiState = SettingsScreenContentUiState(
    title = UiText.of(R.string.profile_appearance_section_title),
    blocks = listOf(appearanceBlock(settingsState).copy(title = null)),
)

/**
 * Without restricted access, this screen has no blocks and no sign-out footer. With access it
 * builds profile, password and account blocks. The profile block is never empty because the
 * preview row is always added, and the password block always has its single action. Only the
 * account block can be empty, when deletion is unavailable, and the filter then drops it.
 */
internal fun toAccountScreenContent(
    settingsState: SettingsState,
): SettingsScreenContentUiState = SettingsScreenContentUiState(
    title = UiText.of(R.string.profile_account_settings_title),
    blocks = if (!settingsState.canAccessRestrictedSettings) {
        emptyList()
    } else {
        listOf(
            SettingsBlockUiState(
                items = buildList {
                    add(
                        SettingsItemUiState.ProfilePreview(
                            id = SettingsItemId.ACCOUNT_PROFILE_PREVIEW,
                            photoPath = settingsState.profilePhotoPath,
                        ),
                    )
                    // The name row appears when either the first or the last name is non-blank.
                    // For example, first "Ana" with a blank last name shows "Ana", and two blank
                    // names add no row.
                    settingsState.toDisplayNameUiTextOrNull()?.let { displayName ->
                        add(
                            SettingsItemUiState.LabeledValue(
                                id = SettingsItemId.ACCOUNT_NAME,
                                label = UiText.of(R.string.profile_account_name_title),
                                value = displayName,
                            ),
                        )
                    }
                    settingsState.toEmailUiTextOrNull()?.let { email ->
                        add(
                            SettingsItemUiState.LabeledValue(
                                id = SettingsItemId.ACCOUNT_EMAIL,
                                label = UiText.of(R.string.profile_account_email_title),
                                value = email,
                            ),
                        )
                    }
                    // The phone number is checked for blank and then shown exactly as stored. It
                    // is not trimmed or reformatted here.
                    if (settingsState.phoneNumber.isNotBlank()) {
                        add(
                            SettingsItemUiState.LabeledValue(
                                id = SettingsItemId.ACCOUNT_PHONE,
                                label = UiText.of(R.string.profile_phone_number_title),
                                value = UiText.of(settingsState.phoneNumber),
                            ),
                        )
                    }
                },
                title = UiText.of(R.string.profile_account_profile_section_title),
            ),
            SettingsBlockUiState(
                items = listOf(
                    SettingsItemUiState.Action(
                        id = SettingsItemId.CHANGE_PASSWORD,
                        title = UiText.of(R.string.profile_change_password_title),
                        minHeight = SettingsRowMinHeight,
                    ),
                ),
                title = UiText.of(R.string.profile_account_password_section_title),
            ),
            SettingsBlockUiState(
                items = buildList {
                    if (settingsState.isDeleteAccountAvailable) {
                        add(
                            SettingsItemUiState.Action(
                                id = SettingsItemId.DELETE_ACCOUNT,
                                title = UiText.of(R.string.profile_delete_account_title),
                                minHeight = SettingsRowMinHeight,
                            ),
                        )
                    }
                },
                title = UiText.of(R.string.profile_account_account_section_title),
            ),
        ).filter { it.items.isNotEmpty() }
    },
    footerAction = if (!settingsState.canAccessRestrictedSettings) {
        null
    } else {
        // The footer uses the same access check as the blocks above, so sign-out appears exactly
        // when the account content does.
        SettingsFooterActionUiState(
            id = SettingsItemId.ACCOUNT_SIGN_OUT,
            text = UiText.of(R.string.profile_sign_out_title),
            style = VelteZaButtonStyle.NEUTRAL,
        )
    },
)

/**
 * The method block can hold up to three rows. Mode and precision are mutually exclusive because
 * one requires isInAppNavigationSelected and the other requires it to be false. If both the app
 * and mode flags are off, the block is empty and is filtered out. The map-display block always has
 * its three rows.
 */
internal fun toNavigationScreenContent(
    settingsState: SettingsState,
    defaultNavigationAppDisplayName: String,
    isInAppNavigationSelected: Boolean,
): SettingsScreenContentUiState = SettingsScreenContentUiState(
    title = UiText.of(R.string.profile_navigation_settings_title),
    blocks = listOf(
        SettingsBlockUiState(
            items = buildList {
                if (settingsState.isNavigationAppVisible) {
                    add(
                        SettingsItemUiState.Action(
                            id = SettingsItemId.NAVIGATION_APP,
                            title = UiText.of(R.string.profile_navigation_app_title),
                            value = UiText.of(defaultNavigationAppDisplayName).takeIf {
                                defaultNavigationAppDisplayName.isNotBlank()
                            } ?: UiText.empty(),
                            minHeight = SettingsRowMinHeight,
                        ),
                    )
                }
                // Precision below is gated by isNavigationAppVisible, not by
                // isNavigationModeVisible. Hiding the mode row does not hide precision when an
                // external app is selected.
                if (settingsState.isNavigationModeVisible && isInAppNavigationSelected) {
                    add(
                        SettingsItemUiState.Action(
                            id = SettingsItemId.NAVIGATION_MODE,
                            title = UiText.of(R.string.profile_navigation_mode_title),
                            value = settingsState.navigationMode.toUiText(),
                            minHeight = SettingsRowMinHeight,
                        ),
                    )
                }
                if (settingsState.isNavigationAppVisible && !isInAppNavigationSelected) {
                    add(
                        SettingsItemUiState.Action(
                            id = SettingsItemId.NAVIGATE_PRECISION,
                            title = UiText.of(R.string.profile_navigation_precision_title),
                            value = settingsState.navigatePrecision.toUiText(),
                            minHeight = SettingsRowMinHeight,
                        ),
                    )
                }
            },
            title = UiText.of(R.string.profile_navigation_method_section_title),
        ),
        SettingsBlockUiState(
            items = listOf(
                SettingsItemUiState.Toggle(
                    id = SettingsItemId.LIVE_TRAFFIC_OVERLAY,
                    title = UiText.of(R.string.profile_navigation_live_traffic_title),
                    subtitle = UiText.of(R.string.profile_navigation_live_traffic_description),
                    checked = settingsState.isLiveTrafficOverlayEnabled,
                ),
                SettingsItemUiState.Action(
                    id = SettingsItemId.COLOR_SCHEME,
                    title = UiText.of(R.string.profile_navigation_color_scheme_title),
                    value = settingsState.colorScheme.toUiText(),
                    minHeight = SettingsRowMinHeight,
                ),
                SettingsItemUiState.Action(
                    id = SettingsItemId.SHOW_SPEED_LIMIT,
                    title = UiText.of(R.string.profile_navigation_show_speed_limit_title),
                    value = settingsState.showSpeedLimit.toUiText(),
                    minHeight = SettingsRowMinHeight,
                ),
            ),
            title = UiText.of(R.string.profile_navigation_map_display_section_title),
        ),
    ).filter { it.items.isNotEmpty() },
)

/**
 * This builds three blocks: directions, optimization and multiple routes. The first and last can
 * be empty and are then filtered out. The optimization block always keeps its toggle and route-end
 * row.
 */
internal fun toDefaultRouteScreenContent(
    settingsState: SettingsState,
): SettingsScreenContentUiState = SettingsScreenContentUiState(
    title = UiText.of(R.string.profile_default_route_settings_title),
    blocks = listOf(
        SettingsBlockUiState(
            items = buildList {
                // A picker row is shown only when there is a real choice. If the support helper
                // returns zero or one option, the row is omitted rather than shown with nothing to
                // pick.
                if (settingsState.availableRouteOptimizationForOptions().size > 1) {
                    add(
                        SettingsItemUiState.Action(
                            id = SettingsItemId.ROUTE_OPTIMIZATION_FOR,
                            title = UiText.of(R.string.profile_default_route_optimization_for_title),
                            value = settingsState.defaultRouteOptimizationFor.toUiText(),
                            minHeight = SettingsRowMinHeight,
                        ),
                    )
                }
                if (settingsState.availableRouteTravelModeOptions().size > 1) {
                    add(
                        SettingsItemUiState.Action(
                            id = SettingsItemId.ROUTE_TRAVEL_MODE,
                            title = UiText.of(R.string.profile_default_route_travel_mode_title),
                            value = settingsState.defaultRouteTravelMode.toUiText(),
                            minHeight = SettingsRowMinHeight,
                        ),
                    )
                }
                // Both avoidance toggles share one availability flag, so they are always added or
                // omitted together.
                if (settingsState.isHighwayAndTollAvoidanceAvailable) {
                    add(
                        SettingsItemUiState.Toggle(
                            id = SettingsItemId.AVOID_HIGHWAYS,
                            title = UiText.of(R.string.profile_default_route_avoid_highways_title),
                            checked = settingsState.avoidHighways,
                        ),
                    )
                    add(
                        SettingsItemUiState.Toggle(
                            id = SettingsItemId.AVOID_TOLLS,
                            title = UiText.of(R.string.profile_default_route_avoid_tolls_title),
                            checked = settingsState.avoidTolls,
                        ),
                    )
                }
            },
            title = UiText.of(R.string.profile_default_route_section_directions),
        ),
        SettingsBlockUiState(
            items = listOf(
                SettingsItemUiState.Toggle(
                    id = SettingsItemId.ENABLE_OPTIMIZATION,
                    title = UiText.of(R.string.profile_default_route_enable_optimization_title),
                    subtitle = UiText.of(R.string.profile_default_route_enable_optimization_description),
                    checked = settingsState.isOptimizationEnabled,
                    minHeight = SettingsRowMinHeight,
                ),
                SettingsItemUiState.Action(
                    id = SettingsItemId.ROUTE_END,
                    title = UiText.of(R.string.profile_default_route_route_end_title),
                    value = routeEndPolicySupportMapper.toRouteEndPolicy(settingsState).toUiText(),
                    minHeight = SettingsRowMinHeight,
                ),
            ),
            title = UiText.of(R.string.profile_default_route_section_optimization),
        ),
        SettingsBlockUiState(
            items = buildList {
                // All three conditions must hold for the section to appear. For example, with
                // optimization on but routeEnd set to LOCK_LAST_STOP, nothing is added and the
                // whole block is filtered out.
                if (
                    settingsState.isMultipleRoutesSectionVisible &&
                    settingsState.isOptimizationEnabled &&
                    settingsState.routeEnd != ProfileRouteEnd.LOCK_LAST_STOP
                ) {
                    // In the subscription-gated case only the split toggle is shown. It is
                    // disabled, still reflects the stored value, and is flagged to open the
                    // subscription flow when clicked. The maximum-routes and maximum-stops rows
                    // are left out entirely.
                    if (settingsState.requiresSubscriptionForMultipleRoutes) {
                        add(
                            SettingsItemUiState.Toggle(
                                id = SettingsItemId.SPLIT_MULTIPLE_ROUTES,
                                title = UiText.of(R.string.profile_default_route_split_title),
                                subtitle = UiText.of(R.string.profile_default_route_split_description),
                                checked = settingsState.splitIntoMultipleRoutes,
                                isEnabled = false,
                                minHeight = SettingsRowMinHeight,
                                opensSubscriptionOnClick = true,
                            ),
                        )
                    } else {
                        add(
                            SettingsItemUiState.Toggle(
                                id = SettingsItemId.SPLIT_MULTIPLE_ROUTES,
                                title = UiText.of(R.string.profile_default_route_split_title),
                                subtitle = UiText.of(R.string.profile_default_route_split_description),
                                checked = settingsState.splitIntoMultipleRoutes,
                                minHeight = SettingsRowMinHeight,
                            ),
                        )
                        // The limit rows follow their own visibility flags but are enabled only
                        // while splitting is on. With splitIntoMultipleRoutes false they still
                        // appear, greyed out, with their stored values.
                        if (settingsState.isMaximumRoutesVisible) {
                            add(
                                SettingsItemUiState.Action(
                                    id = SettingsItemId.MAXIMUM_ROUTES,
                                    title = UiText.of(R.string.profile_default_route_maximum_routes_title),
                                    value = settingsState.maximumRoutes.toMaximumRoutesUiText(),
                                    isEnabled = settingsState.splitIntoMultipleRoutes,
                                    minHeight = SettingsRowMinHeight,
                                ),
                            )
                        }
                        if (settingsState.isMaximumStopsVisible) {
                            add(
                                SettingsItemUiState.Action(
                                    id = SettingsItemId.MAXIMUM_STOPS,
                                    title = UiText.of(R.string.profile_default_route_maximum_stops_title),
                                    value = settingsState.maximumStopsPerRoute.toMaximumStopsUiText(),
                                    isEnabled = settingsState.splitIntoMultipleRoutes,
                                    minHeight = SettingsRowMinHeight,
                                ),
                            )
                        }
                    }
                }
            },
            title = UiText.of(R.string.profile_default_route_section_multiple_routes),
        ),
    ).filter { it.items.isNotEmpty() },
)

/**
 * The summary row needs restricted access plus a non-blank name or email. Its title and subtitle
 * are produced by the two helpers below. The subscription row is always added, is disabled and has
 * no minimum height, so this block is never empty.
 */
internal fun accountBlock(
    settingsState: SettingsState,
): SettingsBlockUiState = SettingsBlockUiState(
    items = buildList {
        if (settingsState.canShowAccountSummary()) {
            add(
                SettingsItemUiState.AccountSummary(
                    id = SettingsItemId.ACCOUNT_SCREEN,
                    title = settingsState.toAccountSummaryTitleUiText(),
                    subtitle = settingsState.toAccountSummarySubtitleUiText(),
                    photoPath = settingsState.profilePhotoPath,
                ),
            )
        }
        // The subscription row's value comes from toSubscriptionUiText, which falls back to a
        // string resource when there is no usable subscription name.
        add(
            SettingsItemUiState.Action(
                id = SettingsItemId.ACCOUNT_SUMMARY,
                title = UiText.of(R.string.profile_subscription_title),
                value = settingsState.toSubscriptionUiText(),
                isEnabled = false,
            ),
        )
    },
    title = UiText.of(R.string.profile_account_section_title),
)

internal fun appearanceBlock(
    settingsState: SettingsState,
): SettingsBlockUiState = SettingsBlockUiState(
    items = buildList {
        add(
            SettingsItemUiState.Toggle(
                id = SettingsItemId.SYSTEM_THEME,
                title = UiText.of(R.string.profile_system_theme_title),
                checked = settingsState.isSystemThemeEnabled,
            ),
        )
        // The explicit light/dark picker is shown only when the system theme is off, matching
        // forcedDarkMode above.
        if (!settingsState.isSystemThemeEnabled) {
            add(
                SettingsItemUiState.ThemeMode(
                    id = SettingsItemId.THEME_MODE,
                    lightTitle = UiText.of(R.string.profile_theme_light_title),
                    darkTitle = UiText.of(R.string.profile_theme_dark_title),
                    selectedTheme = settingsState.toUiThemeMode(),
                ),
            )
        }
        // The option order, imperial first and metric second, must match toSelectedIndex and
        // toProfileUnits. Reordering this list without those mappings would highlight the wrong
        // segment.
        add(
            SettingsItemUiState.Segmented(
                id = SettingsItemId.UNITS,
                title = UiText.of(R.string.profile_units_title),
                options = listOf(
                    UiText.of(R.string.profile_units_imperial),
                    UiText.of(R.string.profile_units_metric),
                ),
                selectedIndex = settingsState.units.toSelectedIndex(),
            ),
        )
        // The checked state reads effectiveImmersiveRouteViewEnabled rather than a stored
        // preference field directly.
        if (settingsState.isImmersiveRouteViewVisible) {
            add(
                SettingsItemUiState.Toggle(
                    id = SettingsItemId.IMMERSIVE_ROUTE_VIEW,
                    title = UiText.of(R.string.profile_navigation_immersive_view_title),
                    subtitle = UiText.of(R.string.profile_navigation_immersive_view_description),
                    checked = settingsState.effectiveImmersiveRouteViewEnabled,
                    minHeight = SettingsRowMinHeight,
                ),
            )
        }
        add(
            SettingsItemUiState.Action(
                id = SettingsItemId.ROUTE_PREVIEW_MAP_TYPE,
                title = UiText.of(R.string.profile_main_map_type_title),
                value = settingsState.routePreviewMapType.toUiText(),
                minHeight = SettingsRowMinHeight,
            ),
        )
        if (settingsState.isSimplifiedDestinationMarkersToggleVisible) {
            add(
                SettingsItemUiState.Toggle(
                    id = SettingsItemId.SIMPLIFIED_DESTINATION_MARKERS,
                    title = UiText.of(R.string.profile_appearance_simplified_markers_title),
                    subtitle = UiText.of(
                        R.string.profile_appearance_simplified_markers_description,
                    ),
                    checked = settingsState.isSimplifiedDestinationMarkersEnabled,
                    minHeight = SettingsRowMinHeight,
                ),
            )
        }
        // The threshold row is nested under the clustering flags. It appears only while clustering
        // is both visible and enabled, so turning the toggle off removes the row instead of
        // disabling it.
        if (settingsState.isMarkerClusteringVisible) {
            add(
                SettingsItemUiState.Toggle(
                    id = SettingsItemId.MARKER_CLUSTERING,
                    title = UiText.of(R.string.profile_navigation_marker_clustering_title),
                    subtitle = UiText.of(R.string.profile_navigation_marker_clustering_description),
                    checked = settingsState.isMarkerClusteringEnabled,
                    minHeight = SettingsRowMinHeight,
                ),
            )
            if (settingsState.isMarkerClusteringEnabled) {
                add(
                    SettingsItemUiState.Action(
                        id = SettingsItemId.MARKER_CLUSTERING_THRESHOLD,
                        title = UiText.of(R.string.profile_appearance_clustering_threshold_title),
                        value = settingsState.markerClusteringThreshold.toClusteringThresholdUiText(),
                        minHeight = SettingsRowMinHeight,
                    ),
                )
            }
        }
    },
    title = UiText.of(R.string.profile_appearance_section_title),
)

/**
 * When the section is hidden, the block keeps its title but has no rows. The main and index
 * screens then drop it through their empty-block filters, and no other caller here uses it.
 */
internal fun defaultSettingsBlock(
    settingsState: SettingsState,
): SettingsBlockUiState = SettingsBlockUiState(
    items = if (!settingsState.isDefaultSettingsSectionVisible) {
        emptyList()
    } else {
        listOf(
            SettingsItemUiState.Action(
                id = SettingsItemId.DEFAULT_ROUTE_SCREEN,
                title = UiText.of(R.string.profile_default_route_settings_title),
                minHeight = SettingsRowMinHeight,
            ),
            SettingsItemUiState.Action(
                id = SettingsItemId.NAVIGATION_SCREEN,
                title = UiText.of(R.string.profile_navigation_defaults_title),
                minHeight = SettingsRowMinHeight,
            ),
        )
    },
    title = UiText.of(R.string.profile_default_settings_section_title),
)

/**
 * The subscription name is formatted first and the default resource is used only when the result
 * is blank. For example, "ANDROID_PRO_MONTHLY" becomes "Pro Monthly", while a blank name or one
 * made only of separators shows the default.
 */
internal fun SettingsState.toSubscriptionUiText(): UiText = effectiveSubscriptionName.formatSubscriptionName()
    .settingsTextOrDefault(defaultValue = UiText.of(R.string.profile_subscription_value))

/**
 * Each prefix is removed at most once, in order. Splitting on underscores and spaces can produce
 * empty pieces, as in "PRO__YEARLY", and the filter drops them. Each word is lowercased and its
 * first character uppercased with Locale.ROOT, so the label does not change with the device
 * locale; "IOS_GOLD_plan" becomes "Gold Plan".
 */
internal fun String.formatSubscriptionName(): String = removePrefix("ANDROID_")
    .removePrefix("IOS_")
    .split('_', ' ')
    .filter { it.isNotBlank() }
    .joinToString(" ") { word ->
        word.lowercase(Locale.ROOT).replaceFirstChar { character -> character.uppercase(Locale.ROOT) }
    }

/**
 * The title prefers the joined display name and falls back to the email. accountBlock calls this
 * only after canShowAccountSummary, so at least one of the two is non-blank.
 */
internal fun SettingsState.toAccountSummaryTitleUiText(): UiText = getDisplayName().ifBlank { email }.let { value ->
    UiText.of(value)
}

/**
 * The email becomes the subtitle only when a name is already the title. This avoids showing the
 * email twice when it has been used as the title; in every other case the subtitle is empty text.
 */
internal fun SettingsState.toAccountSummarySubtitleUiText(): UiText =
    UiText.of(if (getDisplayName().isNotBlank() && email.isNotBlank()) email else "")

/**
 * Both conditions are needed. Access alone is not enough, because a row with a blank title and
 * subtitle would be meaningless.
 */
internal fun SettingsState.canShowAccountSummary(): Boolean = canAccessRestrictedSettings &&
    listOf(getDisplayName(), email).any { value -> value.isNotBlank() }

/**
 * Blank parts are skipped before joining, so there is never a stray space. First "Ana" with last
 * "Lind" gives "Ana Lind", a blank first name with last "Lind" gives "Lind", and both blank gives
 * an empty string. Non-blank parts are not trimmed.
 */
internal fun SettingsState.getDisplayName(): String = listOf(
    firstName,
    lastName,
).filter { it.isNotBlank() }.joinToString(separator = " ")

/**
 * Only a non-blank joined name yields a UiText. Otherwise the result is null, and the account
 * screen then omits its name row.
 */
internal fun SettingsState.toDisplayNameUiTextOrNull(): UiText? = getDisplayName().takeIf { it.isNotBlank() }?.let(UiText::of)

/**
 * The same rule as the name. A blank or whitespace-only email gives null, which omits the email
 * row on the account screen.
 */
internal fun SettingsState.toEmailUiTextOrNull(): UiText? = email.takeIf { it.isNotBlank() }?.let(UiText::of)

/**
 * The mapping is exhaustive, so a new ProfileThemeMode value will not compile until it is mapped
 * here. forcedDarkMode in toScreenUiState, however, only compares against DARK.
 */
internal fun SettingsState.toUiThemeMode(): SettingsThemeMode = when (themeMode) {
    ProfileThemeMode.LIGHT -> SettingsThemeMode.LIGHT
    ProfileThemeMode.DARK -> SettingsThemeMode.DARK
}

/**
 * Whitespace-only strings count as blank and get the default. Any other string is wrapped
 * unchanged, without trimming.
 */
internal fun String.settingsTextOrDefault(defaultValue: UiText): UiText = if (isBlank()) {
    defaultValue
} else {
    UiText.of(this)
}

/**
 * This maps a selection index to a time format. Index 0 is 12-hour and 1 is 24-hour, and any other
 * value, such as -1 or 2, returns null instead of a fallback format.
 */
fun Int.toProfileTimeFormat(): ProfileTimeFormat? = when (this) {
    0 -> ProfileTimeFormat.HOUR_12
    1 -> ProfileTimeFormat.HOUR_24
    else -> null
}

/**
 * This is the inverse of toProfileUnits. It must match the option order in appearanceBlock, where
 * index 0 is imperial and 1 is metric.
 */
internal fun ProfileUnits.toSelectedIndex(): Int = when (this) {
    ProfileUnits.IMPERIAL -> 0
    ProfileUnits.METRIC -> 1
}

/**
 * This turns a segmented index back into units, so METRIC round-trips through 1 to METRIC. An
 * index outside 0..1 returns null rather than choosing a unit.
 */
fun Int.toProfileUnits(): ProfileUnits? = when (this) {
    0 -> ProfileUnits.IMPERIAL
    1 -> ProfileUnits.METRIC
    else -> null
}
