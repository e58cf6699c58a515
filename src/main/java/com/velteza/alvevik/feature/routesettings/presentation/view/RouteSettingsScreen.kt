/*
 * Renders a route-settings form in Compose as a stateless view. RouteSettingsScreen takes a
 * RouteSettingsUiState and passes user input out as RouteSettingsAction values through onAction,
 * without changing any state itself. The screen stacks a toolbar, then either a spinner or the
 * scrollable form body, then an optional confirm bar. On top of that it draws whichever overlay
 * RouteSettingsDialogs picks from activeDialog. The date and time rows share one epoch-millis
 * value, form.startDateTimeMillis, which is split into a date and a time in the device zone and
 * recombined when either picker confirms.
 */
package com.velteza.alvevik.feature.routesettings.presentation.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.components.SingleRowToolbar
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.calendar.rememberVelteZaCalendarState
import com.velteza.alvevik.core.compose.components.datepicker.VelteZaDatePickerBottomSheet
import com.velteza.alvevik.core.compose.components.timepicker.VelteZaTimePickerBottomSheet
import com.velteza.alvevik.core.compose.components.timepicker.rememberVelteZaTimePickerState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.core.ui.components.NumberEntryScreen
import com.velteza.alvevik.core.ui.components.PreferenceActionRow
import com.velteza.alvevik.core.ui.components.PreferenceToggleRow
import com.velteza.alvevik.core.ui.components.SingleChoiceSelectorBottomSheet
import com.velteza.alvevik.core.ui.components.SingleChoiceSelectorItemUiState
import com.velteza.alvevik.core.ui.utils.formatting.formattedClockTime12h
import com.velteza.alvevik.core.ui.utils.formatting.formattedShortDate
import com.velteza.alvevik.feature.routesettings.R as RouteSettingsResources
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.TravelModeOption
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsDialog
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsUiState
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId

/**
 * Root composable of the screen. It reads the whole state on each recomposition and emits actions
 * only, so every visible change has to come back in through a new uiState.
 */
@Composable
fun RouteSettingsScreen(
    uiState: RouteSettingsUiState,
    onAction: (RouteSettingsAction) -> Unit,
) {
    UpdateSystemBarsAppearance(
        isStatusDarkContentColors = !VelteZaTheme.isDarkMode,
        isNavigationDarkContentColors = !VelteZaTheme.isDarkMode,
        statusBarColor = VelteZaTheme.colors.background,
        navigationBarColor = VelteZaTheme.colors.background,
    )

    // System back is intercepted only while saving, or when an existing route is editable and has
    // unsaved changes. Otherwise the press falls through to the default back handling. For
    // example, isEdit=true, isReadOnly=false, hasUnsavedChanges=true and isSaving=false sends
    // BackClicked. A new, unsaved route never enables this handler.
    BackHandler(enabled = uiState.isSaving || (uiState.isEdit && !uiState.isReadOnly && uiState.hasUnsavedChanges)) {
        // During a save the handler is enabled only to consume the press. Returning here drops it,
        // so BackClicked cannot be sent mid-save.
        if (uiState.isSaving) return@BackHandler

        onAction(RouteSettingsAction.BackClicked)
    }

    val context = LocalContext.current
    // The effect restarts only when the resource id changes, and a null id returns at once. The
    // same id set twice in a row would not show a second toast unless it passes through null in
    // between. ErrorShown is sent after the toast so the state holder can reset the field.
    LaunchedEffect(uiState.errorMessageRes) {
        val errorRes = uiState.errorMessageRes ?: return@LaunchedEffect
        // The Int overload of makeText resolves the string resource through the current context.
        Toast.makeText(context, errorRes, Toast.LENGTH_SHORT).show()
        onAction(RouteSettingsAction.ErrorShown)
    }

    // The outer Box lets RouteSettingsDialogs, composed after the Column, draw over the whole
    // screen, including the toolbar and the confirm bar.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(VelteZaTheme.colors.backgroundUnderlay2),
        ) {
            // The title picks the edit or create string from isEdit, and zIndex 1 draws the
            // toolbar above the content under it. The back icon ignores taps while saving, which
            // matches the BackHandler rule.
            SingleRowToolbar(
                title =
                    stringResource(
                        if (uiState.isEdit) {
                            RouteSettingsResources.string.route_settings_title_edit
                        } else {
                            RouteSettingsResources.string.route_settings_title_create
                        },
                    ),
                modifier = Modifier.zIndex(1f),
                titleStyle = VelteZaTheme.typography.text24Regular,
                titleColor = VelteZaTheme.colors.textHard,
                verticalArrangement = Arrangement.Center,
                startIconResId = DesignSystemResources.drawable.ic_arrow_back_new_design,
                padding =
                    PaddingValues(
                        start = VelteZaTheme.dimens.smallSpacing,
                        end = VelteZaTheme.dimens.smallSpacing,
                    ),
                onClickStartIcon = {
                    if (uiState.isSaving) return@SingleRowToolbar
                    onAction(RouteSettingsAction.BackClicked)
                },
            )

            // weight(1f) gives this area all the height left by the toolbar and the confirm bar.
            // This keeps the confirm bar pinned to the bottom however long the form is.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
            ) {
                // While loading, only the centered spinner is composed, so the form body never
                // reads form values in that state.
                if (uiState.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = VelteZaTheme.colors.accentPrimary)
                    }
                } else {
                    RouteSettingsFormBody(
                        state = uiState,
                        onAction = onAction,
                    )
                }
            }

            // Read-only state removes the confirm bar entirely, so ConfirmClicked cannot be sent
            // from it.
            if (!uiState.isReadOnly) {
                ConfirmBar(
                    isSaving = uiState.isSaving,
                    onAction = onAction,
                )
            }
        }

        // Composed last inside the Box so any dialog draws above the Column. When activeDialog is
        // None it adds nothing.
        RouteSettingsDialogs(
            state = uiState,
            onAction = onAction,
        )
    }
}

/**
 * Lays out up to four titled sections. General and Optimization are always present, while
 * Directions and Multiple routes depend on visibility flags in the state. When isReadOnly is true
 * every row is disabled and its callback is null.
 */
@Composable
internal fun RouteSettingsFormBody(
    state: RouteSettingsUiState,
    onAction: (RouteSettingsAction) -> Unit,
) {
    val isEnabled = !state.isReadOnly
    val form = state.form
    // The zone is remembered without keys, so it is fixed for as long as this body stays in
    // composition. A system time-zone change while the screen is open is not picked up here.
    val zoneId = remember { ZoneId.systemDefault() }
    // The conversion reruns only when the millis change. For example, 0 in a UTC zone gives
    // midnight at the start of the epoch day.
    val startDateTime = remember(form.startDateTimeMillis) {
        Instant.ofEpochMilli(form.startDateTimeMillis).atZone(zoneId)
    }
    // Both strings are reformatted on each recomposition from the remembered zoned value.
    val startDate = startDateTime.toLocalDate().formattedShortDate()
    val startTime = startDateTime.toLocalTime().formattedClockTime12h()
    // Shown in place of a number when maxRoutes or maxStopsPerRoute is null.
    val noLimitLabel = stringResource(RouteSettingsResources.string.route_settings_no_limit)
    val rowMinHeight = RouteSettingsCardDefaults.rowMinHeight
    val rowVerticalPadding = RouteSettingsCardDefaults.rowVerticalPadding

    // Horizontal padding sits outside verticalScroll, so the viewport itself is inset. The
    // navigation-bar and bottom padding come after the scroll, so they extend the scrolled content
    // and let the last row scroll clear of the system bar.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The first section uses the 24dp constant instead of the 16dp default top padding of
        // RouteSettingsSection.
        RouteSettingsSection(
            titleRes = RouteSettingsResources.string.route_settings_section_general,
            topPadding = GeneralSectionTopPadding,
        ) {
            // The row receives both enabled=false and a null onClick when read-only, so a disabled
            // row has no click handler to fire.
            PreferenceActionRow(
                title = stringResource(RouteSettingsResources.string.route_settings_start_date),
                value = startDate,
                enabled = isEnabled,
                iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                onClick = onClickIfEnabled(isEnabled) { onAction(RouteSettingsAction.StartDateClicked) },
            )
            PreferenceActionRow(
                title = stringResource(RouteSettingsResources.string.route_settings_start_time),
                value = startTime,
                enabled = isEnabled,
                iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                onClick = onClickIfEnabled(isEnabled) { onAction(RouteSettingsAction.StartTimeClicked) },
            )
            PreferenceActionRow(
                title = stringResource(RouteSettingsResources.string.route_settings_travel_mode),
                value = travelModeLabel(form.travelMode),
                enabled = isEnabled,
                iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                onClick = onClickIfEnabled(isEnabled) { onAction(RouteSettingsAction.TravelModeClicked) },
            )
        }

        // The whole Directions card is skipped unless the state marks it visible. Its two toggles
        // then keep their form values but are not shown.
        if (state.directionsSectionVisible) {
            RouteSettingsSection(titleRes = RouteSettingsResources.string.route_settings_section_directions) {
                PreferenceToggleRow(
                    title = stringResource(RouteSettingsResources.string.route_settings_avoid_highways),
                    checked = form.avoidHighways,
                    enabled = isEnabled,
                    minHeight = rowMinHeight,
                    verticalPadding = rowVerticalPadding,
                    onCheckedChange =
                        onToggleIfEnabled(isEnabled) { checked ->
                            onAction(RouteSettingsAction.AvoidHighwaysChanged(checked))
                        },
                )
                PreferenceToggleRow(
                    title = stringResource(RouteSettingsResources.string.route_settings_avoid_tolls),
                    checked = form.avoidTolls,
                    enabled = isEnabled,
                    minHeight = rowMinHeight,
                    verticalPadding = rowVerticalPadding,
                    onCheckedChange =
                        onToggleIfEnabled(isEnabled) { checked ->
                            onAction(RouteSettingsAction.AvoidTollsChanged(checked))
                        },
                )
            }
        }

        RouteSettingsSection(titleRes = RouteSettingsResources.string.route_settings_section_optimization) {
            // The divider is always drawn because the route-end row always follows in this card.
            PreferenceToggleRow(
                title = stringResource(RouteSettingsResources.string.route_settings_enable_optimization),
                checked = form.enableOptimization,
                subtitle =
                    stringResource(
                        RouteSettingsResources.string.route_settings_enable_optimization_desc,
                    ),
                enabled = isEnabled,
                minHeight = rowMinHeight,
                verticalPadding = rowVerticalPadding,
                showDivider = true,
                onCheckedChange =
                    onToggleIfEnabled(isEnabled) { checked ->
                        onAction(RouteSettingsAction.EnableOptimizationChanged(checked))
                    },
            )
            // The label depends on both routeEnd and enableOptimization. Toggling optimization can
            // therefore change this text while routeEnd itself stays the same.
            PreferenceActionRow(
                title = stringResource(RouteSettingsResources.string.route_settings_route_end),
                value = routeEndLabel(form.routeEnd, form.enableOptimization),
                enabled = isEnabled,
                iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                minHeight = rowMinHeight,
                verticalPadding = rowVerticalPadding,
                onClick = onClickIfEnabled(isEnabled) { onAction(RouteSettingsAction.RouteEndClicked) },
            )
        }

        // The Multiple routes card and each of its optional rows are driven by separate visibility
        // flags from the state.
        if (state.multipleRoutesSectionVisible) {
            RouteSettingsSection(titleRes = RouteSettingsResources.string.route_settings_section_multiple_routes) {
                // The split toggle gets a divider only when at least one of the limit rows is
                // drawn below it.
                val showSplitDivider = state.maxRoutesRowVisible || state.maxStopsRowVisible
                // When gated, the toggle is disabled and its onCheckedChange is null, so the
                // clickable modifier below is the only path by which a tap reaches onAction.
                val splitDisabled = state.splitRowSubscriptionGated
                // A gated row keeps reporting taps while its toggle is disabled
                val splitModifier =
                    if (splitDisabled && isEnabled) {
                        // Sends the inverse of the current value. For example,
                        // splitIntoMultipleRoutes=false produces
                        // SplitIntoMultipleRoutesChanged(true). How a gated request is handled is
                        // left to whatever receives the action. The click is attached only when
                        // the screen is editable.
                        Modifier.clickable {
                            onAction(
                                RouteSettingsAction.SplitIntoMultipleRoutesChanged(
                                    !form.splitIntoMultipleRoutes,
                                ),
                            )
                        }
                    } else {
                        // A plain Modifier applies when the row is not gated or the screen is
                        // read-only, so no extra click handling is added.
                        Modifier
                    }
                PreferenceToggleRow(
                    title = stringResource(RouteSettingsResources.string.route_settings_split),
                    checked = form.splitIntoMultipleRoutes,
                    modifier = splitModifier,
                    enabled = isEnabled && !splitDisabled,
                    subtitle = stringResource(RouteSettingsResources.string.route_settings_split_desc),
                    minHeight = rowMinHeight,
                    verticalPadding = rowVerticalPadding,
                    showDivider = showSplitDivider,
                    onCheckedChange =
                        if (splitDisabled) {
                            // A gated row gets no toggle callback even when the screen is
                            // editable, so the switch itself cannot change the value.
                            null
                        } else {
                            onToggleIfEnabled(isEnabled) { checked ->
                                onAction(RouteSettingsAction.SplitIntoMultipleRoutesChanged(checked))
                            }
                        },
                )

                // The value shows the number or the no-limit label, so maxRoutes=5 shows "5" and
                // null shows noLimitLabel. The divider appears only when the max-stops row
                // follows.
                if (state.maxRoutesRowVisible) {
                    PreferenceActionRow(
                        title = stringResource(RouteSettingsResources.string.route_settings_max_routes),
                        value = form.maxRoutes?.toString() ?: noLimitLabel,
                        enabled = isEnabled,
                        iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                        minHeight = rowMinHeight,
                        verticalPadding = rowVerticalPadding,
                        showDivider = state.maxStopsRowVisible,
                        onClick = onClickIfEnabled(isEnabled) { onAction(RouteSettingsAction.MaxRoutesClicked) },
                    )
                }

                // The last row of the card, so it takes the default divider setting and none is
                // requested.
                if (state.maxStopsRowVisible) {
                    PreferenceActionRow(
                        title = stringResource(RouteSettingsResources.string.route_settings_max_stops),
                        value = form.maxStopsPerRoute?.toString() ?: noLimitLabel,
                        enabled = isEnabled,
                        iconRes = RouteSettingsResources.drawable.ic_route_settings_chevron_right,
                        minHeight = rowMinHeight,
                        verticalPadding = rowVerticalPadding,
                        onClick = onClickIfEnabled(isEnabled) { onAction(RouteSettingsAction.MaxStopsClicked) },
                    )
                }
            }
        }
    }
}

/**
 * A bottom bar with a top divider and a full-width accent button. The button is disabled while
 * saving, so a second ConfirmClicked cannot be sent until isSaving returns to false.
 */
@Composable
internal fun ConfirmBar(
    isSaving: Boolean,
    onAction: (RouteSettingsAction) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background),
    ) {
        HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
        VelteZaButton(
            text = stringResource(RouteSettingsResources.string.route_settings_confirm),
            onClick = { onAction(RouteSettingsAction.ConfirmClicked) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
            style = VelteZaButtonStyle.ACCENT,
            isEnabled = !isSaving,
        )
    }
}

/**
 * Shows at most one overlay, chosen by activeDialog. Every dismiss or back path sends
 * DialogDismissed, and each choice sends the matching Changed action. Closing after a choice is
 * left to the new state.
 */
@Composable
internal fun RouteSettingsDialogs(
    state: RouteSettingsUiState,
    onAction: (RouteSettingsAction) -> Unit,
) {
    val form = state.form
    // Remembered separately from the form body's zone and captured once while this composable
    // stays in composition.
    val zoneId = remember { ZoneId.systemDefault() }

    when (state.activeDialog) {
        RouteSettingsDialog.None -> Unit

        // Items come from state.travelModeOptions, and form.travelMode marks the selected one.
        // Each option is used directly as its item id.
        RouteSettingsDialog.TravelMode -> {
            SingleChoiceSelectorBottomSheet(
                title = stringResource(RouteSettingsResources.string.route_settings_travel_mode),
                items =
                    state.travelModeOptions.map { option ->
                        SingleChoiceSelectorItemUiState(
                            id = option,
                            title = travelModeLabel(option),
                        )
                    },
                selectedItemId = form.travelMode,
                onDismissRequest = { onAction(RouteSettingsAction.DialogDismissed) },
                onItemSelected = { option -> onAction(RouteSettingsAction.TravelModeChanged(option)) },
            )
        }

        // The labels use the current enableOptimization value, so the sheet shows the same wording
        // as the route-end row.
        RouteSettingsDialog.RouteEnd -> {
            SingleChoiceSelectorBottomSheet(
                title = stringResource(RouteSettingsResources.string.route_settings_route_end),
                items =
                    state.routeEndOptions.map { option ->
                        SingleChoiceSelectorItemUiState(
                            id = option,
                            title = routeEndLabel(option, form.enableOptimization),
                        )
                    },
                selectedItemId = form.routeEnd,
                onDismissRequest = { onAction(RouteSettingsAction.DialogDismissed) },
                onItemSelected = { option -> onAction(RouteSettingsAction.RouteEndChanged(option)) },
            )
        }

        // Opens a calendar sheet seeded from the date part of form.startDateTimeMillis.
        RouteSettingsDialog.StartDate -> {
            // Keyed on the millis, so the seed date is recomputed only when the stored start
            // changes.
            val selectedDate =
                remember(form.startDateTimeMillis) {
                    Instant.ofEpochMilli(form.startDateTimeMillis).atZone(zoneId).toLocalDate()
                }
            // The selectable range spans one year on either side of the current start date. A
            // start on day D allows D minus one year through D plus one year, with the bounds
            // shifting whenever the start changes.
            val calendarState =
                rememberVelteZaCalendarState(
                    selectedDate,
                    true,
                    selectedDate.minusYears(1),
                    selectedDate.plusYears(1),
                )

            // On confirm, the time of day is taken from the stored millis and only the date is
            // replaced, then the result is converted back in the same zone. With java.time, a
            // local time that falls in a daylight-saving gap is moved later by the gap length, and
            // an overlap takes the earlier offset.
            VelteZaDatePickerBottomSheet(
                state = calendarState,
                onDismiss = { onAction(RouteSettingsAction.DialogDismissed) },
                onConfirm = {
                    val currentTime =
                        Instant.ofEpochMilli(form.startDateTimeMillis)
                            .atZone(zoneId)
                            .toLocalTime()
                    val updated =
                        calendarState.selectedDate
                            .atTime(currentTime)
                            .atZone(zoneId)
                            .toInstant()
                            .toEpochMilli()
                    onAction(RouteSettingsAction.StartDateTimeChanged(updated))
                },
                todayLabel = stringResource(RouteSettingsResources.string.route_settings_today),
                confirmLabel = stringResource(RouteSettingsResources.string.route_settings_confirm),
                closeContentDescription = stringResource(RouteSettingsResources.string.route_settings_date_picker_close),
                previousMonthContentDescription =
                    stringResource(
                        RouteSettingsResources.string.route_settings_date_picker_previous_month,
                    ),
                nextMonthContentDescription =
                    stringResource(
                        RouteSettingsResources.string.route_settings_date_picker_next_month,
                    ),
                titleText = stringResource(RouteSettingsResources.string.route_settings_date_picker_title),
            )
        }

        // Mirrors the date picker: on confirm it keeps the stored date, replaces the time of day
        // with timePickerState.selectedTime and sends the recombined millis as
        // StartDateTimeChanged.
        RouteSettingsDialog.StartTime -> {
            val initialTime =
                remember(form.startDateTimeMillis) {
                    Instant.ofEpochMilli(form.startDateTimeMillis).atZone(zoneId).toLocalTime()
                }
            // The picker starts at the stored time of day, for example 14:30 when the start is at
            // 14:30 local time.
            val timePickerState = rememberVelteZaTimePickerState(time = initialTime)
            // Read once when this branch enters composition. The preset stays at that moment while
            // the sheet is open and does not tick forward.
            val nowTime = remember { LocalTime.now() }

            VelteZaTimePickerBottomSheet(
                state = timePickerState,
                onDismiss = { onAction(RouteSettingsAction.DialogDismissed) },
                onConfirm = {
                    val selectedDate = Instant.ofEpochMilli(form.startDateTimeMillis).atZone(zoneId).toLocalDate()
                    val updated =
                        selectedDate
                            .atTime(timePickerState.selectedTime)
                            .atZone(zoneId)
                            .toInstant()
                            .toEpochMilli()
                    onAction(RouteSettingsAction.StartDateTimeChanged(updated))
                },
                closeContentDescription = stringResource(RouteSettingsResources.string.route_settings_time_picker_close),
                titleText = stringResource(RouteSettingsResources.string.route_settings_time_picker_title),
                presetTime = nowTime,
                presetLabel = stringResource(RouteSettingsResources.string.route_settings_time_picker_now),
                confirmLabel = stringResource(RouteSettingsResources.string.route_settings_confirm),
            )
        }

        // A full-screen number entry inside a fillMaxSize Box, covering the whole screen because
        // it is drawn last in the outer Box. A null limit shows as an empty field. Each reported
        // value goes through toIntOrNull, so "12" becomes 12, while empty, non-numeric or
        // overflowing text such as "99999999999" becomes null, meaning no limit. The upper bound
        // comes from capabilities.maxRoutesLimit.
        RouteSettingsDialog.MaxRoutes -> {
            Box(modifier = Modifier.fillMaxSize()) {
                NumberEntryScreen(
                    title = stringResource(RouteSettingsResources.string.route_settings_max_routes),
                    subtitle = stringResource(RouteSettingsResources.string.route_settings_max_routes_desc),
                    value = form.maxRoutes?.toString().orEmpty(),
                    buttonText = stringResource(RouteSettingsResources.string.route_settings_confirm),
                    maxValue = state.capabilities.maxRoutesLimit,
                    onValueChange = { value -> onAction(RouteSettingsAction.MaxRoutesChanged(value.toIntOrNull())) },
                    onBack = { onAction(RouteSettingsAction.DialogDismissed) },
                )
            }
        }

        // Works like the max-routes entry but for maxStopsPerRoute, bounded by
        // capabilities.maxStopsLimit, with unparsable text mapped to null.
        RouteSettingsDialog.MaxStops -> {
            Box(modifier = Modifier.fillMaxSize()) {
                NumberEntryScreen(
                    title = stringResource(RouteSettingsResources.string.route_settings_max_stops),
                    subtitle = stringResource(RouteSettingsResources.string.route_settings_max_stops_desc),
                    value = form.maxStopsPerRoute?.toString().orEmpty(),
                    buttonText = stringResource(RouteSettingsResources.string.route_settings_confirm),
                    maxValue = state.capabilities.maxStopsLimit,
                    onValueChange = { value -> onAction(RouteSettingsAction.MaxStopsChanged(value.toIntOrNull())) },
                    onBack = { onAction(RouteSettingsAction.DialogDismissed) },
                )
            }
        }

        // Shown when the state asks to confirm leaving with unsaved edits.
        RouteSettingsDialog.DiscardChanges -> {
            DiscardChangesDialog(onAction = onAction)
        }
    }
}

/**
 * Tapping outside the dialog and pressing the cancel button both send DialogDismissed. Only the
 * danger-colored confirm button sends DiscardChangesConfirmed.
 */
@Composable
internal fun DiscardChangesDialog(onAction: (RouteSettingsAction) -> Unit) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onAction(RouteSettingsAction.DialogDismissed) },
        confirmButton = {
            TextButton(onClick = { onAction(RouteSettingsAction.DiscardChangesConfirmed) }) {
                Text(
                    text = stringResource(RouteSettingsResources.string.route_settings_discard_confirm),
                    style = VelteZaTheme.typography.text16SemiBold,
                    color = VelteZaTheme.colors.accentDanger,
                )
            }
        },
        dismissButton = {
            TextButton(onClick = { onAction(RouteSettingsAction.DialogDismissed) }) {
                Text(
                    text = stringResource(RouteSettingsResources.string.route_settings_discard_cancel),
                    style = VelteZaTheme.typography.text16Regular,
                    color = VelteZaTheme.colors.textHard,
                )
            }
        },
        title = { Text(text = stringResource(RouteSettingsResources.string.route_settings_discard_title)) },
        text = { Text(text = stringResource(RouteSettingsResources.string.route_settings_discard_message)) },
        containerColor = VelteZaTheme.colors.background,
    )
}

/**
 * Previews the screen in light and dark themes with a default-constructed state and an action sink
 * that ignores everything.
 */
@LightAndDarkThemePreview
@Composable
internal fun RouteSettingsScreenPreview() {
    VelteZaTheme {
        RouteSettingsScreen(
            uiState = RouteSettingsUiState(),
            onAction = {},
        )
    }
}

/**
 * Draws a padded section title above a card group, with 8dp between them. topPadding defaults to
 * 16dp and only the General section overrides it.
 */
@Composable
internal fun RouteSettingsSection(
    @StringRes titleRes: Int,
    topPadding: Dp = 16.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        RouteSettingsSectionTitle(
            title = stringResource(titleRes),
            modifier =
                Modifier.padding(
                    start = 12.dp,
                    top = topPadding,
                    end = 12.dp,
                    bottom = 4.dp,
                ),
        )
        // The section's rows are passed through unchanged as the card group's content.
        RouteSettingsCardGroup(content = content)
    }
}

/**
 * Returns a wrapping lambda when enabled and null otherwise, so rows can treat null as having no
 * handler. crossinline lets block be inlined into the new lambda, and a fresh lambda is created on
 * each call.
 */
internal inline fun onClickIfEnabled(
    enabled: Boolean,
    crossinline block: () -> Unit,
): (() -> Unit)? = if (enabled) { { block() } } else null

/**
 * The toggle counterpart of onClickIfEnabled. It forwards the checked value when enabled and
 * returns null when disabled.
 */
internal inline fun onToggleIfEnabled(
    enabled: Boolean,
    crossinline block: (Boolean) -> Unit,
): ((Boolean) -> Unit)? = if (enabled) { { checked: Boolean -> block(checked) } } else null

/**
 * Top padding for the General section, larger than the 16dp default used by the other sections.
 */
internal val GeneralSectionTopPadding = 24.dp

/**
 * ROUND_TRIP and END_ANYWHERE each have separate wording for when optimization is off, while
 * LOCK_LAST_STOP uses one string either way. Because the when is an expression over the enum with
 * no else, adding an option will not compile until it gets a branch here.
 */
@Composable
internal fun routeEndLabel(
    option: RouteEndOption,
    enableOptimization: Boolean,
): String =
    when (option) {
        RouteEndOption.ROUND_TRIP ->
            stringResource(
                if (enableOptimization) {
                    RouteSettingsResources.string.route_settings_route_end_roundtrip
                } else {
                    RouteSettingsResources.string.route_settings_route_end_disable_optimization_roundtrip
                },
            )
        RouteEndOption.END_ANYWHERE ->
            stringResource(
                if (enableOptimization) {
                    RouteSettingsResources.string.route_settings_route_end_end_anywhere
                } else {
                    RouteSettingsResources.string.route_settings_route_end_disable_optimization_end_anywhere
                },
            )
        RouteEndOption.LOCK_LAST_STOP ->
            stringResource(RouteSettingsResources.string.route_settings_route_end_lock_last)
    }

/**
 * Maps each travel mode to its localized label. Like routeEndLabel, the exhaustive when forces a
 * branch for any new enum value.
 */
@Composable
internal fun travelModeLabel(option: TravelModeOption): String =
    when (option) {
        TravelModeOption.DRIVING -> stringResource(RouteSettingsResources.string.route_settings_travel_mode_driving)
        TravelModeOption.WALKING -> stringResource(RouteSettingsResources.string.route_settings_travel_mode_walking)
        TravelModeOption.TRUCKING -> stringResource(RouteSettingsResources.string.route_settings_travel_mode_trucking)
        TravelModeOption.BICYCLING -> stringResource(RouteSettingsResources.string.route_settings_travel_mode_bicycling)
    }
