/*
 * Drives the duplicate-route screen: it loads the source route once at construction, prefills the
 * name and start time from it, and folds user events into a private state flow. A second flow
 * watches the routes of the calendar's shown month. The public uiState combines both flows and
 * recomputes the conflict or re-optimize banner and button on every emission. Submitting sends the
 * chosen name, date, seconds of day and time zone to the duplicate endpoint. On success it
 * refreshes the route list, sets the close flag and makes the new route current.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.time.format.DateTimeFormatter
import android.icu.util.TimeZone
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.compose.components.InlineAlertSeverity
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.core.ui.R as CoreUiResources
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.core.ui.utils.formatting.Distance
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.feature.duplicateroute.impl.R as DuplicateRouteResources
import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteApi
import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteRequest
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import java.time.Instant
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Writes zero-padded two-digit month and day and a four-digit year, separated by slashes.
 */
internal val API_DATE_FORMATTER = DateTimeFormatter.ofPattern("MM/dd/yyyy")

class DuplicateRouteScreenViewModel @AssistedInject constructor(
    @Assisted private val routeId: String,
    private val getRouteById: GetRouteById,
    private val observeRouteList: ObserveRouteList,
    private val duplicateRouteApi: DuplicateRouteApi,
    private val uiEffectHandler: UiEffectHandler,
    private val routeUiActionHandler: RouteUiActionHandler,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(routeId: String): DuplicateRouteScreenViewModel
    }

    // Holds only user-driven state; routeDayInfoByDate and validation are never set here, and
    // uiState fills them on each combine.
    private val _uiState = MutableStateFlow(DuplicateRouteScreenUiState())
    // Kept apart from _uiState.calendarMonth, so only month changes, not every other state edit,
    // restart the route query below.
    private val calendarMonth = MutableStateFlow(YearMonth.now())
    // Lets submitDuplicate ignore a second click while a request is still running.
    private var submitJob: Job? = null

    // Routes of the shown month grouped by day; an empty map is used at start and when loading fails.
    private val routeDayInfoByDateFlow = calendarMonth.flatMapLatest { yearMonth ->
        val firstDay = yearMonth.atDay(1)
        val lastDay = yearMonth.atEndOfMonth()
        observeRouteList(
            ObserveRouteList.Filter(firstDay, lastDay, 1, 50),
            false,
        ).map { routeByDate: ObserveRouteList.PaginatedRoutes ->
            val zoneId = ZoneId.systemDefault()
            // Routes without a status are dropped. A missing or non-positive start timestamp
            // becomes a null start time, which can never equal the non-null selectedTime in the
            // conflict check.
            routeByDate.routesByDate.mapValues { (_, routeList) ->
                routeList.mapNotNull { route ->
                    route.status?.let { status: Route.Status ->
                        RouteDayInfo(
                            startTime = route.startTimestampInMillis
                                ?.takeIf { it > 0L }
                                ?.let { Instant.ofEpochMilli(it).atZone(zoneId).toLocalTime() },
                            status = status,
                        )
                    }
                }
            }
        }.catch {
            // A failed query shows no day info for that month instead of failing uiState; a later
            // month change starts a fresh query.
            emit(emptyMap())
        }
    }.onStart {
        // combine waits for a first value from each source, so this empty map lets uiState emit
        // before the first query returns.
        emit(emptyMap())
    }

    // Any change to either source recomputes validation, so the banner follows date, time and
    // loaded routes without separate triggers. WhileSubscribed(5_000) keeps the upstream running
    // for five seconds after the last collector leaves.
    val uiState: StateFlow<DuplicateRouteScreenUiState> = combine(
        _uiState,
        routeDayInfoByDateFlow,
    ) { state, routeDayInfoByDate ->
        state
            .copy(routeDayInfoByDate = routeDayInfoByDate)
            .withRecomputedValidation()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DuplicateRouteScreenUiState())

    init {
        // Runs at construction; isLoading stays true until it finishes.
        loadSourceRoute()
    }

    // Without a date or a source route there is nothing to compare, so no banner is shown.
    // Example: a route on the chosen day starting at 09:00 with selectedTime 09:00 gives the error
    // banner and DuplicateAnyway. With no such route, an original start of 08:30 and selectedTime
    // 09:00 give the warning and DuplicateAndReOptimize. An unknown original start gives plain
    // Duplicate.
    private fun DuplicateRouteScreenUiState.withRecomputedValidation(): DuplicateRouteScreenUiState {
        val date = selectedDate
        val source = sourceRoute
        if (date == null || source == null) {
            return copy(validation = null, ctaButton = CtaButtonUiState.Duplicate)
        }

        // A conflict needs an exact LocalTime match with a route on the same day; a date missing
        // from the map never conflicts.
        val hasConflict = routeDayInfoByDate[date]?.any { it.startTime == selectedTime } == true
        val isReOptimize = !hasConflict &&
            source.originalStartTime != null &&
            selectedTime != source.originalStartTime

        // The conflict case is checked first, though isReOptimize already excludes it.
        val (newBanner, newCta) = when {
            hasConflict -> ValidationBannerUiState(
                title = UiText.of(DuplicateRouteResources.string.duplicate_route_validation_conflict_title),
                message = UiText.of(DuplicateRouteResources.string.duplicate_route_validation_conflict_message),
                severity = InlineAlertSeverity.ERROR,
            ) to CtaButtonUiState.DuplicateAnyway

            isReOptimize -> ValidationBannerUiState(
                title = UiText.of(DuplicateRouteResources.string.duplicate_route_validation_reopt_title),
                message = UiText.of(DuplicateRouteResources.string.duplicate_route_validation_reopt_message),
                severity = InlineAlertSeverity.WARNING,
            ) to CtaButtonUiState.DuplicateAndReOptimize

            else -> null to CtaButtonUiState.Duplicate
        }

        return copy(validation = newBanner, ctaButton = newCta)
    }

    fun onUiEvent(event: DuplicateRouteScreenUiEvent) {
        when (event) {
            is DuplicateRouteScreenUiEvent.OnRouteNameChange -> {
                _uiState.update { it.copy(routeName = event.value) }
            }

            DuplicateRouteScreenUiEvent.OnDateChipClick -> {
                _uiState.update { it.copy(datePickerVisible = true) }
            }

            DuplicateRouteScreenUiEvent.OnTimeChipClick -> {
                _uiState.update { it.copy(timePickerVisible = true) }
            }

            is DuplicateRouteScreenUiEvent.OnCalendarMonthChange -> {
                // Both copies are set: this one restarts the route query, and the state copy is
                // what the calendar shows.
                calendarMonth.value = event.month
                _uiState.update { it.copy(calendarMonth = event.month) }
            }

            is DuplicateRouteScreenUiEvent.OnDateConfirmed -> {
                _uiState.update { it.copy(selectedDate = event.date, datePickerVisible = false) }
            }

            DuplicateRouteScreenUiEvent.OnDatePickerDismiss -> {
                _uiState.update { it.copy(datePickerVisible = false) }
            }

            is DuplicateRouteScreenUiEvent.OnTimeConfirmed -> {
                _uiState.update { it.copy(selectedTime = event.time, timePickerVisible = false) }
            }

            DuplicateRouteScreenUiEvent.OnTimePickerDismiss -> {
                _uiState.update { it.copy(timePickerVisible = false) }
            }

            DuplicateRouteScreenUiEvent.OnDuplicateClick -> {
                submitDuplicate()
            }
        }
    }

    // Reads the private state once, so edits made while the request runs are not sent. Returns
    // early when there is no date, the name is blank, or a request is still active.
    private fun submitDuplicate() {
        val currentState = _uiState.value
        val date = currentState.selectedDate ?: return
        if (currentState.routeName.isBlank()) return
        if (submitJob?.isActive == true) return

        submitJob = viewModelScope.launch {
            _uiState.update { it.copy(isSubmitting = true) }

            // Sends the ICU canonical form of the system zone ID, or the raw ID when ICU returns
            // null.
            val timeZoneId = ZoneId.systemDefault().id.let { TimeZone.getCanonicalID(it) ?: it }
            // The time goes as seconds since midnight; for example, 09:30 becomes 34200.
            val request = DuplicateRouteRequest(
                currentState.routeName,
                date.format(API_DATE_FORMATTER),
                currentState.selectedTime.toSecondOfDay(),
                timeZoneId,
            )

            val result = apiRequest {
                duplicateRouteApi.duplicateRoute(routeId, request)
            }
            result.fold(
                onSuccess = { response ->
                    val newRouteId = response.routeId
                    if (!response.success || newRouteId.isNullOrEmpty()) {
                        uiEffectHandler.showToast(DuplicateRouteResources.string.duplicate_route_failed)
                    } else {
                        // The list is refreshed before shouldClose is set, so the new route is
                        // requested before the screen can leave.
                        observeRouteList.refresh()
                        uiEffectHandler.handle(RouteFeatureUiEffect.RefreshRouteListInMainNavigation())
                        uiEffectHandler.showToast(DuplicateRouteResources.string.duplicate_route_success)
                        // shouldClose is never reset in this class once set.
                        _uiState.update { it.copy(shouldClose = true) }
                        // This runs in the handler's scope, not viewModelScope, so clearing this
                        // ViewModel after shouldClose does not cancel it.
                        uiEffectHandler.coroutineScope.launch {
                            routeUiActionHandler.handleAction(RouteAction.SetRouteAsCurrent(newRouteId))
                        }
                    }
                },
                onFailure = { throwable ->
                    val message = when (throwable) {
                        is ApiError.Network,
                        is ApiError.Timeout,
                        -> CoreUiResources.string.please_check_internet_connection

                        else -> DuplicateRouteResources.string.duplicate_route_failed
                    }
                    uiEffectHandler.showToast(message)
                },
            )

            // Runs after both outcomes, so a failed attempt can be retried.
            _uiState.update { it.copy(isSubmitting = false) }
        }
    }

    private fun loadSourceRoute() {
        viewModelScope.launch {
            try {
                // A failed result and a thrown exception both end loading with sourceRoute still
                // null, which keeps validation off and canSubmit false.
                val result = getRouteById(routeId)
                if (result.isSuccess) {
                    applySourceRoute(result.getOrThrow())
                } else {
                    _uiState.update { it.copy(isLoading = false) }
                }
            } catch (_: Exception) {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun applySourceRoute(route: Route) {
        val zoneId = ZoneId.systemDefault()
        // A missing or non-positive timestamp leaves the original start unknown, which turns off
        // the re-optimize warning.
        val originalTime = route.startTimestampInMillis
            ?.takeIf { it > 0L }
            ?.let { Instant.ofEpochMilli(it).atZone(zoneId).toLocalTime() }

        // Durations of zero or less show as empty text.
        val formattedDuration = route.durationInMillis
            ?.takeIf { it > 0L }
            ?.milliseconds
            ?.formattedDurationUiText()
            ?: UiText.of("")
        val formattedDistance = Distance(route.distance).formattedUiText()

        val sourceName = route.name.ifBlank { "Route" }
        // Falls back to 09:00, the same value as the state default.
        val defaultTime = originalTime ?: LocalTime.of(9, 0)

        _uiState.update {
            it.copy(
                isLoading = false,
                sourceRoute = SourceRouteUiState(
                    originalStartTime = originalTime,
                    originalName = sourceName,
                    durationText = formattedDuration,
                    distanceText = formattedDistance,
                    destinationCount = route.nbAddressesWithoutDepot.coerceAtLeast(route.addresses.size),
                ),
                routeName = "Copy of $sourceName",
                selectedTime = defaultTime,
            )
        }
    }
}
