/*
 * These composables draw a date picker in two forms. The first switches between a one-week strip
 * and a swipeable month pager. The second is a vertically scrolling list of month grids. Every
 * form reads and writes one VelteZaCalendarState: selectedDate, today, currentMonth, expanded,
 * dayMap and isSelectable, and day taps go to selectDate. The pager and the collapse effect keep
 * currentMonth matched to the settled page and to the selected date. Each day is drawn by
 * CalendarDayCell, which picks colors from the selected, today and selectable flags and shows
 * indicators taken from dayMap.
 */
package com.velteza.alvevik.core.compose.components.calendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale

// The pager starts in the middle so the user can swipe both back and forward from the initial month.
internal const val MONTH_PAGER_CENTER_PAGE = 24

/**
 * Pages run from 0 to 47, so from the center page 24 the pager reaches 24 months back (page 0) and
 * 23 months forward (page 47) from the month it opened on.
 */
internal const val MONTH_PAGER_PAGE_COUNT = 48

/**
 * Shared by the weekday header, the month labels and the month grids of the vertical list, so
 * their day columns line up.
 */
internal val VERTICAL_MONTHS_HORIZONTAL_PADDING = 24.dp

internal val VERTICAL_MONTHS_WEEKDAY_HEADER_VERTICAL_PADDING = 6.dp

/**
 * Every grid is padded to six rows, so at this fixed height each month grid's rows take 6 × 38 =
 * 228dp whatever the month.
 */
internal val MONTH_GRID_DAY_ROW_HEIGHT = 38.dp

/**
 * A vertical drag on the whole column toggles state.expanded, and AnimatedContent swaps between
 * the month pager and the week strip.
 */
@Composable
fun VelteZaCalendar(
    state: VelteZaCalendarState,
    modifier: Modifier = Modifier,
) {
    // Keyed on expanded, so this also runs on first composition. Whenever the calendar is
    // collapsed, currentMonth snaps back to the selected date's month, and the next expand opens
    // the pager on that month.
    LaunchedEffect(state.expanded) {
        if (!state.expanded) {
            state.currentMonth = YearMonth.from(state.selectedDate)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
            .pointerInput(Unit) {
                // The running drag total belongs to this gesture coroutine. It is reset when a
                // drag starts and after each toggle, so one drag needs another 40 px in the
                // opposite direction before it can toggle back.
                var totalDragY = 0f
                detectVerticalDragGestures(
                    onDragStart = { totalDragY = 0f },
                    onVerticalDrag = { _, dragAmount ->
                        totalDragY += dragAmount
                        when {
                            // Downward drag amounts are positive, for example 15 + 15 + 15 = 45 px
                            // passes 40 and expands. Further downward drag does nothing because
                            // expanded is already true.
                            totalDragY > 40f && !state.expanded -> {
                                state.expanded = true
                                totalDragY = 0f
                            }

                            // An upward drag past 40 px collapses, but only when the calendar is
                            // expanded.
                            totalDragY < -40f && state.expanded -> {
                                state.expanded = false
                                totalDragY = 0f
                            }
                        }
                    },
                )
            },
    ) {
        // The old mode fades out in 90 ms, and the new one waits those same 90 ms before fading in
        // over 220 ms, so the two are not drawn at full strength together.
        AnimatedContent(
            targetState = state.expanded,
            transitionSpec = {
                fadeIn(
                    animationSpec = tween(
                        durationMillis = 220,
                        delayMillis = 90,
                    ),
                ) togetherWith fadeOut(animationSpec = tween(90))
            },
            label = "calendar_mode",
        ) { expanded ->
            if (expanded) {
                ExpandedMonthPager(state = state)
            } else {
                CollapsedWeekStrip(state = state)
            }
        }
    }
}

/**
 * Shows a fixed window of months around the state's current month as a lazy list. It reports which
 * months are on screen through onVisibleMonthsChanged.
 */
@Composable
fun VelteZaVerticalMonthsCalendar(
    state: VelteZaCalendarState,
    modifier: Modifier = Modifier,
    monthsBefore: Int = 12,
    monthsAfter: Int = 12,
    onVisibleMonthsChanged: (Set<YearMonth>) -> Unit = {},
) {
    // Remembered with no keys, so later changes to state.currentMonth neither rebuild the list nor
    // move its anchor.
    val anchorMonth = remember { state.currentMonth }
    // Offsets run from -monthsBefore to monthsAfter inclusive, so the defaults give 25 months with
    // the anchor at index 12.
    val months = remember(anchorMonth, monthsBefore, monthsAfter) {
        ((-monthsBefore)..monthsAfter).map { offset ->
            anchorMonth.plusMonths(offset.toLong())
        }
    }

    val listState = rememberLazyListState()

    LaunchedEffect(Unit) {
        // indexOf is -1 when the anchor is not in the range, for example monthsBefore = -2 gives
        // offsets 2..12. The guard then skips the initial scroll.
        val anchorMonthIndex = months.indexOf(anchorMonth)
        if (anchorMonthIndex >= 0) {
            listState.scrollToItem(anchorMonthIndex)
        }
    }

    // snapshotFlow emits each time the list of visible item indexes changes. Indexes are turned
    // back into months, any index outside the list is dropped, and the callback receives a set.
    // The collector restarts if months is rebuilt.
    LaunchedEffect(listState, months) {
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.map { it.index }
        }.collect { visibleIndexes ->
            onVisibleMonthsChanged(
                visibleIndexes.mapNotNull { index ->
                    months.getOrNull(index)
                }.toSet(),
            )
        }
    }

    // The theme accessor is read once here and reused for the header and column backgrounds.
    val theme = VelteZaTheme

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.colors.background),
    ) {
        // A single header stays above the scrolling list and highlights the selected date's
        // weekday. This is why each grid below turns its own header off.
        CalendarWeekDayHeader(
            week = state.selectedDate.dayOfWeek,
            modifier = Modifier
                .background(theme.colors.backgroundUnderlay2)
                .padding(
                    horizontal = VERTICAL_MONTHS_HORIZONTAL_PADDING,
                    vertical = VERTICAL_MONTHS_WEEKDAY_HEADER_VERTICAL_PADDING,
                ),
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(top = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // A YearMonth string is unique per month, which gives each item a stable key when the
            // months list is rebuilt.
            items(
                items = months,
                key = { month -> month.toString() },
            ) { month ->
                MonthLabel(month = month, date = state.today)
                // Each month gets its own label and grid. MonthLabel compares against today's
                // year, so only months of other years show a year.
                MonthGrid(
                    modifier = Modifier.padding(horizontal = VERTICAL_MONTHS_HORIZONTAL_PADDING),
                    weeks = month.weeksInMonth(),
                    state = state,
                    showWeekHeader = false,
                )
            }
        }
    }
}

/**
 * Maps each pager page to a month by its offset from the center page. It syncs that mapping with
 * state.currentMonth in both directions.
 */
@Composable
internal fun ExpandedMonthPager(
    state: VelteZaCalendarState,
) {
    // The page-to-month mapping is fixed to the month current when this pager first composed.
    // Later changes to currentMonth move the page rather than the mapping.
    val initialMonth = remember { state.currentMonth }
    val pagerState = rememberPagerState(
        initialPage = MONTH_PAGER_CENTER_PAGE,
        pageCount = { MONTH_PAGER_PAGE_COUNT },
    )

    LaunchedEffect(pagerState) {
        // Only settled pages are written back, so a swipe still in motion does not change
        // currentMonth. For example, settling on page 26 sets currentMonth to initialMonth plus 2
        // months.
        snapshotFlow { pagerState.settledPage }
            .collect { page ->
                val monthDiff = page - MONTH_PAGER_CENTER_PAGE
                state.currentMonth = initialMonth.plusMonths(monthDiff.toLong())
            }
    }

    LaunchedEffect(state.currentMonth) {
        // This is the month distance from initialMonth. For example, initial month 3 and current
        // month 1 of the next year give 1 × 12 + (1 − 3) = 10, so the target is page 34.
        val targetMonthDiff = (state.currentMonth.year - initialMonth.year) * 12 +
            (state.currentMonth.monthValue - initialMonth.monthValue)
        val targetPage = MONTH_PAGER_CENTER_PAGE + targetMonthDiff
        // After a swipe settles, the write above re-triggers this effect with a page that is
        // already current, so the check ends the loop without scrolling again.
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth(),
    ) { page ->
        val pageMonth = initialMonth.plusMonths((page - MONTH_PAGER_CENTER_PAGE).toLong())
        // The week rows are rebuilt only when the page's month changes, not on every recomposition
        // of the page.
        val weeks by remember(pageMonth) { mutableStateOf(pageMonth.weeksInMonth()) }
        MonthGrid(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            weeks = weeks,
            state = state,
        )
    }
}

/**
 * Each week is a row of dates, and a null date is drawn as an empty cell. Cells read selection,
 * today, selectability and indicators from state.
 */
@Composable
internal fun MonthGrid(
    modifier: Modifier = Modifier,
    weeks: List<List<LocalDate?>>,
    state: VelteZaCalendarState,
    showWeekHeader: Boolean = true,
) {
    // Shorter months are padded with empty weeks so every grid has six rows.
    val normalizedWeeks = remember(weeks) {
        // A month with five weeks gains one row of seven nulls, so grids of different months have
        // the same height. A list of six or more rows is used as given.
        if (weeks.size < 6) {
            weeks + List(6 - weeks.size) { List(7) { null } }
        } else {
            weeks
        }
    }

    Column(
        modifier = modifier,
    ) {
        if (showWeekHeader) {
            // The ten-dp spacer separates the header from the first row only when the header is
            // shown.
            CalendarWeekDayHeader(week = state.selectedDate.dayOfWeek)
            Spacer(modifier = Modifier.height(10.dp))
        }

        normalizedWeeks.forEach { week ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(MONTH_GRID_DAY_ROW_HEIGHT),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                // Every slot takes an equal weighted box, even a null one, so dates stay in their
                // weekday column.
                week.forEachIndexed { _, date ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        if (date != null) {
                            CalendarDayCell(
                                date = date,
                                isSelected = date == state.selectedDate,
                                isToday = date == state.today,
                                isSelectable = state.isSelectable(date),
                                indicators = state.dayMap[date]?.indicators ?: emptyList(),
                                showWeekday = false,
                                onClick = state::selectDate,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the month's full name in the device's default locale. The year is appended only when it
 * differs from the year of date, for example a month of next year reads as its name followed by
 * that year.
 */
@Composable
internal fun MonthLabel(month: YearMonth, date: LocalDate) {
    val labelText = buildString {
        append(
            month.month.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault(),
            ),
        )
        if (month.year != date.year) {
            append(" ")
            append(month.year)
        }
    }

    Text(
        text = labelText,
        modifier = Modifier.padding(horizontal = VERTICAL_MONTHS_HORIZONTAL_PADDING),
        color = VelteZaTheme.colors.textSoft,
        style = VelteZaTheme.typography.text16Regular,
    )
}

/**
 * Label text comes from ORDERED_DAYS_WITH_LABELS, and a day with no entry gets an empty string.
 * The selected weekday turns bold and uses the accent color.
 */
@Composable
internal fun DayOfWeekLabel(
    week: DayOfWeek,
    isSelected: Boolean,
) {
    val dayText = ORDERED_DAYS_WITH_LABELS[week].orEmpty()
    val fontStyle = if (isSelected) {
        VelteZaTheme.typography.text11Regular.copy(fontWeight = FontWeight.Bold)
    } else {
        VelteZaTheme.typography.text11Regular
    }
    val textColor = if (isSelected) {
        VelteZaTheme.colors.accentPrimary
    } else {
        VelteZaTheme.colors.textNormal
    }

    // The fixed height keeps the label row the same size whatever the text.
    Text(
        modifier = Modifier.height(16.dp),
        text = dayText,
        color = textColor,
        textAlign = TextAlign.Center,
        style = fontStyle,
    )
}

/**
 * One equally weighted column per entry of ORDERED_DAYS lines the header up with the grid columns.
 * Only the day equal to week is highlighted.
 */
@Composable
internal fun CalendarWeekDayHeader(
    week: DayOfWeek,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        ORDERED_DAYS.forEach { day ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                DayOfWeekLabel(
                    week = day,
                    isSelected = day == week,
                )
            }
        }
    }
}

/**
 * Up to two indicators are drawn as separate 6dp circles. An empty list draws an empty row.
 */
@Composable
internal fun IndicatorDots(indicators: List<Color>) {
    if (indicators.size <= 2) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            indicators.forEach { indicator ->
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(indicator),
                )
            }
        }
    } else {
        // More than two indicators are drawn as one bar split by the share of each color.
        val grouped = indicators.groupBy { it }.map { (color, list) -> color to list.size }
        // groupBy keeps the order in which each color first appears. For example, two positive,
        // one danger and one done-step color give four indicators and a width of 26dp. The weights
        // 2/4, 1/4 and 1/4 split that into 13dp, 6.5dp and 6.5dp segments.
        val totalIndicators = indicators.size
        val indicatorIconWidth =
            if (totalIndicators >= 5) 32.dp else if (totalIndicators == 4) 26.dp else 20.dp
        Row(
            modifier = Modifier
                .width(indicatorIconWidth)
                .height(6.dp)
                .clip(RoundedCornerShape(100.dp)),
        ) {
            grouped.forEach { (color, count) ->
                Box(
                    modifier = Modifier
                        .weight(count.toFloat() / totalIndicators)
                        .fillMaxHeight()
                        .background(color),
                )
            }
        }
    }
}

/**
 * Draws one day as a circle with the day number, an optional weekday label above it and an
 * indicator slot below it. Taps are reported only for selectable dates.
 */
@Composable
internal fun CalendarDayCell(
    date: LocalDate,
    isSelected: Boolean,
    isToday: Boolean,
    isSelectable: Boolean,
    indicators: List<Color>,
    showWeekday: Boolean,
    onClick: (LocalDate) -> Unit,
) {
    // The order of the branches sets priority: an unselectable date stays transparent even when it
    // is the selected date or today, and selected wins over today.
    val containerColor = when {
        !isSelectable -> Color.Transparent
        isSelected -> VelteZaTheme.colors.accentPrimary
        isToday -> VelteZaTheme.colors.specialDoneStep
        else -> Color.Transparent
    }
    // Both colors move over 250 ms, so changing the selection fades the old and new cells rather
    // than switching them at once.
    val animatedContainerColor by animateColorAsState(
        targetValue = containerColor,
        animationSpec = tween(durationMillis = 250),
        label = "day_bg_color",
    )
    val dayTextColor = when {
        !isSelectable -> VelteZaTheme.colors.textSofter
        isSelected -> VelteZaTheme.colors.textOnPrimary
        isToday -> VelteZaTheme.colors.textOnSpecialDoneStep
        else -> VelteZaTheme.colors.textHard
    }
    val animatedDayTextColor by animateColorAsState(
        targetValue = dayTextColor,
        animationSpec = tween(durationMillis = 250),
        label = "day_text_color",
    )

    Column(
        modifier = if (isSelectable) {
            Modifier.clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onClick(date) },
            )
        } else {
            Modifier
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the collapsed strip turns this on, because the month grids rely on a shared header
        // instead.
        if (showWeekday) {
            DayOfWeekLabel(
                week = date.dayOfWeek,
                isSelected = isSelected,
            )
            Spacer(modifier = Modifier.height(2.dp))
        }

        Box(
            modifier = Modifier
                .size(28.dp)
                .clip(CircleShape)
                .background(animatedContainerColor),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = date.dayOfMonth.toString(),
                color = animatedDayTextColor,
                style = VelteZaTheme.typography.text14SemiBold,
                textAlign = TextAlign.Center,
            )
        }

        // The 10dp slot is kept even when it is empty, so cells with and without dots stay the
        // same height.
        Box(
            modifier = Modifier.height(10.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Dots are hidden on the selected cell, on today and on unselectable dates, where the
            // filled circle already marks the day.
            if (isSelectable && indicators.isNotEmpty() && !isSelected && !isToday) {
                IndicatorDots(indicators = indicators)
            }
        }
    }
}

/**
 * Shows the seven days of the Sunday-based week that contains the selected date, each with its
 * weekday label.
 */
@Composable
internal fun CollapsedWeekStrip(
    state: VelteZaCalendarState,
) {
    val weekStart = remember(state.selectedDate) {
        // With Sunday as the first day of the week, localized day-of-week 1 is Sunday, so this
        // moves back to the Sunday on or before selectedDate. A Wednesday, for example, maps to
        // the Sunday three days earlier.
        state.selectedDate.with(
            WeekFields.of(DayOfWeek.SUNDAY, 1).dayOfWeek(),
            1,
        )
    }
    // Builds Sunday through Saturday from that start. It is recomputed only when a selection moves
    // into another week.
    val weekDays = remember(weekStart) { List(7) { index -> weekStart.plusDays(index.toLong()) } }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        weekDays.forEach { date ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                CalendarDayCell(
                    date = date,
                    isSelected = date == state.selectedDate,
                    isToday = date == state.today,
                    isSelectable = state.isSelectable(date),
                    indicators = state.dayMap[date]?.indicators.orEmpty(),
                    showWeekday = true,
                    onClick = state::selectDate,
                )
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun VelteZaCalendarPreviewCollapsed() {
    // Sample data: today has two dots, tomorrow one, and yesterday an entry with no indicators.
    val state = rememberVelteZaCalendarState(
        date = LocalDate.now(),
        isExpanded = false,
    )

    state.dayMap = mapOf(
        LocalDate.now() to CalendarDay(indicators = listOf(Color.Red, Color.Green)),
        LocalDate.now().plusDays(1) to CalendarDay(indicators = listOf(Color.Blue)),
        LocalDate.now().minusDays(1) to CalendarDay(indicators = emptyList()),
    )

    VelteZaCalendar(state = state)
}

@LightAndDarkThemePreview
@Composable
internal fun VelteZaCalendarPreviewExpanded() {
    // Fills the 31 days from today onward with mixed indicators to show dots and bars in the
    // expanded pager.
    val state = rememberVelteZaCalendarState(
        date = LocalDate.now(),
        isExpanded = true,
    )

    state.dayMap = buildMap {
        for (i in 0..30) {
            val date = LocalDate.now().plusDays(i.toLong())
            when {
                // The multiple-of-5 check comes first, so days 0, 15 and 30 get a single danger
                // dot even where they are also multiples of 3.
                i % 5 == 0 -> {
                    put(
                        date,
                        CalendarDay(
                            indicators = listOf(VelteZaTheme.colors.accentDanger),
                        ),
                    )
                }

                // Days 3, 6, 9, 12, 18, 21, 24 and 27 get four indicators, which IndicatorDots
                // draws as a 26dp split bar.
                i % 3 == 0 -> {
                    put(
                        date,
                        CalendarDay(
                            indicators = listOf(
                                VelteZaTheme.colors.accentPositive,
                                VelteZaTheme.colors.accentPositive,
                                VelteZaTheme.colors.accentDanger,
                                VelteZaTheme.colors.specialDoneStep,
                            ),
                        ),
                    )
                }

                else -> {
                    // Empty day
                    put(
                        date,
                        CalendarDay(indicators = emptyList()),
                    )
                }
            }
        }
    }

    VelteZaCalendar(state = state)
}
