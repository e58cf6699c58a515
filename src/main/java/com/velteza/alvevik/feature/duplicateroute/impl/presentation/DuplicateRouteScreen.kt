/*
 * Renders the screen for copying an existing route to a new start date and time, driven by a
 * DuplicateRouteScreenUiState. DuplicateRouteScreen collects the view model's state and passes its
 * onUiEvent to the content, so user input becomes DuplicateRouteScreenUiEvent values. Back taps
 * call onNavigateBack directly, and tap-to-clear-focus stays local. The content stacks a toolbar,
 * a scrollable body (preview card, name field, start chips) and a bottom action bar. Date and time
 * pickers exist only while the state flags them visible, and their confirm and dismiss callbacks
 * send events, so the view model decides when they close and when the screen itself closes through
 * shouldClose.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.components.InlineAlertBanner
import com.velteza.alvevik.core.compose.components.InlineAlertSeverity
import com.velteza.alvevik.core.compose.components.PropertyMetricUiState
import com.velteza.alvevik.core.compose.components.PropertyMetricList
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.SingleRowToolbar
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.calendar.CalendarDay
import com.velteza.alvevik.core.compose.components.calendar.rememberVelteZaCalendarState
import com.velteza.alvevik.core.compose.components.datepicker.VelteZaDatePickerBottomSheet
import com.velteza.alvevik.core.compose.components.timepicker.VelteZaTimePickerBottomSheet
import com.velteza.alvevik.core.compose.components.timepicker.rememberVelteZaTimePickerState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import com.velteza.alvevik.core.ui.utils.formatting.formattedClockTime12h
import com.velteza.alvevik.core.ui.utils.formatting.formattedShortDate
import com.velteza.alvevik.feature.duplicateroute.impl.R
import com.velteza.alvevik.feature.route.api.route.Route
import java.time.LocalDate
import java.time.LocalTime

/**
 * Connects the view model to the stateless content. State is collected as Compose state, so each
 * new emission recomposes the content, and events go straight to model.onUiEvent.
 */
@Composable
fun DuplicateRouteScreen(
    model: DuplicateRouteScreenViewModel,
    onNavigateBack: () -> Unit,
) {
    val uiState by model.uiState.collectAsState()
    // Keyed on shouldClose, so the effect reruns only when the flag changes value. Once it turns
    // true, the screen navigates back without the view model holding any navigation callback.
    LaunchedEffect(uiState.shouldClose) {
        if (uiState.shouldClose) onNavigateBack()
    }

    DuplicateRouteScreenContent(
        state = uiState,
        onEvent = model::onUiEvent,
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Stateless layout of the whole screen; everything it shows comes from state, and every change it
 * wants is sent through onEvent or onNavigateBack.
 */
@Composable
internal fun DuplicateRouteScreenContent(
    state: DuplicateRouteScreenUiState,
    onEvent: (DuplicateRouteScreenUiEvent) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val isDark = VelteZaTheme.isDarkMode
    val backgroundColor = VelteZaTheme.colors.background
    val navigationBarBackground = VelteZaTheme.colors.navigationBarBackground
    // Uses dark bar icons on a light theme and light icons on a dark theme, so system bar content
    // stays readable against the background and navigation bar colors passed here.
    UpdateSystemBarsAppearance(
        isStatusDarkContentColors = !isDark,
        isNavigationDarkContentColors = !isDark,
        statusBarColor = backgroundColor,
        navigationBarColor = navigationBarBackground,
    )

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(VelteZaTheme.colors.background)
                // Tapping outside of the text field clears its focus
                .pointerInput(Unit) {
                    // Keyed on Unit, so the tap detector is installed once and is not restarted on
                    // recomposition.
                    detectTapGestures { focusManager.clearFocus() }
                },
    ) {
        // zIndex 1 draws the toolbar after its siblings in this Column, so body content drawn
        // outside its bounds cannot cover the toolbar.
        Box(modifier = Modifier.zIndex(1f)) {
            SingleRowToolbar(
                title = stringResource(R.string.duplicate_route_screen_title),
                titleStyle = VelteZaTheme.typography.text24Regular,
                verticalArrangement = Arrangement.Center,
                startIconResId = DesignSystemR.drawable.ic_arrow_back_new_design,
                padding =
                    PaddingValues(
                        start = VelteZaTheme.dimens.smallSpacing,
                        end = VelteZaTheme.dimens.smallSpacing,
                    ),
                onClickStartIcon = onNavigateBack,
            )
        }
        // weight(1f) gives this area all height left after the toolbar and bottom bar are
        // measured, which keeps the bottom bar at the bottom of the screen.
        Box(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
        ) {
            // While loading, a centered spinner replaces the whole body; the bottom bar below is
            // outside this branch and is shown either way.
            if (state.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = VelteZaTheme.colors.accentPrimary)
                }
            } else {
                ScreenBody(state = state, onEvent = onEvent)
            }
        }
        BottomActionBar(
            state = state,
            onEvent = onEvent,
        )
    }

    // The date sheet and both effects below live only while datePickerVisible is true, so the
    // effects start when the sheet opens and are cancelled when it closes.
    if (state.datePickerVisible) {
        val pickerState =
            rememberVelteZaCalendarState(
                date = state.selectedDate ?: state.minSelectableDate,
                isExpanded = true,
                minSelectableDate = state.minSelectableDate,
            )
        // Theme colors are read during composition and captured, so the effect block below can map
        // statuses to them.
        val accentColor = VelteZaTheme.colors.accentPrimary
        val successColor = VelteZaTheme.colors.accentPositive
        val warningColor = VelteZaTheme.colors.specialDoneStep
        // Marks every calendar day with one dot per route, colored by the route status
        LaunchedEffect(state.routeDayInfoByDate) {
            // Keyed on routeDayInfoByDate, so the dots are rebuilt whenever that map changes.
            // Example: a date holding one completed and one started route gets two dots, the
            // positive color then the done-step color, in list order.
            pickerState.dayMap = (
                state.routeDayInfoByDate.mapValues { (_, dayInfo) ->
                    CalendarDay(
                        dayInfo.map { routeInfo ->
                            when (routeInfo.status) {
                                Route.Status.COMPLETED -> successColor
                                // STARTED and RESUMED share one color; every other status falls to
                                // the accent color.
                                Route.Status.STARTED,
                                Route.Status.RESUMED,
                                -> warningColor
                                else -> accentColor
                            }
                        },
                    )
                }
            )
        }
        // snapshotFlow emits the current month once collection starts and again each time the
        // month changes, skipping equal values. The view model therefore hears about the first
        // month shown as well as each page change. The effect is keyed on pickerState, so
        // collection restarts only if a new state object is created.
        LaunchedEffect(pickerState) {
            snapshotFlow { pickerState.currentMonth }.collect { month ->
                onEvent(
                    DuplicateRouteScreenUiEvent.OnCalendarMonthChange(
                        month = month,
                    ),
                )
            }
        }
        // Confirm passes the calendar's own selectedDate. The sheet stays until the view model
        // clears datePickerVisible, because visibility is decided only by the flag above.
        VelteZaDatePickerBottomSheet(
            state = pickerState,
            onDismiss = { onEvent(DuplicateRouteScreenUiEvent.OnDatePickerDismiss) },
            onConfirm = {
                onEvent(DuplicateRouteScreenUiEvent.OnDateConfirmed(pickerState.selectedDate))
            },
            todayLabel = stringResource(R.string.duplicate_route_today),
            confirmLabel = stringResource(R.string.duplicate_route_confirm),
            closeContentDescription = stringResource(R.string.duplicate_route_date_picker_close),
            previousMonthContentDescription = stringResource(R.string.duplicate_route_date_picker_previous_month),
            nextMonthContentDescription = stringResource(R.string.duplicate_route_date_picker_next_month),
            titleText = stringResource(R.string.duplicate_route_date_picker_title),
        )
    }

    if (state.timePickerVisible) {
        // Seeded with selectedTime, which is never null in this state, unlike selectedDate, so no
        // fallback is needed.
        val pickerState = rememberVelteZaTimePickerState(time = state.selectedTime)
        VelteZaTimePickerBottomSheet(
            state = pickerState,
            onDismiss = { onEvent(DuplicateRouteScreenUiEvent.OnTimePickerDismiss) },
            onConfirm = {
                onEvent(DuplicateRouteScreenUiEvent.OnTimeConfirmed(pickerState.selectedTime))
            },
            closeContentDescription = stringResource(R.string.duplicate_route_time_picker_close),
            titleText = stringResource(R.string.duplicate_route_time_picker_title),
            confirmLabel = stringResource(R.string.duplicate_route_confirm),
        )
    }
}

/**
 * Scrollable body. navigationBarsPadding keeps the last row clear of the navigation bar when
 * scrolled to the end.
 */
@Composable
internal fun ScreenBody(
    state: DuplicateRouteScreenUiState,
    onEvent: (DuplicateRouteScreenUiEvent) -> Unit,
) {
    val scrollState = rememberScrollState()

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .navigationBarsPadding(),
    ) {
        // The preview sits above the inputs and reads the same state, so it reflects every name,
        // date and time change on the next recomposition.
        PreviewSection(
            state = state,
        )
        VelteZaHorizontalDivider()
        Column(
            modifier =
                Modifier.padding(
                    horizontal = VelteZaTheme.dimens.largeSpacing,
                    vertical = VelteZaTheme.dimens.largeSpacing,
                ),
            verticalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.largeSpacing),
        ) {
            Text(
                text = stringResource(R.string.duplicate_route_helper_text),
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text14Regular,
            )
            // The field is fully controlled: each keystroke is sent as an event, and the text
            // shown is whatever routeName the state holds afterwards.
            RouteNameField(
                routeName = state.routeName,
                onRouteNameChange = { onEvent(DuplicateRouteScreenUiEvent.OnRouteNameChange(it)) },
            )
            VelteZaHorizontalDivider()
            // The time and date chips only request their pickers through events; the chosen values
            // come back through state.
            StartRow(
                state = state,
                onTimeClick = { onEvent(DuplicateRouteScreenUiEvent.OnTimeChipClick) },
                onDateClick = { onEvent(DuplicateRouteScreenUiEvent.OnDateChipClick) },
            )
        }
    }
}

/**
 * Tinted header area above the divider that previews the copy before it is created.
 */
@Composable
internal fun PreviewSection(
    state: DuplicateRouteScreenUiState,
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .padding(
                    start = VelteZaTheme.dimens.mediumSpacing,
                    end = VelteZaTheme.dimens.mediumSpacing,
                    bottom = VelteZaTheme.dimens.mediumSpacing,
                ),
    ) {
        Text(
            text = stringResource(R.string.duplicate_route_preview_header),
            modifier =
                Modifier.padding(
                    start = VelteZaTheme.dimens.mediumSpacing,
                    top = VelteZaTheme.dimens.largeSpacing,
                    end = VelteZaTheme.dimens.mediumSpacing,
                    bottom = VelteZaTheme.dimens.mediumSpacing,
                ),
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12SemiBold,
        )
        // While sourceRoute is null, only the header is shown and no card is drawn.
        state.sourceRoute?.let { sourceRoute ->
            PreviewCard(
                source = sourceRoute,
                currentName = state.routeName,
                selectedDate = state.selectedDate,
                time = state.selectedTime,
            )
        }
    }
}

/**
 * Shows how the copy will look: the chosen date and time, the name being typed, and the source
 * route's duration, distance and destination count.
 */
@Composable
internal fun PreviewCard(
    source: SourceRouteUiState,
    currentName: String,
    selectedDate: LocalDate?,
    time: LocalTime,
) {
    // Without a date, the placeholder string is shown, and the date text below switches to the
    // softer color to match.
    val plannedDateText =
        selectedDate?.formattedShortDate()
            ?: stringResource(R.string.duplicate_route_no_date)
    // Time always has a value, so it is formatted with no fallback.
    val plannedTimeText = time.formattedClockTime12h()

    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(VelteZaTheme.dimens.smallSpacing),
        colors = CardDefaults.elevatedCardColors(containerColor = VelteZaTheme.colors.background),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp),
    ) {
        Column(
            modifier = Modifier.padding(VelteZaTheme.dimens.mediumSpacing),
        ) {
            Row {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.duplicate_route_planned_start_label),
                        color = VelteZaTheme.colors.textSoft,
                        style = VelteZaTheme.typography.text12Regular,
                    )
                    Spacer(Modifier.height(VelteZaTheme.dimens.extraSmallSpacing))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = plannedDateText,
                            color =
                                if (selectedDate == null) {
                                    VelteZaTheme.colors.textSofter
                                } else {
                                    VelteZaTheme.colors.textHard
                                },
                            style = VelteZaTheme.typography.text20Regular,
                        )
                        Text(
                            text = "•",
                            color = VelteZaTheme.colors.textSoft,
                            style = VelteZaTheme.typography.text20Regular,
                        )
                        Text(
                            text = plannedTimeText,
                            color = VelteZaTheme.colors.textHard,
                            style = VelteZaTheme.typography.text20SemiBold,
                        )
                    }
                    Spacer(Modifier.height(VelteZaTheme.dimens.extraSmallSpacing))
                    // A blank name, including one made only of spaces, falls back to the source
                    // route's name. For example, clearing the field shows originalName instead of
                    // an empty line.
                    Text(
                        text = currentName.ifBlank { source.originalName },
                        color = VelteZaTheme.colors.textNormal,
                        style = VelteZaTheme.typography.text14Regular,
                    )
                }
                Icon(
                    painter = painterResource(id = DesignSystemR.drawable.ic_route_toggle_map_v2),
                    contentDescription = null,
                    modifier = Modifier.size(VelteZaTheme.dimens.iconSizeNormal),
                    tint = VelteZaTheme.colors.textNormal,
                )
            }
            Spacer(Modifier.height(VelteZaTheme.dimens.mediumSpacing))

            // Duration and distance arrive as ready UiText, while the destination count is a
            // number turned into text here.
            PropertyMetricList(
                list =
                    listOf(
                        PropertyMetricUiState(
                            label = UiText.of(R.string.route_metric_duration),
                            text = source.durationText,
                        ),
                        PropertyMetricUiState(
                            label = UiText.of(R.string.metric_distance),
                            text = source.distanceText,
                        ),
                        PropertyMetricUiState(
                            label = UiText.of(R.string.route_metric_destination),
                            text = UiText.of(source.destinationCount.toString()),
                        ),
                    ),
            )
        }
    }
}

/**
 * Borderless single-line editor with a label and an edit icon. The remembered FocusRequester links
 * the icon to the field and survives recomposition.
 */
@Composable
internal fun RouteNameField(
    routeName: String,
    onRouteNameChange: (String) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    Column(
        verticalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraSmallSpacing),
    ) {
        Text(
            text = stringResource(R.string.duplicate_route_name_field_label),
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12Regular,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the field take the row's free width, leaving the icon at its fixed
            // size at the end.
            BasicTextField(
                value = routeName,
                onValueChange = onRouteNameChange,
                modifier =
                    Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                textStyle = VelteZaTheme.typography.text16SemiBold.copy(color = VelteZaTheme.colors.textHard),
                singleLine = true,
                cursorBrush = SolidColor(VelteZaTheme.colors.textHard),
            )
            // Tapping the edit icon moves the focus into the name field
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_edit),
                contentDescription = "Edit",
                modifier =
                    Modifier
                        .size(VelteZaTheme.dimens.iconSizeSmall)
                        .clickableNoIndication { focusRequester.requestFocus() },
                tint = VelteZaTheme.colors.textNormal,
            )
        }
    }
}

@Composable
internal fun StartRow(
    state: DuplicateRouteScreenUiState,
    onTimeClick: () -> Unit,
    onDateClick: () -> Unit,
) {
    // Both flags are false when validation is null, so chips show no warning icon without a
    // validation result.
    val isDateWarning = state.validation?.severity == InlineAlertSeverity.WARNING
    val isDateError = state.validation?.severity == InlineAlertSeverity.ERROR
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = VelteZaTheme.dimens.smallSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.duplicate_route_start_row_label),
            modifier = Modifier.weight(1f),
            color = VelteZaTheme.colors.textHard,
            style = VelteZaTheme.typography.text14SemiBold,
        )

        // The time chip is always shown and opens the time picker through onTimeClick.
        StartChip(
            text = state.selectedTime.formattedClockTime12h(),
            onClick = onTimeClick,
            isWarning = isDateWarning,
        )

        // With no date yet, the date chip shows a prompt in link color and never the warning icon.
        // With a date, it shows the formatted date in the default color.
        if (state.selectedDate == null) {
            StartChip(
                text = stringResource(R.string.duplicate_route_choose_date),
                onClick = onDateClick,
                selected = VelteZaTheme.colors.textLink,
            )
        } else {
            StartChip(
                text = state.selectedDate.formattedShortDate(),
                onClick = onDateClick,
                isWarning = isDateError,
            )
        }
    }
}

/**
 * Rounded tappable chip. clip comes before background so the fill follows the rounded corners, and
 * padding comes after the click modifier so the padded area also takes taps.
 */
@Composable
internal fun StartChip(
    text: String,
    onClick: () -> Unit,
    isWarning: Boolean = false,
    selected: Color = VelteZaTheme.colors.textNormal,
) {
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(VelteZaTheme.colors.modificator3)
                .clickableNoIndication(onClick)
                .padding(
                    horizontal = VelteZaTheme.dimens.mediumSpacing,
                    vertical = VelteZaTheme.dimens.smallSpacing,
                ),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraSmallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = selected,
            style = VelteZaTheme.typography.text16Regular,
        )
        // The icon is added only when flagged, so the chip grows by the icon and its spacing only
        // in that case.
        if (isWarning) {
            Icon(
                painter = painterResource(DesignSystemR.drawable.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = VelteZaTheme.colors.accentWarning,
            )
        }
    }
}

@Composable
internal fun BottomActionBar(
    state: DuplicateRouteScreenUiState,
    onEvent: (DuplicateRouteScreenUiEvent) -> Unit,
) {
    // The label comes from ctaButton, so the view model chooses the button text. The same label
    // and click handler feed both the banner action and the plain button.
    val ctaLabel = UiText.of(state.ctaButton.labelResId)
    val onDuplicateClick = { onEvent(DuplicateRouteScreenUiEvent.OnDuplicateClick) }
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .safeDrawingPadding(),
    ) {
        // Branch order matters. While submitting, a spinner replaces everything. Otherwise a
        // validation result shows the banner with the action, and only with neither does the plain
        // button appear.
        when {
            state.isSubmitting -> {
                // The box keeps the button's height and padding, so the bar does not change size
                // while submitting.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(VelteZaTheme.dimens.mediumSpacing)
                            .height(VelteZaTheme.dimens.buttonHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = VelteZaTheme.colors.accentPositive)
                }
            }

            // In this branch the action is offered by the banner and is not gated by canSubmit.
            state.validation != null -> {
                InlineAlertBanner(
                    title = state.validation.title,
                    message = state.validation.message,
                    severity = state.validation.severity,
                    primaryActionText = ctaLabel,
                    onPrimaryAction = onDuplicateClick,
                )
            }

            else -> {
                Box(
                    modifier = Modifier.padding(VelteZaTheme.dimens.mediumSpacing),
                ) {
                    // canSubmit only enables or disables this button; the click still sends the
                    // same event as the banner action.
                    VelteZaButton(
                        text = ctaLabel.value,
                        modifier = Modifier.fillMaxWidth(),
                        style = VelteZaButtonStyle.ACCENT,
                        isEnabled = state.canSubmit,
                        onClick = onDuplicateClick,
                    )
                }
            }
        }
    }
}

/** Makes the element clickable without showing a ripple or any other indication. */
@Composable
internal fun Modifier.clickableNoIndication(onClick: () -> Unit): Modifier =
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
