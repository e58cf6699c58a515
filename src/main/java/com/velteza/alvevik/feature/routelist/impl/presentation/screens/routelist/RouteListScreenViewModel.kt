/*
 * Drives a route list screen that shows the routes of one selected day, along with per-day route
 * statuses for the calendar months in view. Each month's route page comes from observeRouteList.
 * The selected month's page is shared as monthRouteData, while the current and next month together
 * decide which route is marked Next. For the selected day, basic routes are shown first; when some
 * lack addresses, a background fetch through getRouteById, limited in how many run at once, fills
 * detailedRoutesByDate, and those routes then replace the basic cards. selectedDate, visibleMonths
 * and isRefreshing are the mutable inputs that uiState combines, and one-shot scroll effects go
 * out through a buffered channel while route actions are forwarded to routeUiActionHandler.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.PropertyMetricUiState
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.navigation.AppNavigator
import com.velteza.alvevik.core.ui.R as CoreUiResources
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.core.ui.utils.formatting.Distance
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.core.ui.utils.formatting.miles
import com.velteza.alvevik.core.utils.ConnectivityChecker
import com.velteza.alvevik.feature.route.api.R as RouteStringResources
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import com.velteza.alvevik.feature.route.api.route.asGroupedBulkActionMenuUiState
import com.velteza.alvevik.feature.routelist.R as RouteListResources
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys
import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate
import com.velteza.alvevik.feature.routelist.impl.data.StaticMapUrlBuilder
import com.velteza.alvevik.feature.routelist.impl.presentation.components.CompletedRouteStatsUiState
import com.velteza.alvevik.feature.routelist.impl.presentation.components.DestinationsProgressUiState
import com.velteza.alvevik.feature.routelist.impl.presentation.components.PlannedVsActualRow
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteExpirationUiState
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Built only through Factory, because the navigation key is an assisted argument; all other
 * collaborators are injected. All flows are shared in viewModelScope with a 5 second
 * WhileSubscribed window, so upstream work stops shortly after the screen stops collecting.
 */
class RouteListScreenViewModel @AssistedInject constructor(
    @Assisted private val navKey: RouteListNavKeys.RouteList,
    internal val observeRouteList: ObserveRouteList,
    internal val getRouteById: GetRouteById,
    private val getAvailableRouteBulkActions: GetAvailableRouteBulkActions,
    private val dateTimeFormatter: DateTimeFormatter,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider,
    internal val routeUiActionHandler: RouteUiActionHandler,
    internal val uiEffectHandler: UiEffectHandler,
    internal val navigator: AppNavigator,
    private val connectivityChecker: ConnectivityChecker,
    private val staticMapUrlBuilder: StaticMapUrlBuilder,
    private val routeListSelectedDate: RouteListSelectedDate,
) : ViewModel() {
    /**
     * Assisted factory: callers pass the RouteList nav key, and Dagger supplies the rest of the
     * constructor.
     */
    @AssistedFactory
    interface Factory {
        fun create(navKey: RouteListNavKeys.RouteList): RouteListScreenViewModel
    }

    /**
     * IDs from the nav key whose cards should be scrolled into view once they appear in the
     * selected day's list.
     */
    private val highlightRouteIds = navKey.highlightRouteIds

    /**
     * Route count of the last uiState emission. The -1 sentinel means nothing has been emitted
     * yet, so the first emission can never count as growth and trigger ScrollToTop.
     */
    private var previousRouteCount = -1
    /**
     * Set when a duplicate is requested. It is cleared by uiState the first time the list grows,
     * e.g. from 4 to 5 cards.
     */
    private var pendingScrollToTop = false
    /**
     * Starts true only when the nav key carries highlight IDs. It is cleared after the
     * ScrollToRoute effect has been sent once.
     */
    private var pendingHighlightScroll = highlightRouteIds.isNotEmpty()

    /**
     * The page of routes for one month. In the monthRouteData pipeline, isLoading is set to false
     * on every emission.
     */
    data class MonthRouteData(
        val month: YearMonth = YearMonth.now(),
        val paginatedRoutes: ObserveRouteList.PaginatedRoutes = ObserveRouteList.PaginatedRoutes(),
        val isLoading: Boolean = false,
    )

    /**
     * A buffered channel lets uiState post effects with trySend without suspending inside its
     * combine. With receiveAsFlow, each effect is delivered to a single collector only once.
     */
    private val _uiEffect = Channel<RouteListScreenUiEffect>(Channel.BUFFERED)
    val uiEffect: Flow<RouteListScreenUiEffect> = _uiEffect.receiveAsFlow()

    /**
     * Taken from the nav key's epoch day when one is present, e.g. 0 gives 1970-01-01; otherwise
     * today's date is used.
     */
    private val initialSelectedDate: LocalDate = run {
        val epochDay = navKey.selectedDateEpochDay
        if (epochDay != null) LocalDate.ofEpochDay(epochDay.toLong()) else LocalDate.now()
    }
    /**
     * The shared RouteListSelectedDate is seeded with the same initial date, so it matches this
     * view model from construction onward; onDateSelected keeps it updated afterwards.
     */
    private val selectedDate = MutableStateFlow(initialSelectedDate).also {
        routeListSelectedDate.update(initialSelectedDate)
    }
    /**
     * The month last reported by the calendar. It exists only so onMonthChanged can compare
     * against it to find the swipe direction.
     */
    private val calendarMonth = MutableStateFlow(YearMonth.from(initialSelectedDate))
    /**
     * The set of months whose per-day statuses feed routeStatusesByDayFlow. It starts with the
     * initial date's month.
     */
    internal val visibleMonths = MutableStateFlow(setOf(YearMonth.from(initialSelectedDate)))
    /**
     * True while a pull-to-refresh is in progress. It also hides the regular loading flag in
     * uiState.
     */
    private val isRefreshing = MutableStateFlow(false)

    /**
     * Emits only when the month actually changes. Picking another day in the same month therefore
     * does not restart monthRouteData.
     */
    private val selectedMonth = selectedDate.map {
        YearMonth.from(it)
    }.distinctUntilChanged()


    /**
     * flatMapLatest drops the previous month's subscription as soon as a new month is selected.
     * replay = 1 lets late collectors, including onPullToRefresh, get the latest page at once.
     */
    private val monthRouteData: Flow<MonthRouteData> = selectedMonth
        .flatMapLatest { month ->
            monthRoutesFlow(month)
                .map { paginated ->
                    MonthRouteData(
                        month = month,
                        paginatedRoutes = paginated,
                        isLoading = false,
                    )
                }
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), replay = 1)

    /**
     * The two months are fixed to the current and next month at the moment this property is
     * initialised, while LocalDate.now() is read again on each emission. The two date maps are
     * merged, and the earliest eligible route across both months wins.
     */
    private val nextRouteIdFlow: Flow<String?> = combine(
        monthRoutesFlow(YearMonth.now()),
        monthRoutesFlow(YearMonth.now().plusMonths(1)),
    ) { currentMonthRoutes, nextMonthRoutes ->
        findNextRouteId(
            routesByDate = currentMonthRoutes.routesByDate + nextMonthRoutes.routesByDate,
            today = LocalDate.now(),
        )
    }.distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), replay = 1)


    /**
     * For each change of date, month page or next ID, this starts the detail fetch for the date if
     * needed (a side effect in onEach) and then builds basic cards from the month page. An empty
     * list is used when the day has no routes.
     */
    private val selectedDayBasicRoutes: Flow<Pair<LocalDate, RouteListInternalState>> =
        combine(
            selectedDate,
            monthRouteData,
            nextRouteIdFlow
        ) { date, data, nextId ->
            Triple(date, data, nextId)
        }.onEach { (date, monthData, _) ->
            ensureDetailFetchStarted(date, monthData)
        }.map { (date, monthData, nextId) ->
            val routes = monthData.paginatedRoutes.routesByDate[date].orEmpty()
            // The cards are built without a cache token, so the static map URLs carry none.
            date to RouteListInternalState(
                isLoading = monthData.isLoading,
                routes = routes.toRouteCardItemUiState(nextId, null),
            )
        }.flowOn(Dispatchers.Default)

    /**
     * Detailed routes per date, filled by launchDetailFetch and emptied by onPullToRefresh. A
     * date's entry is replaced as a whole whenever a fetch for that date returns results.
     */
    internal val detailedRoutesByDate = MutableStateFlow<Map<LocalDate, List<Route>>>(emptyMap())
    /**
     * At most one detail fetch job per date, kept by ensureDetailFetchStarted and cancelled in
     * bulk on refresh.
     */
    private val detailFetchJobs = ConcurrentHashMap<LocalDate, Job>()

    /**
     * Turns the detailed routes of the selected date into cards. The date travels with them so the
     * merge below can reject detail that belongs to a different day.
     */
    private val selectedDayDetailedUpdates: Flow<Pair<LocalDate, List<RouteCardItemUiState>>> =
        combine(selectedDate, detailedRoutesByDate, nextRouteIdFlow) { date, detailed, nextId ->
            Triple(date, detailed, nextId)
        }.map { (date, detailed, nextId) ->
            date to detailed[date].orEmpty().toRouteCardItemUiState(nextId, null)
        }.flowOn(Dispatchers.Default)

    private val selectedDayDetailedRoutes: Flow<RouteListInternalState> =
        combine(selectedDayBasicRoutes, selectedDayDetailedUpdates) { basic, detailed ->
            val (basicDate, basicState) = basic
            // Detailed routes replace the basic ones only for the same date and only when some
            // were fetched. A detail map from a previously selected date never leaks into the
            // current list, nor does the detail of a route the basic list no longer holds (deleted).
            val basicIds = basicState.routes.map { it.id }.toSet()
            // Only detailed routes whose IDs still appear in the basic list are kept.
            val fresh = detailed.second.filter { it.id in basicIds }
            val routes = if (detailed.first == basicDate && fresh.isNotEmpty()) {
                fresh
            } else {
                basicState.routes
            }
            RouteListInternalState(
                isLoading = basicState.isLoading,
                routes = routes,
            )
        }.distinctUntilChanged()

    /**
     * Keeps one shared status flow per month. Repeated calls to monthStatusesFlow for the same
     * month therefore reuse one upstream subscription.
     */
    private val monthStatusFlowCache =
        ConcurrentHashMap<YearMonth, Flow<Map<LocalDate, List<RouteStatusUiState>>>>()

    /**
     * The 120 ms debounce means fast calendar swipes rebuild the combine only once the visible set
     * settles. Each visible month contributes its day-to-statuses map, and the maps are merged
     * with +. Months never share dates, so no entry is overwritten.
     */
    private val routeStatusesByDayFlow: Flow<Map<LocalDate, List<RouteStatusUiState>>> =
        visibleMonths
            .debounce(VISIBLE_MONTHS_DEBOUNCE_MS)
            .flatMapLatest { months ->
                combine(
                    months.map { month ->
                        monthStatusesFlow(month)
                    }
                ) { statusMaps ->
                    statusMaps.fold(emptyMap<LocalDate, List<RouteStatusUiState>>()) { acc, map ->
                        acc + map
                    }
                }
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)

    /**
     * Builds the screen state from the selected date, the merged card list, the calendar statuses
     * and the refresh flag. The same pass checks the pending scroll flags and posts their effects.
     */
    val uiState = combine(
        selectedDate,
        selectedDayDetailedRoutes,
        routeStatusesByDayFlow,
        isRefreshing,
    ) { date, todayRoutes, routeStatusesByDay, isRefreshing ->
        val routeCount = todayRoutes.routes.size
        // ScrollToTop fires only after a duplicate request and only on a real increase: with
        // previousRouteCount 3 and routeCount 4 it fires, but 4 to 4 keeps the flag pending.
        if (pendingScrollToTop && previousRouteCount >= 0 && routeCount > previousRouteCount) {
            pendingScrollToTop = false
            _uiEffect.trySend(RouteListScreenUiEffect.ScrollToTop)
        }
        // Updated on every emission, including emissions caused by switching days. Growth is
        // always measured against the previous emission.
        previousRouteCount = routeCount

        // Scroll to the first highlighted route once it is in the list
        if (pendingHighlightScroll) {
            // The index is the card's position in the current list, and it is sent once. If no
            // highlighted ID is present yet, the flag stays set and the check runs again on the
            // next emission.
            val index = todayRoutes.routes.indexOfFirst { it.id in highlightRouteIds }
            if (index >= 0) {
                pendingHighlightScroll = false
                _uiEffect.trySend(RouteListScreenUiEffect.ScrollToRoute(index))
            }
        }
        // isLoading is suppressed during a refresh, so the screen shows the refresh indicator
        // rather than a second loading state.
        RouteListScreenUiState(
            isLoading = todayRoutes.isLoading && !isRefreshing,
            isRefreshing = isRefreshing,
            routes = todayRoutes.routes,
            selectedDate = date,
            selectedMonthRouteStatusesByDay = routeStatusesByDay,
            isCreateNewRouteAvailable = routeFeatureModuleProvider.isCreateNewRouteAvailable(),
        )
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000), RouteListScreenUiState(
            isLoading = true,
            selectedDate = initialSelectedDate,
        )
    )

    /**
     * Starts loading the months before and after the current month as soon as the view model is
     * created.
     */
    init {
        preloadAdjacentMonths(YearMonth.now())
    }

    /**
     * Maps a route plus already computed pieces to a card. The map images come in light and dark
     * variants from the same route ID and cache token.
     */
    private fun Route.toCardUiState(
        statusUiState: RouteStatusUiState,
        bulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>>,
        showAsMiles: Boolean,
        ordersVisible: Boolean,
        expiration: RouteExpirationUiState?,
        cacheToken: Long?
    ): RouteCardItemUiState {
        // Stats exist only for completed routes with destinations, and their presence decides
        // whether metrics are shown below.
        val completedStats = buildCompletedRouteStats(this, statusUiState, showAsMiles)
        // A route without an ID becomes a card with an empty ID.
        return RouteCardItemUiState(
            id = id ?: "",
            memberId = memberId,
            name = name,
            imageSrc = staticMapUrlBuilder.forRoute(id, isDarkMode = false, cacheToken = cacheToken),
            imageSrcDark = staticMapUrlBuilder.forRoute(id, isDarkMode = true, cacheToken = cacheToken),
            timeUiText = getTimeUiText(this, statusUiState),
            statusUiState = statusUiState,
            destinationsProgress = buildDestinationsProgress(this, statusUiState),
            completedRouteStats = completedStats,
            routeBulkActionGroups = bulkActionGroups,
            metrics = if (completedStats != null) {
                // Completed routes show the planned versus actual stats instead of the metric
                // chips.
                emptyList()
            } else {
                getRouteMetricsUiState(this, showAsMiles, ordersVisible)
            },
            expiration = expiration,
        )
    }

    /**
     * Converts routes to cards in their original order. Provider settings are read once per call,
     * not once per route.
     */
    internal suspend fun List<Route>.toRouteCardItemUiState(
        nextRouteId: String?,
        cacheToken: Long?,
    ): List<RouteCardItemUiState> = coroutineScope {
        // Read once, so every route in one call is judged against the same day.
        val today = LocalDate.now()
        val showAsMiles = routeFeatureModuleProvider.isDistanceUnitMilesPreferred()
        val ordersVisible = routeFeatureModuleProvider.isOrdersVisible()
        val hasMobileFreePlan = routeFeatureModuleProvider.hasMobileFreePlan()
        // The server time is requested only on the free plan, because only that plan builds
        // expiration labels. Otherwise 0 is used and never read.
        val nowServerSeconds = if (hasMobileFreePlan) {
            routeFeatureModuleProvider.getCurrentServerTimeInSeconds()
        } else {
            0L
        }
        // Bulk actions of all routes are loaded concurrently
        val bulkActions = this@toRouteCardItemUiState.map { route ->
            async { getBulkActionGroups(route) }
        }
        // Awaiting by index keeps each route matched to its own bulk actions. Inside
        // coroutineScope, a failure in any one async cancels the others and is rethrown from this
        // call.
        this@toRouteCardItemUiState.mapIndexed { index, route ->
            val statusUiState = getStatusUiState(route, today, nextRouteId)
            val bulkActionGroups = bulkActions[index].await()
            val expiration = if (hasMobileFreePlan) buildExpirationUiState(route, nowServerSeconds) else null
            route.toCardUiState(statusUiState, bulkActionGroups, showAsMiles, ordersVisible, expiration, cacheToken)
        }
    }

    /**
     * Returns null when the route has no positive creation timestamp. Otherwise the route expires
     * 7 days after creation, measured against server time.
     */
    private fun buildExpirationUiState(
        route: Route,
        nowServerSeconds: Long,
    ): RouteExpirationUiState? {
        if (route.createdTimestampInMillis <= 0L) return null
        val expiresAt = route.createdTimestampInMillis.milliseconds + ROUTE_EXPIRATION_PERIOD
        // Creation time is in milliseconds and server time is in seconds. Both are turned into
        // Durations before subtracting, so the units line up.
        val remaining = expiresAt - nowServerSeconds.seconds

        if (remaining <= Duration.ZERO) {
            return RouteExpirationUiState(
                label = UiText.of(RouteStringResources.string.route_expired),
                isExpired = true,
            )
        }

        val remainingHours = remaining.inWholeHours
        // Days are rounded up from whole hours and capped at 7. For 50 hours left, 50/24+1 = 3;
        // for 20 hours, 20/24+1 = 1; for exactly 168 hours, 8 is capped to 7.
        val remainingDays = (remainingHours / 24 + 1).coerceAtMost(ROUTE_EXPIRATION_PERIOD.inWholeDays)

        return RouteExpirationUiState(
            label = when {
                // Labels are tried in order. 3 days gives "in days" with 3; 20 hours gives
                // "today"; 5 hours gives "in hours" with 5; 1 hour or less gives the one-hour
                // label.
                remainingDays > 1
                     -> UiText.of(RouteStringResources.string.route_expiring_in_days, remainingDays.toInt())
                remainingHours > 8
                     -> UiText.of(RouteStringResources.string.route_expiring_today)
                remainingHours > 1
                     -> UiText.of(RouteStringResources.string.route_expiring_in_hours, remainingHours.toInt())
                else -> UiText.of(RouteStringResources.string.route_expiring_in_one_hour)
            },
            isExpired = false,
        )
    }

    /**
     * Decides a route's status by first match. Current beats Completed, which beats StartDelayed;
     * Next and Upcoming require a start date of today or later and a route that has not started.
     * Anything else falls to Other.
     */
    private fun getStatusUiState(
        route: Route,
        today: LocalDate,
        nextRouteId: String?,
    ): RouteStatusUiState {
        // The start day is derived in the device's default time zone, so a route near midnight can
        // land on a different day in another zone.
        val routeStartedDate = Instant
            .ofEpochMilli(route.startTimestampInMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()


        return when {
            route.isCurrent -> RouteStatusUiState.Current

            route.isCompleted() -> RouteStatusUiState.Completed

            route.isStartTimeDelayed(today) -> RouteStatusUiState.StartDelayed

            // Next needs a non-null ID equal to nextRouteId. A null route ID never matches, even
            // when nextRouteId is also null.
            routeStartedDate >= today && !route.isStarted() && route.id != null && route.id == nextRouteId -> RouteStatusUiState.Next

            // Every other future route that has not started counts as Upcoming.
            routeStartedDate >= today && !route.isStarted() -> RouteStatusUiState.Upcoming

            else -> RouteStatusUiState.Other(
                statusText = if (route.isCompleted()) {
                    // Other is reached only after the Completed check has failed, so this branch
                    // takes the started label.
                    UiText.of(RouteStringResources.string.route_finished_label)
                } else {
                    UiText.of(RouteStringResources.string.route_started_label)
                },
            )
        }
    }

    /**
     * Duration and distance are always present. Orders appear only when enabled and positive, and
     * destinations only when positive, so the list holds two to four metrics.
     */
    private fun getRouteMetricsUiState(
        route: Route,
        showAsMiles: Boolean,
        ordersVisible: Boolean,
    ): List<PropertyMetricUiState> = buildList {
        add(durationMetric(route.durationInMillis))
        add(distanceMetric(route.distance, showAsMiles))

        if (ordersVisible && route.nbAddressesWithOrders > 0) {
            add(ordersMetric(totalOrders = route.nbAddressesWithOrders))
        }

        if (route.nbAddressesWithoutDepot > 0) {
            add(
                destinationMetric(
                    totalDestinations = route.nbAddressesWithoutDepot,
                )
            )
        }
    }

    /**
     * For completed routes, the text is "start - end", preferring actual timestamps over planned
     * ones. All other routes show only the start.
     */
    private fun getTimeUiText(route: Route, statusUiState: RouteStatusUiState): UiText {
        val isCompleted = statusUiState == RouteStatusUiState.Completed
        // A completed route with no recorded actual start falls back to its planned start.
        val startTimestampInMillis = if (isCompleted && route.actualStartTimestampInMillis > 0L) {
            route.actualStartTimestampInMillis
        } else {
            route.startTimestampInMillis
        }
        val startText = with(dateTimeFormatter) {
            startTimestampInMillis.formattedDateTimeAdaptive(
                showDateAlways = true,
            )
        }
        if (!isCompleted) return startText

        // The actual end is preferred, then the planned end. When neither is positive, the
        // function returns the start text alone.
        val endTimestampInMillis = when {
            route.actualEndTimestampInMillis > 0L -> route.actualEndTimestampInMillis
            route.endTimestampInMillis > 0L -> route.endTimestampInMillis
            else -> return startText
        }
        val endText = with(dateTimeFormatter) {
            endTimestampInMillis.formattedDateTimeAdaptive(
                ignoreMonthAndYear = true,
            )
        }
        // An empty formatted end would leave a dangling " - ", so the start text alone is returned
        // instead.
        if (endText.isEmpty) return startText

        return startText + UiText.of(" - ") + endText
    }

    /**
     * Counts the non-depot addresses that were visited, those with status COMPLETED, and all the
     * rest. Each count is turned into a percent of the route's non-depot address count.
     */
    private fun buildCompletedRouteStats(
        route: Route,
        statusUiState: RouteStatusUiState,
        showAsMiles: Boolean,
    ): CompletedRouteStatsUiState? {
        if (statusUiState != RouteStatusUiState.Completed) return null
        val totalDestinations = route.nbAddressesWithoutDepot
        if (totalDestinations <= 0) return null

        // visitedCount feeds only the destinations row of the comparison. The completed and failed
        // counts come from the address status, not from the visited flag.
        var visitedCount = 0
        var visitedAndApprovedCount = 0
        var visitedNotApprovedCount = 0
        route.addresses.forEach { address ->
            if (address.isDepot) return@forEach
            if (address.isVisited) {
                visitedCount++
            }
            when (address.status) {
                Address.Status.COMPLETED -> visitedAndApprovedCount++
                else -> visitedNotApprovedCount++
            }
        }

        // Percents are truncated and clamped: with 3 destinations and 2 COMPLETED, 2/3*100 = 66.67
        // becomes 66, and the remaining one gives 33.
        val approvedRatio = visitedAndApprovedCount.toDouble() / totalDestinations
        val notApprovedRatio = visitedNotApprovedCount.toDouble() / totalDestinations
        return CompletedRouteStatsUiState(
            completedCount = visitedAndApprovedCount,
            completedPercent = (approvedRatio * 100).toInt().coerceIn(0, 100),
            failedCount = visitedNotApprovedCount,
            failedPercent = (notApprovedRatio * 100).toInt().coerceIn(0, 100),
            comparisonRows = buildComparisonRows(route, visitedCount, showAsMiles),
        )
    }

    /**
     * A progress bar is shown for current, completed or started routes that have at least two
     * non-depot stops, with one status entry per stop.
     */
    private fun buildDestinationsProgress(
        route: Route,
        statusUiState: RouteStatusUiState,
    ): DestinationsProgressUiState? {
        val shouldShow = statusUiState == RouteStatusUiState.Current ||
            statusUiState == RouteStatusUiState.Completed ||
            route.isStarted()
        if (!shouldShow) return null

        var visitedCount = 0
        val destinationStatuses = buildList {
            route.addresses.forEach { address ->
                if (address.isDepot) return@forEach
                add(address.status)
                if (address.isVisited) visitedCount++
            }
        }

        // A route with zero or one non-depot stop gets no progress bar.
        if (destinationStatuses.size < 2) return null

        val totalLegs = destinationStatuses.size
        // A percent supplied by the route wins. Otherwise it is worked out from visited stops,
        // e.g. 3 visited of 4 gives 75.
        val actualPercent = route.routeVisitedPercents?.visited
            ?: (visitedCount.toDouble() / totalLegs.coerceAtLeast(1) * 100)
        val percent = actualPercent.toInt().coerceIn(0, 100)

        return DestinationsProgressUiState(
            stopStatuses = destinationStatuses,
            visitedPercent = percent,
            showInlinePercent = statusUiState != RouteStatusUiState.Completed,
        )
    }

    /**
     * Builds planned versus actual rows for start, end, duration and distance, plus orders and
     * destinations when the route has any. Missing values format as "unavailable" instead of being
     * left out.
     */
    private fun buildComparisonRows(
        route: Route,
        visitedCount: Int,
        showAsMiles: Boolean,
    ): List<PlannedVsActualRow> {
        // The scheduled start is preferred as the planned start; the route's start time is used
        // when no scheduled start is set.
        val plannedStartMillis = if (route.scheduledStartTimestampInMillis > 0L) {
            route.scheduledStartTimestampInMillis
        } else {
            route.startTimestampInMillis
        }
        val actualStartMillis = route.actualStartTimestampInMillis
        val plannedDurationMillis = route.durationInMillis
        val actualDurationMillis = route.actualReportedTotalRouteDurationInMillis

        // The planned end is only known when both start and duration are positive. With a 09:00
        // start and 2 hours of duration, it is 11:00.
        val plannedEndMillis = if (plannedStartMillis > 0L && plannedDurationMillis > 0L) {
            plannedStartMillis + plannedDurationMillis
        } else {
            0L
        }
        val actualEndMillis = route.actualEndTimestampInMillis

        // A row is flagged worse only when both values are positive and the actual one is larger.
        // For the 11:00 planned end, an actual end of 11:20 sets endIsWorse, while a missing
        // actual end never does.
        val startIsWorse = actualStartMillis > 0L && plannedStartMillis > 0L && actualStartMillis > plannedStartMillis
        val endIsWorse = actualEndMillis > 0L && plannedEndMillis > 0L && actualEndMillis > plannedEndMillis
        val durationIsWorse = actualDurationMillis > 0L && plannedDurationMillis > 0L && actualDurationMillis > plannedDurationMillis
        val distanceIsWorse = route.actualTravelDistance > 0.0 && route.distance > 0.0 && route.actualTravelDistance > route.distance

        return buildList {
            add(
                comparisonRow(
                    RouteListResources.string.route_card_start_time,
                    formattedTime(plannedStartMillis),
                    formattedTime(actualStartMillis),
                    startIsWorse,
                ),
            )
            add(
                comparisonRow(
                    RouteListResources.string.route_card_end_time,
                    formattedTime(plannedEndMillis),
                    formattedTime(actualEndMillis),
                    endIsWorse,
                ),
            )
            add(
                comparisonRow(
                    RouteListResources.string.route_card_duration,
                    formattedDuration(plannedDurationMillis),
                    formattedDuration(actualDurationMillis),
                    durationIsWorse,
                ),
            )
            add(
                comparisonRow(
                    RouteListResources.string.route_card_distance,
                    formattedDistance(route.distance, showAsMiles),
                    formattedDistance(route.actualTravelDistance, showAsMiles),
                    distanceIsWorse,
                ),
            )
            // Flagged when fewer order addresses completed than had orders, e.g. 3 of 5.
            if (route.nbAddressesWithOrders > 0) {
                add(
                    comparisonRow(
                        RouteListResources.string.route_card_orders_completed,
                        UiText.of(route.nbAddressesWithOrders.toString()),
                        UiText.of(route.nbOrderAddressesWithCompleteStatus.toString()),
                        route.nbOrderAddressesWithCompleteStatus < route.nbAddressesWithOrders,
                    ),
                )
            }
            // Flagged when fewer destinations were visited than exist, e.g. 8 visited of 10.
            if (route.nbAddressesWithoutDepot > 0) {
                add(
                    comparisonRow(
                        RouteListResources.string.route_card_destinations_visited,
                        UiText.of(route.nbAddressesWithoutDepot.toString()),
                        UiText.of(visitedCount.toString()),
                        visitedCount < route.nbAddressesWithoutDepot,
                    ),
                )
            }
        }
    }

    /**
     * Wraps a string resource label and the two formatted values into one row.
     */
    private fun comparisonRow(
        label: Int,
        planned: UiText,
        actual: UiText,
        isActualWorse: Boolean = false,
    ): PlannedVsActualRow = PlannedVsActualRow(
        label = UiText.of(label),
        planned = planned,
        actual = actual,
        isActualWorse = isActualWorse,
    )

    /**
     * Zero or negative timestamps format as the "unavailable" text. Otherwise only the time part
     * is shown, because month and year are ignored.
     */
    private fun formattedTime(millis: Long): UiText =
        if (millis > 0L) {
            with(dateTimeFormatter) {
                millis.formattedDateTimeAdaptive(
                    ignoreMonthAndYear = true,
                )
            }
        } else {
            UiText.of(RouteListResources.string.route_card_value_unavailable)
        }

    /**
     * Zero or negative durations format as the "unavailable" text.
     */
    private fun formattedDuration(durationInMillis: Long): UiText =
        if (durationInMillis > 0L) {
            durationInMillis.milliseconds.formattedDurationUiText()
        } else {
            UiText.of(RouteListResources.string.route_card_value_unavailable)
        }

    /**
     * The distance is wrapped with .miles and then formatted in imperial or metric mode as the
     * user prefers. Values of 0 or below show "unavailable".
     */
    private fun formattedDistance(distance: Double, showAsMiles: Boolean): UiText =
        if (distance > 0) {
            val mode = if (showAsMiles) Distance.Mode.IMPERIAL else Distance.Mode.METRIC
            distance.miles.formattedUiText(mode)
        } else {
            UiText.of(RouteListResources.string.route_card_value_unavailable)
        }

    /**
     * Cached per month, so every caller shares one flow. onStart emits an empty map first, which
     * lets the combine in routeStatusesByDayFlow emit before every month has loaded; after an
     * upstream failure, catch emits an empty map.
     */
    internal fun monthStatusesFlow(month: YearMonth): Flow<Map<LocalDate, List<RouteStatusUiState>>> =
        monthStatusFlowCache.getOrPut(month) {
            combine(
                monthRoutesFlow(month),
                nextRouteIdFlow,
            ) { paginatedRoutes, nextId ->
                computeDailyRouteStatuses(paginatedRoutes, nextId)
            }
                .catch { emit(emptyMap()) }
                .onStart { emit(emptyMap()) }
                .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), replay = 1)
        }

    // section:utils
    internal fun monthFilter(month: YearMonth) = ObserveRouteList.Filter(
        startDate = month.atDay(1),
        endDate = month.atEndOfMonth(),
        page = 1,
        perPage = MONTH_PAGE_SIZE,
    )

    /**
     * On failure, emits an empty page instead of propagating the error, so downstream combines
     * keep running.
     */
    private fun monthRoutesFlow(month: YearMonth): Flow<ObserveRouteList.PaginatedRoutes> =
        observeRouteList(monthFilter(month), false)
            .catch { emit(ObserveRouteList.PaginatedRoutes()) }


    /**
     * Turns each day's routes into their statuses for the calendar, keeping the order of the
     * routes.
     */
    private fun computeDailyRouteStatuses(
        paginatedRoutes: ObserveRouteList.PaginatedRoutes,
        nextId: String?,
    ): Map<LocalDate, List<RouteStatusUiState>> {
        val today = LocalDate.now()
        return paginatedRoutes.routesByDate.mapValues { (_, routes) ->
            routes.map { route ->
                getStatusUiState(route, today, nextId)
            }
        }
    }

    /**
     * Direction is only checked by sign. For March, a positive swipe loads March, April and May; a
     * negative swipe loads March, February and January; zero loads February and April.
     */
    private fun preloadAdjacentMonths(targetMonth: YearMonth, swipeDirection: Int = 0) {
        val monthsToPreload = when {
            swipeDirection > 0 -> listOf(targetMonth, targetMonth.plusMonths(1), targetMonth.plusMonths(2))
            swipeDirection < 0 -> listOf(targetMonth, targetMonth.minusMonths(1), targetMonth.minusMonths(2))
            else -> listOf(targetMonth.minusMonths(1), targetMonth.plusMonths(1))
        }

        // Each month gets its own coroutine, which waits for the first emission and then discards
        // it. catch makes a failing month emit an empty page instead of failing its coroutine.
        monthsToPreload.forEach { month ->
            viewModelScope.launch {
                observeRouteList(monthFilter(month), false)
                    .catch { emit(ObserveRouteList.PaginatedRoutes()) }
                    .first()
            }
        }
    }


    /**
     * Picks the eligible route with the smallest start timestamp. If there are none, the result is
     * null.
     */
    private fun findNextRouteId(
        routesByDate: Map<LocalDate, List<Route>>,
        today: LocalDate,
    ): String? {
        return routesByDate.values.asSequence().flatten()
            .filter { route -> route.id != null && isNextRouteCandidate(route, today) }
            .minByOrNull(Route::startTimestampInMillis)
            ?.id
    }

    /**
     * Eligible routes are not current, completed, started or delayed, and their start day, taken
     * in the default zone, is today or later.
     */
    private fun isNextRouteCandidate(route: Route, today: LocalDate): Boolean =
        !route.isCurrent &&
                !route.isCompleted() &&
                !route.isStarted() &&
                !route.isStartTimeDelayed(today) &&
                Instant
                    .ofEpochMilli(route.startTimestampInMillis)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate() >= today

    /**
     * Fetches detail for every basic route, with at most 3 requests in flight at once. Routes
     * without an ID and failed lookups are dropped. The date's entry is written only when at least
     * one route came back.
     */
    private fun launchDetailFetch(
        date: LocalDate,
        basicRoutes: List<Route>,
    ): Job = viewModelScope.launch {
        coroutineScope {
            val semaphore = Semaphore(MAX_CONCURRENT_DETAIL_FETCHES)

            basicRoutes.map { basicRoute ->
                async {
                    semaphore.withPermit {
                        // making sure that this coroutine won't continue if the job has been canceled
                        ensureActive()
                        val routeId = basicRoute.id ?: return@withPermit null
                        val detailedRouteResult = getRouteById(routeId)
                        detailedRouteResult.getOrNull()
                    }
                }
            }.awaitAll().filterNotNull()
        }.also { detailedRoutes ->
            if (detailedRoutes.isNotEmpty()) {
                detailedRoutesByDate.update { current ->
                    current + mapOf(date to detailedRoutes)
                }
            }
        }
    }

    /**
     * Starts a fetch only when the month page has routes for the date and at least one of them has
     * no addresses yet.
     */
    private fun ensureDetailFetchStarted(
        date: LocalDate,
        monthData: MonthRouteData,
    ) {
        if (monthData.isLoading) return
        val basicRoutes = monthData.paginatedRoutes.routesByDate[date].orEmpty()
        if (basicRoutes.isEmpty()) return
        if (basicRoutes.all { it.addresses.isNotEmpty() }) return
        // compute keeps a still-active job for the date and launches a new one otherwise, so a
        // date never has two fetches running from here.
        detailFetchJobs.compute(date) { _, existingJob ->
            if (existingJob?.isActive == true) existingJob else launchDetailFetch(date, basicRoutes)
        }
    }
    // endsection:utils

    private fun ordersMetric(done: Int? = null, totalOrders: Int): PropertyMetricUiState =
        PropertyMetricUiState(
            label = UiText.Resource(RouteStringResources.string.route_metric_orders),
            text = if (done == null) {
                // Only totals are passed by callers in this file, so this branch is the one they
                // reach.
                UiText.Text(totalOrders.toString())
            } else {
                UiText.Text("$done/$totalOrders")
            },
        )

    private fun destinationMetric(
        visited: Int? = null,
        totalDestinations: Int,
    ): PropertyMetricUiState =
        PropertyMetricUiState(
            label = UiText.Resource(RouteStringResources.string.route_metric_destination),
            text = if (visited == null) {
                // Callers in this file pass no visited count, so only the total is shown.
                UiText.Text(totalDestinations.toString())
            } else {
                UiText.Text("$visited/$totalDestinations")
            },
        )

    private fun durationMetric(durationInMillis: Long): PropertyMetricUiState =
        PropertyMetricUiState(
            label = UiText.Resource(RouteStringResources.string.route_metric_duration),
            text = durationInMillis.milliseconds.formattedDurationUiText(),
        )

    private fun distanceMetric(distanceInMiles: Double, showAsMiles: Boolean): PropertyMetricUiState =
        PropertyMetricUiState(
            label = UiText.Resource(RouteStringResources.string.metric_distance),
            text = distanceInMiles.miles.formattedUiText(
                mode = if (showAsMiles) Distance.Mode.IMPERIAL else Distance.Mode.METRIC
            ),
        )

    // section:actions
    fun onUiEvent(uiEvent: RouteListScreenUiEvent) = viewModelScope.launch {
        when (uiEvent) {
            is RouteListScreenUiEvent.DateSelected -> {
                onDateSelected(uiEvent.date)
            }

            is RouteListScreenUiEvent.OnClickRouteCardItem -> {
                handleRouteCardItemClick(uiEvent.routeItem)
            }

            is RouteListScreenUiEvent.MonthChanged -> {
                onMonthChanged(uiEvent.month)
            }

            is RouteListScreenUiEvent.OnClickRouteBulkActionItem -> {
                onClickRouteBulkAction(
                    uiEvent.routeItem, uiEvent.bulkAction
                )
            }

            RouteListScreenUiEvent.OnPullToRefresh -> {
                onPullToRefresh()
            }

            else -> handleUiEvent(uiEvent)
        }
    }

    /**
     * Reselecting the current date does nothing. A new date updates both the local flow and the
     * shared RouteListSelectedDate.
     */
    internal fun onDateSelected(date: LocalDate) {
        if (date == selectedDate.value) return
        selectedDate.value = date
        routeListSelectedDate.update(date)
    }

    /**
     * Maps the chosen bulk action to a RouteAction for the card's route. Actions not listed
     * produce null and are ignored.
     */
    internal suspend fun onClickRouteBulkAction(routeCardItemUiState: RouteCardItemUiState, bulkAction: RouteBulkAction) {
        val routeId = routeCardItemUiState.id
        val routeAction = when (bulkAction) {
            RouteBulkAction.SHARE_ROUTE -> RouteAction.Share(routeId)

            RouteBulkAction.DUPLICATE_ROUTE -> {
                // Scroll to the top once the duplicated route shows up in the list.
                pendingScrollToTop = true
                RouteAction.Duplicate(routeId, false)
            }

            RouteBulkAction.EXPORT_ROUTE -> RouteAction.Export(routeId, routeCardItemUiState.name)

            RouteBulkAction.DELETE_ROUTE -> RouteAction.DeleteRoute(routeId)

            RouteBulkAction.ASSIGN_USER -> RouteAction.AssignUserToRoute(routeId)

            RouteBulkAction.ASSIGN_VEHICLE -> RouteAction.AssignVehicleToRoute(routeId)

            RouteBulkAction.MANAGE_MEMBERS -> RouteAction.ManageMembers(routeId, routeCardItemUiState.memberId)

            else -> null
        }

        if (routeAction != null) {
            routeUiActionHandler.handleAction(routeAction)
        }
    }

    /**
     * A second refresh is ignored while one is running. When online, the detail state is reset,
     * the list is refreshed, and the flag stays up until the next month page arrives.
     */
    internal suspend fun onPullToRefresh() {
        if (isRefreshing.value) return
        if (connectivityChecker.isOnline()) {
            isRefreshing.update { true }
            try {
                // Running detail jobs are cancelled and the cached detail is cleared, so the lists
                // fall back to basic routes until detail is fetched again.
                detailFetchJobs.values.forEach { it.cancel() }
                detailFetchJobs.clear()
                detailedRoutesByDate.update { emptyMap() }
                // Waits for the month data emitted after the refresh
                val freshData = viewModelScope.async { monthRouteData.drop(1).first() }
                observeRouteList.refresh()
                try {
                    freshData.await()
                } catch (_: Exception) {
                    // Errors while waiting are swallowed, unless this coroutine itself was
                    // cancelled, in which case ensureActive rethrows.
                    currentCoroutineContext().ensureActive()
                }
            } finally {
                // The flag is cleared even when refresh() throws.
                isRefreshing.update { false }
            }
        } else {
            // When offline, the refresh indicator is raised, the no-connection dialog is shown,
            // and the flag is reset after a 100 ms delay.
            isRefreshing.update { true }
            uiEffectHandler.showDialog(
                positiveButtonText = UiText.of(CoreUiResources.string.okay),
                title = UiText.of(CoreUiResources.string.no_internet_connection_title),
                message = UiText.of(CoreUiResources.string.please_check_internet_connection),
            )
            delay(100)
            isRefreshing.update { false }
        }
    }

    /**
     * The calendar month is recorded and the months around it are preloaded in the swipe
     * direction.
     */
    internal fun onMonthChanged(newMonth: YearMonth) {
        val oldMonth = calendarMonth.value
        calendarMonth.value = newMonth

        // Calculate swipe intent
        val direction = newMonth.compareTo(oldMonth)

        // Trigger preloading
        preloadAdjacentMonths(newMonth, direction)
    }

    /**
     * Tapping a card asks the handler to make that route the current one.
     */
    internal suspend fun handleRouteCardItemClick(routeCardItemUiState: RouteCardItemUiState) {
        routeUiActionHandler.handleAction(RouteAction.SetRouteAsCurrent(routeCardItemUiState.id))
    }

    /**
     * The route's available actions are narrowed by removing the ones listed below, and the rest
     * are grouped by whether the route is planned and owned by the current user.
     */
    internal suspend fun getBulkActionGroups(route: Route): List<BulkActionMenuGroupUiState<RouteBulkAction>> {
        val actions = getAvailableRouteBulkActions(route)
            .filterNot { action ->
                action == RouteBulkAction.EDIT_ROUTE ||
                    action == RouteBulkAction.ADD_NEW_STOP ||
                    action == RouteBulkAction.REFRESH_ROUTE ||
                    action == RouteBulkAction.FINISH_ROUTE ||
                    action == RouteBulkAction.CREATE_NEW_ROUTE ||
                    action == RouteBulkAction.ROUTE_SETTINGS ||
                    action == RouteBulkAction.IMPORT_ADDRESSES ||
                    action == RouteBulkAction.SEARCH_IN_ROUTE ||
                    action == RouteBulkAction.REOPTIMIZE_ROUTE ||
                    action == RouteBulkAction.RESUME_ROUTE ||
                    action == RouteBulkAction.LOAD_MORE
            }
        return actions.asGroupedBulkActionMenuUiState(
            isRoutePlanned = route.isPlanned(), isOwnedByCurrentUser = route.isOwnedByCurrentUser
        )
    }
    // endsection:actions

    data class RouteListInternalState(
        val isLoading: Boolean = false,
        val routes: List<RouteCardItemUiState> = emptyList(),
    )

    private companion object {
        /**
         * Upper bound on concurrent getRouteById calls within one date's detail fetch.
         */
        const val MAX_CONCURRENT_DETAIL_FETCHES = 3

        /** Debounce swipe-driven [visibleMonths] changes before spawning per-month combines. */
        const val VISIBLE_MONTHS_DEBOUNCE_MS = 120L
        /**
         * Lifetime of a route on the free plan, counted from its creation timestamp.
         */
        val ROUTE_EXPIRATION_PERIOD = 7.days

        /** Number of routes requested for a month. */
        const val MONTH_PAGE_SIZE = 50
    }

}
