/*
 * Loads one route by the id in its navigation key and turns it into read-only detail cards for
 * five tabs: general, distance and duration, utilization, financial and custom data. Construction
 * starts a coroutine that sets the loading flag, picks metric or imperial distance from the module
 * provider, fetches the route and, on success, replaces the whole state with freshly built
 * sections. On failure only the loading flag is cleared. Each tab builder returns a list of
 * sections, and filterEmptyItems then drops rows that have nothing to show and sections left with
 * no rows. Private extension helpers handle timestamps, durations, red lateness suffixes and
 * percentages for the builders.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.compose.components.DetailCardDisplayStyle
import com.velteza.alvevik.core.compose.components.DetailCardItemUiState
import com.velteza.alvevik.core.compose.components.DetailCardSectionUiState
import com.velteza.alvevik.core.compose.components.DotStyle
import com.velteza.alvevik.core.compose.components.StyledValuePart
import com.velteza.alvevik.core.compose.components.StyledValueStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter
import com.velteza.alvevik.core.ui.utils.formatting.Distance
import com.velteza.alvevik.core.ui.utils.formatting.formattedDurationUiText
import com.velteza.alvevik.core.ui.utils.formatting.miles
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys
import com.velteza.alvevik.feature.route.api.R as RouteStringResources
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.Route
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Built through the assisted Factory so the route id in navKey can be passed in at creation, while
 * the other dependencies come from injection. Its state starts loading as soon as an instance
 * exists.
 */
class RouteDetailViewModel @AssistedInject constructor(
    @Assisted val navKey: RouteFeatureNavKeys.RouteDetail,
    private val getRouteById: GetRouteById,
    private val dateTimeFormatter: DateTimeFormatter,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider,
) : ViewModel() {

    /**
     * Dagger supplies every constructor parameter except navKey, which the caller passes to
     * create().
     */
    @AssistedFactory
    interface Factory {
        fun create(navKey: RouteFeatureNavKeys.RouteDetail): RouteDetailViewModel
    }

    /**
     * Only this class writes the mutable flow. The UI collects the read-only uiState view of the
     * same value.
     */
    private val _uiState = MutableStateFlow(RouteDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Loading starts here, once per ViewModel instance. This is the only caller of loadRouteDetail
     * in the class.
     */
    init {
        loadRouteDetail()
    }

    /**
     * Runs in viewModelScope, so the fetch is cancelled together with the ViewModel. State moves
     * from loading to either a fully built RouteDetailUiState or the previous state with loading
     * switched off.
     */
    private fun loadRouteDetail() {
        viewModelScope.launch {
            // Uses copy, so any content already in the state stays visible while loading.
            _uiState.update { it.copy(isLoading = true) }

            // The unit preference is read once, before the fetch. A change made later only takes
            // effect on the next load.
            val distanceMode = if (routeFeatureModuleProvider.isDistanceUnitMilesPreferred()) {
                Distance.Mode.IMPERIAL
            } else {
                Distance.Mode.METRIC
            }

            // ignoreCache = true forces a fresh fetch on every load, even when a cached copy of the
            // route exists.
            getRouteById(id = navKey.routeId, ignoreCache = true).onSuccess { route ->
                val facilityName = routeFeatureModuleProvider.getRouteFacilityName(navKey.routeId)

                // Success builds a brand-new RouteDetailUiState instead of copying, so any field
                // not set here goes back to its default. Every tab list passes through
                // filterEmptyItems before it is stored.
                _uiState.update {
                    RouteDetailUiState(
                        routeName = route.name,
                        isLoading = false,
                        generalTabContent = buildGeneralTab(
                            route = route,
                            facilityName = facilityName,
                        ).filterEmptyItems(),
                        distanceDurationTabContent = buildDistanceDurationTab(
                            route = route,
                            distanceMode = distanceMode,
                        ).filterEmptyItems(),
                        utilizationTabContent = buildUtilizationTab(route = route).filterEmptyItems(),
                        financialTabContent = buildFinancialTab(route = route).filterEmptyItems(),
                        customDataTabContent = buildCustomDataTab(route = route).filterEmptyItems(),
                    )
                }
            }.onFailure {
                // On failure the earlier route name and tab content stay unchanged. Only isLoading
                // is turned off.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Produces the general tab as six sections in a fixed order: an untitled status and timeline
     * card, assignment, destinations, time windows and SLA. Rows whose timestamp formats to empty
     * text are skipped by addTimestampItem.
     */
    private fun buildGeneralTab(
        route: Route,
        facilityName: String?,
    ): List<DetailCardSectionUiState> {
        return buildList {
            add(
                DetailCardSectionUiState(
                    title = UiText.empty(),
                    items = buildList {
                        add(
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_status),
                                valueParts = listOf(
                                    StyledValuePart(when {
                                        // The checks run in order, so a route that is both
                                        // completed and planned shows as finished. Anything that
                                        // is neither completed nor planned shows as started.
                                        route.isCompleted() -> UiText.of(RouteStringResources.string.route_finished_label)
                                        route.isPlanned() -> UiText.of(RouteStringResources.string.route_planned_label)
                                        else -> UiText.of(RouteStringResources.string.route_started_label)
                                    })
                                ),
                                leadingDot = when {
                                    // The first match wins. A current route gets the success dot
                                    // even if it is also completed or delayed.
                                    route.isCurrent -> DotStyle.Success
                                    route.status == Route.Status.COMPLETED -> DotStyle.AccentPositive
                                    route.isStartTimeDelayed() -> DotStyle.AccentDanger
                                    else -> DotStyle.AccentPrimary
                                },
                            )
                        )
                        // Like every timestamp row, it is left out when the formatter returns
                        // empty text for the value.
                        addTimestampItem(R.string.route_detail_date_created, route.createdTimestampInMillis)
                        // The timezone row appears only when the route has a depot timezone. The
                        // id is shown as stored.
                        route.depotTimezone?.let { timeZoneId ->
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_start_timezone),
                                    value = UiText.of(timeZoneId),
                                )
                            )
                        }
                        addTimestampItem(
                            labelResId = R.string.route_detail_scheduled_start_time,
                            timestampInMillis = route.scheduledStartTimestampInMillis,
                        )
                        addTimestampItem(
                            labelResId = R.string.route_detail_actual_start_time,
                            timestampInMillis = route.actualStartTimestampInMillis,
                        )
                        // Computed once and used twice: for the planned end row, and as the
                        // reference that the actual end's lateness is measured against.
                        val plannedEndTimestampInMillis = route.plannedEndTimestampInMillis()
                        // A zero result means the start or the planned duration is missing, so no
                        // planned end row is added.
                        if (plannedEndTimestampInMillis > 0L) {
                            addTimestampItem(
                                labelResId = R.string.route_detail_planned_end_time,
                                timestampInMillis = plannedEndTimestampInMillis,
                            )
                        }
                        // When plannedEndTimestampInMillis is 0, lateness() returns 0, so the
                        // actual end then appears with no red suffix.
                        addTimestampItem(
                            labelResId = R.string.route_detail_actual_end_time,
                            timestampInMillis = route.actualEndTimestampInMillis,
                            latenessInMillis = route.actualEndTimestampInMillis.lateness(plannedEndTimestampInMillis),
                        )
                        addTimestampItem(
                            labelResId = R.string.route_detail_first_access_time,
                            timestampInMillis = route.driverOpenTimestampInMillis,
                        )
                        addTimestampItem(
                            labelResId = R.string.route_detail_dispatched,
                            timestampInMillis = route.dispatchedTimestampInMillis,
                        )
                    },
                    displayStyle = DetailCardDisplayStyle.Column,
                )
            )
            add(
                DetailCardSectionUiState(
                    title = UiText.of(R.string.route_detail_assignment),
                    items = buildList {
                        // The facility row is shown only when the provider returned a name for
                        // this route id.
                        facilityName?.let { name ->
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_facility),
                                    value = UiText.of(name),
                                )
                            )
                        }
                        // Missing name parts are dropped before joining. A lone first name shows
                        // on its own, and two blank or absent parts give no user row at all.
                        listOfNotNull(route.memberFirstName, route.memberLastName)
                            .joinToString(separator = " ")
                            .ifBlank { null }
                            ?.let { name ->
                                add(
                                    DetailCardItemUiState(
                                        label = UiText.of(R.string.route_detail_user),
                                        value = UiText.of(name),
                                    )
                                )
                            }
                        // The vehicle row appears only when the route has an alias.
                        route.vehicleAlias?.let { vehicleName ->
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_vehicle),
                                    value = UiText.of(vehicleName),
                                )
                            )
                        }
                    },
                    displayStyle = DetailCardDisplayStyle.Column,
                )
            )
            // The last three cards are always added here. They still pass through filterEmptyItems
            // later, together with the rest of this tab.
            add(buildDestinationsCard(route = route))
            add(buildTimeWindowsCard(route = route))
            add(buildSlaCard(route = route))
        }
    }

    /**
     * Builds a distance section and a durations section, both shown as trees. Missing tracking
     * metrics become zero instead of hiding their rows.
     */
    private fun buildDistanceDurationTab(
        route: Route,
        distanceMode: Distance.Mode,
    ): List<DetailCardSectionUiState> {
        // Can be null. Each use below falls back to 0 through orZero or the elvis operator.
        val trackingMetrics = route.actualTrackingMetrics
        return listOf(
            DetailCardSectionUiState(
                title = UiText.of(R.string.route_detail_distance),
                items = listOf(
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_planned_total_distance),
                        value = route.tripDistance.miles.formattedUiText(distanceMode),
                    ),
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_actual_total_distance),
                        valueParts = listOf(
                            StyledValuePart(route.actualTravelDistance.miles.formattedUiText(distanceMode))
                        ),
                        children = listOf(
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_mobile_app),
                                valueParts = listOf(
                                    StyledValuePart(
                                        trackingMetrics?.smartphoneDistance.orZero().miles.formattedUiText(distanceMode)
                                    )
                                ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_telematics),
                                valueParts = listOf(
                                    StyledValuePart(
                                        trackingMetrics?.telematicsDistance.orZero().miles.formattedUiText(distanceMode)
                                    )
                                ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_merged),
                                valueParts = listOf(
                                    StyledValuePart(
                                        trackingMetrics?.mergedDistance.orZero().miles.formattedUiText(distanceMode)
                                    )
                                ),
                            ),
                        ),
                    ),
                ),
                displayStyle = DetailCardDisplayStyle.Tree,
            ),
            DetailCardSectionUiState(
                title = UiText.of(R.string.route_detail_durations),
                items = listOf(
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_planned_total_route_duration),
                        valueParts = listOf(
                            StyledValuePart(route.plannedTotalRouteDurationInMillis.formattedDuration())
                        ),
                        children = buildList {
                            // The four planned parts shown under the planned total. The service
                            // part is whatever is left of the total after travel, wait and breaks.
                            val routeTotalWaitDuration = route.totalWaitTimeInMillis
                            val routeTotalBreakDuration = route.totalBreakTimeInMillis
                            val routeDuration = route.plannedTotalTravelTimeInMillis
                            // For example, 8 h total, 5 h travel, 1 h wait and 30 min breaks leave
                            // 1.5 h of service.
                            val plannedServiceDuration = route.plannedServiceDurationInMillis()
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_travel),
                                    valueParts = listOf(StyledValuePart(routeDuration.formattedDuration())),
                                )
                            )
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_wait),
                                    valueParts = listOf(StyledValuePart(routeTotalWaitDuration.formattedDuration())),
                                )
                            )
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_service),
                                    valueParts = listOf(StyledValuePart(plannedServiceDuration.formattedDuration())),
                                )
                            )
                            add(
                                DetailCardItemUiState(
                                    label = UiText.of(R.string.route_detail_breaks),
                                    valueParts = listOf(StyledValuePart(routeTotalBreakDuration.formattedDuration())),
                                )
                            )
                        },
                    ),
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_actual_route_duration_user_actioned),
                        valueParts = listOf(
                            // The time from the user's start to the user's finish; 0 until the route is finished.
                            StyledValuePart(
                                (route.actualEndTimestampInMillis - route.actualStartTimestampInMillis).coerceAtLeast(0L).formattedDuration()
                            )
                        ),
                    ),
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_actual_total_route_duration),
                        valueParts = listOf(
                            StyledValuePart(route.actualReportedTotalRouteDurationInMillis.formattedDuration())
                        ),
                        children = listOf(
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_travel),
                                valueParts = listOf(
                                    StyledValuePart(route.actualReportedTravelDurationInMillis.formattedDuration())
                                ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_wait),
                                valueParts = listOf(
                                    StyledValuePart(route.actualReportedWaitDurationInMillis.formattedDuration())
                                ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_service),
                                valueParts = route.actualReportedServiceDurationInMillis.formattedDuration()
                                    .valuePartsWithLateness(
                                        latenessInMillis = route.actualReportedServiceDurationInMillis
                                            .lateness(route.plannedServiceDurationInMillis()),
                                    ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_breaks),
                                valueParts = listOf(
                                    StyledValuePart(route.actualReportedBreaksDurationInMillis.formattedDuration())
                                ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_unattributed),
                                valueParts = listOf(
                                    StyledValuePart(route.actualReportedUnattributedDurationInMillis.formattedSignedDuration())
                                ),
                            ),
                        ),
                    ),
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_actual_total_duration),
                        valueParts = emptyList(),
                        children = listOf(
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_mobile_app),
                                valueParts = listOf(
                                    StyledValuePart(
                                        (trackingMetrics?.smartphoneDurationInMillis ?: 0L).formattedDuration()
                                    )
                                ),
                            ),
                            DetailCardItemUiState(
                                label = UiText.of(R.string.route_detail_telematics),
                                valueParts = listOf(
                                    StyledValuePart(
                                        (trackingMetrics?.telematicsDurationInMillis ?: 0L).formattedDuration()
                                    )
                                ),
                            ),
                        ),
                    ),
                ),
                displayStyle = DetailCardDisplayStyle.Tree,
            ),
        )
    }

    /**
     * With no demand stats the tab has no sections, and after filtering it stays empty.
     */
    private fun buildUtilizationTab(
        route: Route,
    ): List<DetailCardSectionUiState> {
        // The early return leaves the whole tab empty when there are no stats.
        val routeDemandStats = route.routeDemandStats ?: return emptyList()

        return listOf(
            DetailCardSectionUiState(
                items = listOf(
                    routeDemandStats.pieces.toDetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_pieces)
                    ),
                    routeDemandStats.weight.toDetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_weight)
                    ),
                    routeDemandStats.cube.toDetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_cube)
                    ),
                ),
                displayStyle = DetailCardDisplayStyle.Tree,
            )
        )
    }

    /**
     * Shows route cost plus a revenue breakdown. Revenue falls back to a default DemandStatItem
     * when no stats exist, so this tab always has content.
     */
    private fun buildFinancialTab(
        route: Route,
    ): List<DetailCardSectionUiState> {
        // The default item is built with its constructor defaults. Its percentages go through the
        // zero-initial branches in toDetailCardItemUiState.
        val revenue = route.routeDemandStats?.revenue ?: Route.DemandStatItem()
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 prints as "12.5" and
        // 12.0 as "12". The decimal separator follows the default locale.
        val df = DecimalFormat("#.##")

        return listOf(
            DetailCardSectionUiState(
                items = listOf(
                    DetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_route_cost),
                        value = UiText.of(df.format(route.routeCost)),
                    ),
                    revenue.toDetailCardItemUiState(
                        label = UiText.of(R.string.route_detail_route_revenue)
                    ),
                ),
                displayStyle = DetailCardDisplayStyle.Tree,
            )
        )
    }

    /**
     * Turns each custom data entry into a row, with the key as label and the value as text, in the
     * map's own iteration order.
     */
    private fun buildCustomDataTab(
        route: Route,
    ): List<DetailCardSectionUiState> {
        // Treats a missing map as empty, so a null becomes no sections, the same as an empty map.
        val customData = route.customData.orEmpty()

        if (customData.isEmpty()) return emptyList()

        return listOf(
            DetailCardSectionUiState(
                title = UiText.empty(),
                items = customData.map { (key, value) ->
                    DetailCardItemUiState(
                        label = UiText.of(key),
                        value = UiText.of(value),
                    )
                },
            )
        )
    }

    /**
     * Adds one timestamp row to the list being built. The value is formatted by the injected
     * DateTimeFormatter, always including the date. A positive latenessInMillis adds a red
     * "(+duration)" part after it.
     */
    private fun MutableList<DetailCardItemUiState>.addTimestampItem(
        labelResId: Int,
        timestampInMillis: Long,
        latenessInMillis: Long = 0L,
    ) {
        val timestamp = with(dateTimeFormatter) {
            timestampInMillis.formattedDateTimeAdaptive(showDateAlways = true)
        }
        // Text that formats to empty means there is nothing to show, so no row is added, rather
        // than a blank one.
        if (timestamp.isEmpty) return

        add(
            DetailCardItemUiState(
                label = UiText.of(labelResId),
                valueParts = timestamp.valuePartsWithLateness(latenessInMillis),
            )
        )
    }

    /**
     * Counts non-depot stops by status and by visit. The total comes from
     * route.nbAddressesWithoutDepot, not from the loop, so the child counts are not forced to add
     * up to it.
     */
    private fun buildDestinationsCard(route: Route): DetailCardSectionUiState {
        var visitedCount = 0
        var pendingCount = 0
        var failedCount = 0
        var skippedCount = 0
        var completedCount = 0
        // Depots are skipped. A stop can count as visited and also under its status, because the
        // two are tallied separately.
        route.addresses
            .asSequence()
            .filterNot { it.isDepot }
            .forEach { address ->
                if (address.isVisited) visitedCount++
                when (address.status) {
                    // An address with no status yet counts as pending.
                    null -> pendingCount++
                    Address.Status.FAILED -> failedCount++
                    Address.Status.SKIPPED -> skippedCount++
                    Address.Status.COMPLETED -> completedCount++
                }
            }

        // Progress truncates toward zero when shown: 2 visited of 3 gives 66.66…, displayed as
        // "66%".
        val totalDestinations = route.nbAddressesWithoutDepot
        val progress = if (totalDestinations > 0) {
            (visitedCount.toDouble() / totalDestinations.toDouble()) * 100.0
        } else {
            // Avoids dividing by zero when the route has no destinations, so the row shows "0%".
            0.0
        }

        return DetailCardSectionUiState(
            title = UiText.of(R.string.route_detail_destinations),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_destinations_total),
                    valueParts = listOf(StyledValuePart(UiText.of(totalDestinations.toString()))),
                    children = listOf(
                        DetailCardItemUiState(UiText.of(R.string.route_detail_pending), UiText.of(pendingCount.toString())),
                        DetailCardItemUiState(UiText.of(R.string.route_detail_failed), UiText.of(failedCount.toString())),
                        DetailCardItemUiState(UiText.of(R.string.route_detail_skipped), UiText.of(skippedCount.toString())),
                        DetailCardItemUiState(UiText.of(R.string.route_detail_completed), UiText.of(completedCount.toString())),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_arrived_destinations_user_actioned),
                    value = UiText.of(visitedCount.toString()),
                ),
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_destinations_arrived_progress),
                    value = UiText.of("${progress.toInt()}%"),
                ),
            ),
            displayStyle = DetailCardDisplayStyle.Tree,
        )
    }

    /**
     * Turns the visited percentages for on time, early and late into whole counts of the visited
     * addresses.
     */
    private fun buildTimeWindowsCard(route: Route): DetailCardSectionUiState {
        val timeWindows = route.routeVisitedPercents
        // Counts every address with isVisited set, with no depot filter, so the figure can differ
        // from the destinations card's visited count.
        val visitedCount = route.addresses.count { it.isVisited }

        return DetailCardSectionUiState(
            title = UiText.of(R.string.route_detail_time_windows),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_arrived_destinations_user_actioned),
                    valueParts = listOf(StyledValuePart(UiText.of(visitedCount.toString()))),
                    children = listOf(
                        DetailCardItemUiState(
                            label = UiText.of(R.string.route_detail_on_time),
                            value = UiText.of(timeWindows?.onTime.countFor(visitedCount = visitedCount)),
                        ),
                        DetailCardItemUiState(
                            label = UiText.of(R.string.route_detail_early),
                            value = UiText.of(timeWindows?.early.countFor(visitedCount = visitedCount)),
                        ),
                        DetailCardItemUiState(
                            label = UiText.of(R.string.route_detail_late),
                            value = UiText.of(timeWindows?.late.countFor(visitedCount = visitedCount)),
                        ),
                    ),
                ),
            ),
            displayStyle = DetailCardDisplayStyle.Tree,
        )
    }

    /**
     * Shows how many stops were visited out of sequence, both as a count and as a share of
     * route.uniqueDestinationCount.
     */
    private fun buildSlaCard(route: Route): DetailCardSectionUiState {
        val deviatedCount = route.addressesDeviationCount
        val totalCount = route.uniqueDestinationCount
        // Truncates: 3 deviated out of 12 gives 25, and 1 out of 3 gives 33. A zero total gives 0
        // instead of a division by zero.
        val deviatedPercent = if (totalCount > 0) {
            (deviatedCount.toDouble() / totalCount.toDouble() * 100.0).toInt()
        } else {
            0
        }

        return DetailCardSectionUiState(
            title = UiText.of(R.string.route_detail_sla),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_out_of_sequence_visits),
                    value = UiText.of(deviatedCount.toString()),
                ),
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_out_of_sequence_visits_percent),
                    value = UiText.of("$deviatedPercent%"),
                ),
            ),
        )
    }

    // Planned time left for service once travel, waiting and breaks are taken out, never negative.
    private fun Route.plannedServiceDurationInMillis(): Long {
        // Example: 10 h total minus 6 h travel, 1 h wait and 30 min breaks leaves 2.5 h. If the
        // parts add up to more than the total, the result is 0.
        return (plannedTotalRouteDurationInMillis -
                plannedTotalTravelTimeInMillis -
                totalWaitTimeInMillis -
                totalBreakTimeInMillis).coerceAtLeast(0L)
    }

    /**
     * The planned end is the scheduled start plus the planned total duration, or 0 when either
     * input is unset. Callers treat 0 as "no planned end".
     */
    private fun Route.plannedEndTimestampInMillis(): Long {
        val scheduledStartTimestampInMillis = this.scheduledStartTimestampInMillis
        val plannedTotalRouteDurationInMillis = this.plannedTotalRouteDurationInMillis

        // Without this guard a missing start would produce a bare duration posing as a timestamp.
        if (scheduledStartTimestampInMillis <= 0L || plannedTotalRouteDurationInMillis <= 0L) {
            return 0L
        }

        // Example: start 1_000_000 ms plus 3_600_000 ms duration gives 4_600_000 ms.
        return scheduledStartTimestampInMillis + plannedTotalRouteDurationInMillis
    }

    /**
     * Drops empty rows first, then whole sections left with no rows. Only top-level items are
     * checked, so children are kept as they are, even when their own values are empty.
     */
    private fun List<DetailCardSectionUiState>.filterEmptyItems(): List<DetailCardSectionUiState> {
        return mapNotNull { section ->
            // An item is kept when it has children or at least one non-empty value part.
            val filteredItems = section.items
                .filter { item ->
                    item.children.isNotEmpty() || item.valueParts.any { part -> part.text.isNotEmpty }
                }

            // Returning null makes mapNotNull remove the section, so an emptied card is never
            // shown with just its title.
            if (filteredItems.isNotEmpty()) {
                section.copy(items = filteredItems)
            } else {
                null
            }
        }
    }

    /**
     * Reads the Long as milliseconds and uses the shared duration formatter. Passing
     * ignoreZeroMilliseconds = false is fixed for every duration on this screen.
     */
    private fun Long.formattedDuration(): UiText {
        return toDuration(DurationUnit.MILLISECONDS).formattedDurationUiText(
            ignoreZeroMilliseconds = false,
        )
    }

    /**
     * Formats the magnitude and puts "-" in front of negative values. For example, -120_000 ms
     * shows as "-" followed by the formatted two minutes.
     */
    private fun Long.formattedSignedDuration(): UiText {
        val duration = abs(this).formattedDuration()
        return if (this < 0L) {
            UiText.of("-").plus(duration)
        } else {
            duration
        }
    }

    /**
     * With no lateness the value is one plain part. Otherwise a trailing space is added to the
     * value, followed by a Danger-styled "(+…)" part: 900_000 ms late gives the value, a space,
     * then "(+" with the formatted 15 minutes and ")".
     */
    private fun UiText.valuePartsWithLateness(latenessInMillis: Long): List<StyledValuePart> {
        if (latenessInMillis <= 0L) return listOf(StyledValuePart(this))

        return listOf(
            StyledValuePart(this.plus(UiText.of(" "))),
            StyledValuePart(
                UiText.of("(+")
                    .plus(latenessInMillis.formattedDuration())
                    .plus(UiText.of(")")),
                style = StyledValueStyle.Danger,
            ),
        )
    }

    /**
     * Returns how far this value runs past the planned one, or 0 when either is unset (zero or
     * less) or the value is not past the plan. Actual 5_000 against planned 3_000 gives 2_000.
     * Actual 2_000 gives 0.
     */
    private fun Long.lateness(plannedTimestampInMillis: Long): Long {
        if (this <= 0L || plannedTimestampInMillis <= 0L || this <= plannedTimestampInMillis) {
            return 0L
        }

        return this - plannedTimestampInMillis
    }

    /**
     * Lets nullable metrics and percentages fall back to zero instead of hiding their rows.
     */
    private fun Double?.orZero(): Double = this ?: 0.0

    // Turns a percentage of the visited count into an absolute count.
    private fun Double?.countFor(visitedCount: Int): String {
        // Truncates toward zero: 8 visited at 62.5 gives 5.0 and shows "5". A null percentage
        // gives "0".
        return ((visitedCount.toDouble() * this.orZero()) / 100.0).toInt().toString()
    }

    /**
     * Builds a parent row whose children are the planned, completed, completed-percent and
     * remaining-percent values. The parent has no value of its own, and its children keep it
     * through filterEmptyItems.
     */
    private fun Route.DemandStatItem.toDetailCardItemUiState(label: UiText): DetailCardItemUiState {
        // The initial > 0 check avoids division by zero. Without a planned amount, both
        // percentages show "0%". The percentage is truncated by toInt before the "%" sign is
        // added.
        val completedPercent = if (initial > 0) {
            (delivered / initial * 100).toInt().toString() + "%"
        } else {
            "0%"
        }
        val remainingPercent = if (initial > 0) {
            (remaining / initial * 100).toInt().toString() + "%"
        } else {
            "0%"
        }

        // Planned and completed amounts use the same "#.##" pattern as the route cost, so they
        // show at most two decimals.
        val df = DecimalFormat("#.##")
        return DetailCardItemUiState(
            label = label,
            children = listOf(
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_planned),
                    value = UiText.of(df.format(initial)),
                ),
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_completed),
                    value = UiText.of(df.format(delivered)),
                ),
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_completed_percent),
                    value = UiText.of(completedPercent),
                ),
                DetailCardItemUiState(
                    label = UiText.of(R.string.route_detail_remaining_at_end_percent),
                    value = UiText.of(remainingPercent),
                ),
            ),
        )
    }
}
