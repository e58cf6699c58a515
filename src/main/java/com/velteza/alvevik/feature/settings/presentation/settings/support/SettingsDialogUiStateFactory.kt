/*
 * Builds the UI models for the settings screen's dialogs: confirmations, single-choice selectors,
 * date and time pickers, a duration picker and numeric inputs. Each public builder reads the
 * current SettingsState where it needs to, chooses the option list and the selected id, and passes
 * them to confirmationDialog or singleChoiceDialog, which wrap resource ids in UiText. Option ids
 * are enum constant names or app package names, and the selected id is derived in the same form so
 * the two can be compared. The object keeps no state of its own beyond one shared mapper instance,
 * so the builders can be called in any order.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.support

import android.text.format.DateUtils

import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.feature.settings.NavigationAppOption
import com.velteza.alvevik.feature.settings.R
import com.velteza.alvevik.feature.settings.RouteEndPolicy
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.model.ProfileColorScheme
import com.velteza.alvevik.feature.settings.data.model.ProfileGuidanceLevel
import com.velteza.alvevik.feature.settings.data.model.ProfileMapType
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigatePrecision
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigationMode
import com.velteza.alvevik.feature.settings.data.model.ProfileShowSpeedLimit
import com.velteza.alvevik.feature.settings.data.model.ProfileTimeFormat
import com.velteza.alvevik.feature.settings.data.model.ProfileVoice
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoSource
import com.velteza.alvevik.feature.settings.presentation.settings.model.SelectorOptionIconUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SelectorOptionUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsDialogUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.support.RouteEndPolicySupportMapper

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object SettingsDialogUiStateFactory {
    /**
     * Shared by buildRouteEnd to turn the current settings into a single RouteEndPolicy, whose
     * name becomes the selected option id.
     */
    private val routeEndPolicySupportMapper = RouteEndPolicySupportMapper()

    /**
     * Uses the constant's name as the option id, the same string the builders pass as
     * selectedOptionId via settings.<field>.name, so a stored value and its matching option share
     * one id.
     */
    private fun <T : Enum<T>> T.toSelectorOption(
        title: UiText
    ): SelectorOptionUiState = SelectorOptionUiState(
        id = name,
        title = title
    )

    /**
     * The when is an expression, so it must cover every ProfilePhotoSource constant; adding a
     * constant will not compile until it gets a title here.
     */
    private fun ProfilePhotoSource.toSelectorOption(): SelectorOptionUiState = SelectorOptionUiState(
        id = name,
        title = when (this) {
            ProfilePhotoSource.CAMERA -> UiText.of(R.string.profile_account_photo_source_camera)
            ProfilePhotoSource.GALLERY -> UiText.of(R.string.profile_account_photo_source_gallery)
        }
    )

    // Moves the default value to the front; the other entries keep their order.
    private fun <T : Enum<T>> List<T>.defaultFirst(defaultValue: T): List<T> =
        sortedByDescending { it == defaultValue }

    /**
     * Returns two disjoint lists: the three plain policies when optimization is on, or the two
     * DISABLE_OPTIMIZATION variants when it is off. The list order is the order the options appear
     * in the dialog.
     */
    private fun routeEndPolicyOptions(
        isOptimizationEnabled: Boolean,
    ): List<RouteEndPolicy> = if (isOptimizationEnabled) {
        listOf(
            RouteEndPolicy.END_ANYWHERE,
            RouteEndPolicy.ROUNDTRIP,
            RouteEndPolicy.LOCK_LAST_STOP,
        )
    } else {
        listOf(
            RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE,
            RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP,
        )
    }

    /**
     * Every confirmation gets the shared cancel text for dismissal. The style defaults to DANGER,
     * which the sign-out and delete builders rely on; buildAddressPrecisionWarning is the only
     * builder here that passes ACCENT.
     */
    private fun confirmationDialog(
        itemId: SettingsItemId,
        titleRes: Int,
        messageRes: Int,
        confirmButtonTextRes: Int,
        confirmButtonStyle: VelteZaButtonStyle = VelteZaButtonStyle.DANGER
    ): SettingsDialogUiState.Confirmation =
        SettingsDialogUiState.Confirmation(
            itemId = itemId,
            title = UiText.of(titleRes),
            message = UiText.of(messageRes),
            confirmButtonText = UiText.of(confirmButtonTextRes),
            dismissButtonText = UiText.of(R.string.profile_dialog_cancel),
            confirmButtonStyle = confirmButtonStyle
        )

    /**
     * A null subtitleRes becomes UiText.empty() rather than null, so the model always holds a
     * subtitle. Only the travel mode, optimization-for and route end builders pass one.
     */
    private fun singleChoiceDialog(
        itemId: SettingsItemId,
        titleRes: Int,
        selectedOptionId: String,
        options: List<SelectorOptionUiState>,
        subtitleRes: Int? = null,
    ): SettingsDialogUiState.SingleChoice = SettingsDialogUiState.SingleChoice(
        itemId = itemId,
        title = UiText.of(titleRes),
        subtitle = subtitleRes?.let { UiText.of(it) } ?: UiText.empty(),
        options = options,
        selectedOptionId = selectedOptionId
    )

    /**
     * The sign-out title resource doubles as the confirm button text.
     */
    fun buildSignOutConfirmation(): SettingsDialogUiState.Confirmation = confirmationDialog(
        itemId = SettingsItemId.ACCOUNT_SIGN_OUT,
        titleRes = R.string.profile_sign_out_dialog_title,
        messageRes = R.string.profile_sign_out_dialog_message,
        confirmButtonTextRes = R.string.profile_sign_out_title
    )

    /**
     * As with sign-out, the delete title resource is reused as the confirm button text.
     */
    fun buildDeleteAccountConfirmation(): SettingsDialogUiState.Confirmation = confirmationDialog(
        itemId = SettingsItemId.DELETE_ACCOUNT,
        titleRes = R.string.profile_delete_account_dialog_title,
        messageRes = R.string.profile_delete_account_dialog_message,
        confirmButtonTextRes = R.string.profile_delete_account_title
    )

    /**
     * Options follow ProfilePhotoSource declaration order, and no selection is read from settings.
     */
    fun buildProfilePhotoSource(): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.ACCOUNT_PROFILE_PREVIEW,
        titleRes = R.string.profile_account_photo_dialog_title,
        selectedOptionId = "",
        options = ProfilePhotoSource.entries.map { it.toSelectorOption() }
    )

    /**
     * Lists every ProfileGuidanceLevel in declaration order, titled by its own toUiText().
     */
    fun buildGuidanceLevel(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.GUIDANCE_LEVEL,
        titleRes = R.string.profile_navigation_guidance_level_title,
        selectedOptionId = settings.guidanceLevel.name,
        options = ProfileGuidanceLevel.entries.map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )

    /**
     * The stored default moves to the top. Example: entries [A, B, C] with default B give [B, A,
     * C], because sortedByDescending puts true before false and is stable, so A stays ahead of C.
     */
    fun buildShowSpeedLimit(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.SHOW_SPEED_LIMIT,
        titleRes = R.string.profile_navigation_show_speed_limit_title,
        selectedOptionId = settings.showSpeedLimit.name,
        options = ProfileShowSpeedLimit.entries
            .defaultFirst(SettingsPreferenceKeys.SHOW_SPEED_LIMIT.defaultValue)
            .map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )

    /**
     * Lists every ProfileColorScheme in declaration order; the current scheme's name is the
     * selected id.
     */
    fun buildColorScheme(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.COLOR_SCHEME,
        titleRes = R.string.profile_navigation_color_scheme_title,
        selectedOptionId = settings.colorScheme.name,
        options = ProfileColorScheme.entries.map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )

    fun buildNavigationApp(
        settings: SettingsState,
        availableApps: List<NavigationAppOption>
    ): SettingsDialogUiState.SingleChoice {
        // Fallback chain when the stored package is blank (ifBlank also matches whitespace-only
        // text): the first built-in app, then the first app of any kind, then an empty id.
        // Example: nothing stored and apps [X not built-in, Y built-in] selects Y's package.
        val selectedOptionId = settings.defaultNavigationAppPackageName.ifBlank {
            availableApps.firstOrNull { it.isBuiltIn }?.packageName
                ?: availableApps.firstOrNull()?.packageName
                ?: ""
        }

        // Each option's id is the package name, so it can match selectedOptionId. The title comes
        // from displayName, and the icon is looked up by the same package.
        return singleChoiceDialog(
            itemId = SettingsItemId.NAVIGATION_APP,
            titleRes = R.string.profile_navigation_app_title,
            selectedOptionId = selectedOptionId,
            options = availableApps.map { navigationApp ->
            SelectorOptionUiState(
                id = navigationApp.packageName,
                title = UiText.of(navigationApp.displayName),
                leadingIcon = SelectorOptionIconUiState.ApplicationIcon(navigationApp.packageName)
            )
        }
        )
    }

    /**
     * Lists every ProfileVoice in declaration order with the current voice selected.
     */
    fun buildVoice(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.VOICE,
        titleRes = R.string.profile_navigation_voice_title,
        selectedOptionId = settings.voice.name,
        options = ProfileVoice.entries.map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )

    /**
     * The navigation mode default is placed first through defaultFirst, in the same way as the
     * speed limit options.
     */
    fun buildNavigationMode(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.NAVIGATION_MODE,
        titleRes = R.string.profile_navigation_mode_title,
        selectedOptionId = settings.navigationMode.name,
        options = ProfileNavigationMode.entries
            .defaultFirst(SettingsPreferenceKeys.NAVIGATION_MODE.defaultValue)
            .map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )

    /**
     * Precision options also put the stored default first; the rest keep enum order.
     */
    fun buildNavigatePrecision(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.NAVIGATE_PRECISION,
        titleRes = R.string.profile_navigation_precision_title,
        selectedOptionId = settings.navigatePrecision.name,
        options = ProfileNavigatePrecision.entries
            .defaultFirst(SettingsPreferenceKeys.NAVIGATE_PRECISION.defaultValue)
            .map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )

    /**
     * Shares the NAVIGATE_PRECISION item id with the precision selector, so code keyed on item id
     * sees both dialogs as the same setting. It uses the ACCENT style instead of the DANGER
     * default.
     */
    fun buildAddressPrecisionWarning(): SettingsDialogUiState.Confirmation =
        confirmationDialog(
            itemId = SettingsItemId.NAVIGATE_PRECISION,
            titleRes = R.string.profile_navigation_precision_address_dialog_title,
            messageRes = R.string.profile_navigation_precision_address_dialog_message,
            confirmButtonTextRes = R.string.profile_navigation_precision_address_dialog_confirm,
            confirmButtonStyle = VelteZaButtonStyle.ACCENT
        )

    // -1 means no start date was chosen, which is shown as today.
    fun formatStartDate(settings: SettingsState): UiText =
        if (settings.defaultRouteStartDateMillis == -1L) {
            // Both the unset value and a date that falls on today render as the same "today" text.
            UiText.of(R.string.profile_value_today)
        } else if (DateUtils.isToday(settings.defaultRouteStartDateMillis)) {
            UiText.of(R.string.profile_value_today)
        } else {
            // DateFormat.format accepts a Number as epoch milliseconds, so the Long is formatted
            // directly in the default locale's MEDIUM style.
            UiText.of(
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(settings.defaultRouteStartDateMillis)
            )
        }

    /**
     * An unset date (-1) opens the picker on the current moment rather than on a stored value.
     */
    fun buildDatePicker(settings: SettingsState): SettingsDialogUiState.DatePicker =
        SettingsDialogUiState.DatePicker(
            itemId = SettingsItemId.ROUTE_START_DATE,
            initialDateMillis = settings.defaultRouteStartDateMillis.takeIf { it != -1L }
                ?: System.currentTimeMillis()
        )

    // -1 means no start time was chosen, which is shown as now.
    fun formatStartTime(settings: SettingsState): UiText {
        // -1 is the sentinel for "no time chosen"; any other value is treated as minutes after
        // midnight.
        if (settings.defaultRouteStartTimeMinutes == -1) {
            return UiText.of(R.string.profile_value_now)
        }
        // Only hour and minute are overwritten on today's calendar; the seconds left from now are
        // not in either pattern. Example: 570 minutes sets 9 and 30, giving "09:30" with HOUR_24,
        // or "9:30 AM" in an English locale otherwise.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, settings.defaultRouteStartTimeMinutes / 60)
            set(Calendar.MINUTE, settings.defaultRouteStartTimeMinutes % 60)
        }
        // Every non-HOUR_24 format falls through to the 12-hour pattern with an AM/PM marker.
        val pattern = if (settings.timeFormat == ProfileTimeFormat.HOUR_24) "HH:mm" else "h:mm a"
        return UiText.of(
            SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)
        )
    }

    fun buildTimePicker(settings: SettingsState): SettingsDialogUiState.TimePicker {
        // When unset, the current clock time is turned into minutes after midnight, so 14:05
        // becomes 14 * 60 + 5 = 845.
        val selectedStartTimeMinutes = settings.defaultRouteStartTimeMinutes.takeIf { it != -1 }
            ?: run {
                val now = Calendar.getInstance()
                now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
            }
        // Splits the minute count back into picker fields: 845 / 60 = 14 hours and 845 % 60 = 5
        // minutes. The 24-hour flag comes from the same setting that formatStartTime uses.
        return SettingsDialogUiState.TimePicker(
            itemId = SettingsItemId.ROUTE_START_TIME,
            initialHour = selectedStartTimeMinutes / 60,
            initialMinute = selectedStartTimeMinutes % 60,
            is24HourFormat = settings.timeFormat == ProfileTimeFormat.HOUR_24
        )
    }

    fun buildMaximumDuration(settings: SettingsState): SettingsDialogUiState.DualNumberPicker {
        // The stored duration is in minutes and is split into an hour wheel (0..23) and a minute
        // wheel (0..59); for example 135 gives 2 hours and 15 minutes.
        val durationMinutes = settings.maximumRouteDurationMinutes
        return SettingsDialogUiState.DualNumberPicker(
            itemId = SettingsItemId.MAXIMUM_DURATION,
            title = UiText.of(R.string.profile_default_route_maximum_duration_title),
            subtitle = UiText.of(R.string.profile_default_route_maximum_duration_selector_subtitle),
            firstValueRange = 0..23,
            secondValueRange = 0..59,
            selectedFirstValue = durationMinutes / 60,
            selectedSecondValue = durationMinutes % 60,
            firstValueSuffix = UiText.of(R.string.profile_default_route_duration_hours_suffix),
            secondValueSuffix = UiText.of(R.string.profile_default_route_duration_minutes_suffix),
            confirmButtonText = UiText.of(R.string.profile_default_route_duration_confirm)
        )
    }

    /**
     * A count of zero or less shows an empty field instead of a number, and a limit of zero or
     * less becomes a null maxValue, so no upper bound is passed.
     */
    fun buildMaximumRoutes(settings: SettingsState): SettingsDialogUiState.NumberInput {
        return SettingsDialogUiState.NumberInput(
            itemId = SettingsItemId.MAXIMUM_ROUTES,
            title = UiText.of(R.string.profile_default_route_maximum_routes_title),
            subtitle = UiText.of(R.string.profile_default_route_maximum_routes_subtitle),
            value = settings.maximumRoutes.takeIf { it > 0 }?.toString().orEmpty(),
            confirmButtonText = UiText.of(R.string.profile_default_route_duration_confirm),
            maxValue = settings.maximumRoutesLimit.takeIf { it > 0 }
        )
    }

    /**
     * Follows the same rules as buildMaximumRoutes: a non-positive stop count shows as blank, and
     * a non-positive limit means no maxValue.
     */
    fun buildMaximumStops(settings: SettingsState): SettingsDialogUiState.NumberInput {
        return SettingsDialogUiState.NumberInput(
            itemId = SettingsItemId.MAXIMUM_STOPS,
            title = UiText.of(R.string.profile_default_route_maximum_stops_title),
            subtitle = UiText.of(R.string.profile_default_route_maximum_stops_subtitle),
            value = settings.maximumStopsPerRoute.takeIf { it > 0 }?.toString().orEmpty(),
            confirmButtonText = UiText.of(R.string.profile_default_route_duration_confirm),
            maxValue = settings.maximumStopsLimit.takeIf { it > 0 }
        )
    }

    /**
     * The options come from availableRouteTravelModeOptions() on the settings, not from every enum
     * constant, so the list can differ with the current settings.
     */
    fun buildRouteTravelMode(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.ROUTE_TRAVEL_MODE,
        titleRes = R.string.profile_default_route_travel_mode_title,
        selectedOptionId = settings.defaultRouteTravelMode.name,
        options = settings.availableRouteTravelModeOptions().map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        },
        subtitleRes = R.string.profile_default_route_travel_mode_selector_subtitle
    )

    /**
     * Like the travel mode selector, this takes its options from the settings rather than from the
     * full enum.
     */
    fun buildRouteOptimizationFor(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.ROUTE_OPTIMIZATION_FOR,
        titleRes = R.string.profile_default_route_optimization_for_title,
        selectedOptionId = settings.defaultRouteOptimizationFor.name,
        options = settings.availableRouteOptimizationForOptions().map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        },
        subtitleRes = R.string.profile_default_route_optimization_for_selector_subtitle
    )

    /**
     * The selected id comes from the mapper's reading of the settings, while the options depend
     * only on isOptimizationEnabled, through routeEndPolicyOptions.
     */
    fun buildRouteEnd(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.ROUTE_END,
        titleRes = R.string.profile_default_route_route_end_title,
        selectedOptionId = routeEndPolicySupportMapper.toRouteEndPolicy(settings).name,
        options = routeEndPolicyOptions(settings.isOptimizationEnabled).map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        },
        subtitleRes = R.string.profile_default_route_route_end_selector_subtitle
    )

    /**
     * A non-positive threshold shows as an empty field. No maxValue is passed here, and the
     * confirm label reuses the duration confirm resource.
     */
    fun buildClusteringThreshold(settings: SettingsState): SettingsDialogUiState.NumberInput {
        return SettingsDialogUiState.NumberInput(
            itemId = SettingsItemId.MARKER_CLUSTERING_THRESHOLD,
            title = UiText.of(R.string.profile_appearance_clustering_threshold_title),
            subtitle = UiText.of(R.string.profile_appearance_clustering_threshold_description),
            value = settings.markerClusteringThreshold.takeIf { it > 0 }?.toString().orEmpty(),
            confirmButtonText = UiText.of(R.string.profile_default_route_duration_confirm)
        )
    }

    /**
     * Lists every ProfileMapType under the main map type title; the selected id is the route
     * preview map type's name.
     */
    fun buildRoutePreviewMapType(settings: SettingsState): SettingsDialogUiState.SingleChoice = singleChoiceDialog(
        itemId = SettingsItemId.ROUTE_PREVIEW_MAP_TYPE,
        titleRes = R.string.profile_main_map_type_title,
        selectedOptionId = settings.routePreviewMapType.name,
        options = ProfileMapType.entries.map { option ->
            option.toSelectorOption(
                option.toUiText()
            )
        }
    )
}
