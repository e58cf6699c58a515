/*
 * Shows a full-height modal bottom sheet for picking a date, built from a header, a month
 * navigation row, the calendar grid and a footer of buttons. One VelteZaCalendarState drives it
 * all. The sheet reads selectedDate and currentMonth to build the displayed text, and writes back
 * through setMonth from the arrows and selectDate from the Today button. Confirming and dismissing
 * go straight to the caller's lambdas, so the caller reads the chosen date from the same state
 * object. The three internal row composables hold no state and only receive finished strings and
 * callbacks.
 */
package com.velteza.alvevik.core.compose.components.datepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.calendar.VelteZaCalendar
import com.velteza.alvevik.core.compose.components.calendar.VelteZaCalendarState
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.design.system.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Full weekday name, full month name and an unpadded day of month, so the fifth day shows as 5
 * rather than 05, with no year.
 */
internal const val HEADER_DATE_FORMATTER_PATTERN = "EEEE, MMMM d"
/**
 * Month name only with no year, so the same month in different years shows identical text in the
 * navigation row.
 */
internal const val MONTH_FORMATTER_PATTERN = "MMMM"

/**
 * Shows the formatted selection large, with titleText beneath it. The close button fires
 * onDismiss, which the sheet also uses for its own dismiss request.
 */
@Composable
internal fun DatePickerHeader(
    selectedDateText: String,
    titleText: String,
    onDismiss: () -> Unit,
    closeContentDescription: String
) {
    // The start padding is extraLargeSpacing, the same as in MonthNavigationRow, so the header
    // text lines up with the calendar icon below it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = VelteZaTheme.dimens.extraLargeSpacing,
                top = VelteZaTheme.dimens.largeSpacing,
                end = VelteZaTheme.dimens.largeSpacing,
                bottom = VelteZaTheme.dimens.largeSpacing
            ),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the text column all the width left after the close button, so long text
        // wraps instead of pushing the button off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The offset shifts only where the text is drawn, by one dp to the left, without
            // changing the layout, so the spacer and title below do not move.
            Text(
                text = selectedDateText,
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text24Regular,
                modifier = Modifier.offset(x = (-1).dp)
            )

            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.smallSpacing))

            Text(
                text = titleText,
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text14Regular
            )
        }

        // The fixed 32dp size overrides whatever size the button would otherwise take.
        IconOnlySquareButton(
            iconResId = R.drawable.ic_close_v2,
            onClick = onDismiss,
            contentDescription = closeContentDescription,
            modifier = Modifier.size(32.dp)
        )
    }
}

/**
 * Holds no state: the arrows only invoke the given lambdas, and this row applies no limit on how
 * far back or forward the month can move.
 */
@Composable
internal fun MonthNavigationRow(
    monthText: String,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    previousContentDescription: String,
    nextContentDescription: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = VelteZaTheme.dimens.extraLargeSpacing,
                end = VelteZaTheme.dimens.smallSpacing
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(id = R.drawable.ic_calendar_v2),
            contentDescription = null,
            modifier = Modifier.size(VelteZaTheme.dimens.iconSizeNormal),
            tint = VelteZaTheme.colors.textNormal
        )

        Spacer(modifier = Modifier.width(VelteZaTheme.dimens.largeSpacing))

        // Weight 1f lets the month text absorb the free width, which pushes both arrow buttons to
        // the end edge.
        Text(
            text = monthText,
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text20Regular,
            modifier = Modifier.weight(1f)
        )

        Spacer(modifier = Modifier.width(VelteZaTheme.dimens.smallSpacing))

        IconOnlyCircleButton(
            iconResId = R.drawable.ic_arrow_left,
            onClick = onPrevious,
            contentDescription = previousContentDescription,
        )

        IconOnlyCircleButton(
            iconResId = R.drawable.ic_arrow_right_v2,
            onClick = onNext,
            contentDescription = nextContentDescription
        )
    }
}

/**
 * The Today button takes its natural width, and the confirm button's weight of 1f stretches it
 * over the rest of the row.
 */
@Composable
internal fun FooterButtonsRow(
    todayLabel: String,
    confirmLabel: String,
    onToday: () -> Unit,
    onConfirm: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(VelteZaTheme.dimens.mediumSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        verticalAlignment = Alignment.Top
    ) {
        VelteZaButton(
            text = todayLabel,
            onClick = onToday,
            style = VelteZaButtonStyle.NEUTRAL
        )

        VelteZaButton(
            text = confirmLabel,
            onClick = onConfirm,
            modifier = Modifier.weight(1f),
            style = VelteZaButtonStyle.ACCENT
        )
    }
}

/**
 * Public entry point. titleText falls back to its default only when the caller omits it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VelteZaDatePickerBottomSheet(
    state: VelteZaCalendarState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    todayLabel: String,
    confirmLabel: String,
    closeContentDescription: String,
    previousMonthContentDescription: String,
    nextMonthContentDescription: String,
    titleText: String = "Start Date"
) {
    // Skipping the partially expanded state makes the sheet open fully expanded and close straight
    // from there.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Without keys, remember builds each formatter once and keeps the Locale.getDefault() value
    // read at that first composition.
    val headerFormatter = remember {
        DateTimeFormatter.ofPattern(HEADER_DATE_FORMATTER_PATTERN, Locale.getDefault())
    }
    val monthFormatter = remember {
        DateTimeFormatter.ofPattern(MONTH_FORMATTER_PATTERN, Locale.getDefault())
    }
    // Read here in the caller's composition and passed into the sheet content as a plain Boolean.
    val isDarkMode = VelteZaTheme.isDarkMode

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = VelteZaTheme.dimens.bottomSheetRadius,
            topEnd = VelteZaTheme.dimens.bottomSheetRadius
        ),
        containerColor = VelteZaTheme.colors.background,
        dragHandle = null
    ) {
        ApplyDialogSystemBarsAppearance(isDark = isDarkMode)
        // navigationBarsPadding keeps the footer buttons above the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reformatted from state.selectedDate on every recomposition of this content.
            DatePickerHeader(
                selectedDateText = state.selectedDate.format(headerFormatter),
                titleText = titleText,
                onDismiss = onDismiss,
                closeContentDescription = closeContentDescription
            )

            VelteZaHorizontalDivider()

            // minusMonths and plusMonths roll the year over, so stepping back from January lands
            // on December of the previous year.
            MonthNavigationRow(
                monthText = state.currentMonth.format(monthFormatter),
                onPrevious = { state.setMonth(state.currentMonth.minusMonths(1)) },
                onNext = { state.setMonth(state.currentMonth.plusMonths(1)) },
                previousContentDescription = previousMonthContentDescription,
                nextContentDescription = nextMonthContentDescription
            )

            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.smallSpacing))

            // The grid gets the same state object, so a day chosen there is the same selectedDate
            // that the header formats.
            VelteZaCalendar(state = state)

            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.smallSpacing))

            VelteZaHorizontalDivider()

            // Today selects LocalDate.now() using the system clock and default zone, and neither
            // confirms nor closes the sheet. onConfirm is passed through unchanged, so confirming
            // reports nothing by itself.
            FooterButtonsRow(
                todayLabel = todayLabel,
                confirmLabel = confirmLabel,
                onToday = { state.selectDate(LocalDate.now()) },
                onConfirm = onConfirm
            )
        }
    }
}
