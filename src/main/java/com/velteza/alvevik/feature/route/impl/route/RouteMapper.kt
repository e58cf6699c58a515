/*
 * Converts data-layer Route and Address objects into the feature-layer route and address models.
 * asRouteModel runs on the injected dispatcher and resolves the member id through
 * RouteMemberIdCache. It multiplies route-level second counts by MILLISECONDS_IN_SECOND and maps
 * each address in list order with asAddressModel. For each address it passes the address's index,
 * the route id, the visible-field maps looked up by addressID, and the index where that address's
 * bundle starts. The bundle counters are local mutable state inside the mapIndexed lambda, so they
 * depend on addresses being visited in order. asAddressModel and getPredictedEndTimeInMillis are
 * member extensions, so callers need a RouteMapper receiver in scope.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.address.Address as AddressModel
import com.velteza.alvevik.feature.route.api.route.Route as RouteModel
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.extensions.takeIfNotNullOrEmpty
import com.velteza.alvevik.utils.extensions.takeIfNotNullOrZero
import geofence.GeofenceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher is used only by the withContext call in asRouteModel; a caller can pass any
 * CoroutineDispatcher in place of Dispatchers.IO.
 */
class RouteMapper(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * JvmOverloads generates Java overloads for the three trailing parameters that have defaults.
     * Builds one AddressModel from the receiver Address. startingBundleAddressIndex stays -1
     * unless the caller, as asRouteModel does, supplies the start of the address's bundle.
     */
    @JvmOverloads
    fun Address.asAddressModel(
        indexInRoute: Int,
        currentRouteId: String?,
        visibleCustomerFields: Map<String, String> = emptyMap(),
        visibleCustomData: Map<String, String> = emptyMap(),
        startingBundleAddressIndex: Int = -1,
    ): AddressModel {
        // All three conditions must hold, and the first one short-circuits the others. For
        // example, custom data of reached_by_navigation "TRUE" and reached_in_route "r1" with
        // currentRouteId "R1" gives true. A missing key compares null against a non-null string,
        // so it gives false.
        val isReachedByGeofence = currentRouteId != null &&
            visibleCustomData["reached_by_navigation"].equals("true", ignoreCase = true) &&
            visibleCustomData["reached_in_route"].equals(currentRouteId, ignoreCase = true)

        return AddressModel(
            id = addressID,
            indexInRoute = indexInRoute,
            orderUuid = orderUuid,
            address = name,
            firstName = firstName.takeIfNotNullOrEmpty(),
            lastName = lastName.takeIfNotNullOrEmpty(),
            email = email.takeIfNotNullOrEmpty(),
            phone = phone.takeIfNotNullOrEmpty(),
            customerPo = customerPo.takeIfNotNullOrEmpty(),
            group = group.takeIfNotNullOrEmpty(),
            alias = alias,
            sequence = sequence,
            status = when (additionalStatus) {
                // Only these three additional statuses map to a model status; any other value
                // leaves status null.
                Address.AdditionalStatus.SKIPPED -> AddressModel.Status.SKIPPED
                Address.AdditionalStatus.FAILED -> AddressModel.Status.FAILED
                Address.AdditionalStatus.COMPLETED -> AddressModel.Status.COMPLETED
                else -> null
            },
            lat = latitude.toDouble(),
            lng = longtitude.toDouble(),
            isVisited = isVisited,
            isReachedByNavigation = isReachedByGeofence,
            isDeparted = isDeparted,
            isInvalidSequence = isInvalidSequence,
            phoneNumber = phone,
            trackingNumber = trackingNumber,
            drivingTimeToNextDestinationInMillis = Formatters.convertToMilliSecondsIfInSeconds(driveTimeToNextDestination),
            distanceToNextDestination = distanceToNextDestination.toDouble(),
            dynamicEstimatedArrivalTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(dynamicEstimatedArrivalTimestamp),
            dynamicEstimatedDepartureTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(dynamicEsimatedDepartureTimestamp),
            lastVisitedTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(timestampLastVisited),
            lastDepartedTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(timestampLastDeparted),
            projectedArrivalTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(projectedArrivalTime),
            projectedDepartureTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(projectedDepartureTime),
            serviceTimeInMillis = Formatters.convertToMilliSecondsIfInSeconds(serviceTimeValue.toLong()),
            nbNotes = numberOfNotes,
            visibleCustomerFields = visibleCustomerFields,
            visibleCustomData = visibleCustomData,
            timeWindowStart1InMillis = timeWindowStart1?.let {
                // Each time window bound is converted only when present, from seconds since UTC
                // midnight to epoch millis; a null bound stays null in the model.
                Formatters.convertUtcSecondsSinceMidnightToEpochMillis(it.toLong())
            },
            timeWindowEnd1InMillis = timeWindowEnd1?.let {
                Formatters.convertUtcSecondsSinceMidnightToEpochMillis(it.toLong())
            },
            timeWindowStart2InMillis = timeWindowStart2?.let {
                Formatters.convertUtcSecondsSinceMidnightToEpochMillis(it.toLong())
            },
            timeWindowEnd2InMillis = timeWindowEnd2?.let {
                Formatters.convertUtcSecondsSinceMidnightToEpochMillis(it.toLong())
            },
            orderNumber = orderNumber.takeIfNotNullOrEmpty(),
            orderTrackingNumber = trackingNumber.takeIfNotNullOrEmpty(),
            orderCost = cost.takeIfNotNullOrZero(),
            cube = cube.takeIfNotNullOrZero(),
            invoiceNumber = invoiceNumber.takeIfNotNullOrEmpty(),
            pieces = pieces.takeIfNotNullOrZero(),
            referenceNumber = referenceNumber.takeIfNotNullOrEmpty(),
            revenue = revenue.takeIfNotNullOrZero(),
            weight = weight.takeIfNotNullOrZero(),
            priority = priority.takeIfNotNullOrZero(),
            stopTypeText = stopTypeText.takeIfNotNullOrEmpty(),
            loadAssistId = loadAssistId.takeIfNotNullOrZero(),
            loadStatus = when (loadStatus) {
                // Only the codes 1 and 2 are distinguished; 0, negatives and any other code all
                // map to NOTLOADED.
                1 -> AddressModel.LoadStatus.LOADED
                2 -> AddressModel.LoadStatus.UNLOADED
                else -> AddressModel.LoadStatus.NOTLOADED
            },
            contactId = contactId,
            bundleSize = bundleSize,
            startingBundleAddressIndex = startingBundleAddressIndex,
            sitemapUrl = sitemapUrl.orEmpty(),
            markerColorArgb = customMarkerColor,
        )
    }

    /**
     * Switches to ioDispatcher for the whole mapping, so the cache lookup and the per-address loop
     * run there and the caller resumes with the finished model. Addresses without an entry in
     * either map get empty maps.
     */
    suspend fun Route.asRouteModel(
        addressVisibleCustomerFieldsMap: Map<Long, Map<String, String>> = emptyMap(),
        addressVisibleCustomData: Map<Long, Map<String, String>> = emptyMap(),
    ): RouteModel = withContext(context = ioDispatcher) {
        // A null routeId is looked up under an empty-string key. The resolved id feeds both
        // memberId and isOwnedByCurrentUser, so the two fields always agree.
        val resolvedMemberId = RouteMemberIdCache.resolve(
            routeKey = routeId.orEmpty(),
            memberId = memberId,
        )

        // Tracks the index where the current bundle starts and how many of its addresses are left
        var currentBundleStartIndex = -1
        var bundleRemaining = 0

        // Second-based route fields become millis by multiplying by MILLISECONDS_IN_SECOND. A null
        // routeDurationInSeconds yields 0 for both duration fields.
        RouteModel(
            id = routeId,
            memberId = resolvedMemberId,
            optimizationProblemId = problemID,
            name = routeName,
            startTimestampInMillis = startTimeStampInMs,
            endTimestampInMillis = timeEnd * MILLISECONDS_IN_SECOND,
            predictedEndTimeInMillis = getPredictedEndTimeInMillis(),
            durationInMillis = routeDurationInSeconds?.times(MILLISECONDS_IN_SECOND) ?: 0,
            distance = distance,
            isRoundTrip = isRoundTrip,
            addresses = addresses.mapIndexed { index, address ->
                if (bundleRemaining <= 0) {
                    // A new bundle is read only when the previous one is used up, so bundleSize on
                    // addresses inside a running bundle is ignored. Negative sizes count as 0. For
                    // example, sizes [0, 3, 5, 0, 0] give start indexes [-1, 1, 1, 1, -1]: index 1
                    // opens a bundle of 3 that covers indexes 1 to 3, and index 4 is read fresh.
                    val bundleSize = address.bundleSize.coerceAtLeast(0)
                    if (bundleSize > 0) {
                        bundleRemaining = bundleSize
                        currentBundleStartIndex = index
                    } else {
                        bundleRemaining = 0
                        currentBundleStartIndex = -1
                    }
                }

                // The current address counts as the first member of its bundle. A bundle of 3
                // therefore consumes this address and the next two before a new size is read.
                if (bundleRemaining > 0) bundleRemaining--

                address.asAddressModel(
                    indexInRoute = index,
                    currentRouteId = routeId,
                    visibleCustomerFields = addressVisibleCustomerFieldsMap.getOrDefault(address.addressID, emptyMap()),
                    visibleCustomData = addressVisibleCustomData.getOrDefault(address.addressID, emptyMap()),
                    startingBundleAddressIndex = currentBundleStartIndex,
                )
            },
            status = when {
                // The first true flag wins, so a route flagged both started and paused maps to
                // STARTED; with no flag set, status is null.
                isStarted -> RouteModel.Status.STARTED
                isPlanned -> RouteModel.Status.PLANNED
                isCompleted -> RouteModel.Status.COMPLETED
                isPaused -> RouteModel.Status.PAUSED
                isResumed -> RouteModel.Status.RESUMED
                else -> null
            },
            geofencePolygonType = GeofenceType.fromValue(geofencePolygonType),
            geofencePolygonSize = geofencePolygonSize,
            isOwnedByCurrentUser = resolvedMemberId == AccountUtils.getMemberID(),
            isOptimizationDisabled = isOptimizationDisabled,
            isLocked = isLocked,
            isInEditMode = isInEditMode,
            isCurrent = isCurrent,
            nbAddressesWithoutDepot = Math.max((addresses.size - 1).coerceAtLeast(0), destinationCount),
            createdTimestampInMillis = timestamp * MILLISECONDS_IN_SECOND,
            depotTimezone = depotTimezone.takeIfNotNullOrEmpty(),
            scheduledStartTimestampInMillis = scheduledStartTimestamp * MILLISECONDS_IN_SECOND,
            actualStartTimestampInMillis = actualStartTimestamp * MILLISECONDS_IN_SECOND,
            actualEndTimestampInMillis = actualEndTimestamp * MILLISECONDS_IN_SECOND,
            driverOpenTimestampInMillis = driverOpenTimestamp * MILLISECONDS_IN_SECOND,
            dispatchedTimestampInMillis = dispatchedTimestamp * MILLISECONDS_IN_SECOND,
            memberFirstName = memberFirstName.takeIfNotNullOrEmpty(),
            memberLastName = memberLastName.takeIfNotNullOrEmpty(),
            vehicleAlias = vehicleAlias.takeIfNotNullOrEmpty(),
            tripDistance = tripDistance,
            actualTravelDistance = actualTravelDistance,
            plannedTotalRouteDurationInMillis = routeDurationInSeconds?.times(MILLISECONDS_IN_SECOND) ?: 0,
            plannedTotalTravelTimeInMillis = totalTravelTime * MILLISECONDS_IN_SECOND,
            totalWaitTimeInMillis = totalWaitTime * MILLISECONDS_IN_SECOND,
            totalBreakTimeInMillis = totalBreakTime * MILLISECONDS_IN_SECOND,
            actualReportedTotalRouteDurationInMillis = actualReportedTotalRouteDuration * MILLISECONDS_IN_SECOND,
            actualReportedTravelDurationInMillis = actualReportedTravelDuration * MILLISECONDS_IN_SECOND,
            actualReportedWaitDurationInMillis = actualReportedWaitDuration * MILLISECONDS_IN_SECOND,
            actualReportedServiceDurationInMillis = actualReportedServiceDuration * MILLISECONDS_IN_SECOND,
            actualReportedBreaksDurationInMillis = actualReportedBreaksDuration * MILLISECONDS_IN_SECOND,
            actualReportedUnattributedDurationInMillis = actualReportedUnattributedDuration * MILLISECONDS_IN_SECOND,
            routeCost = routeCost,
            addressesDeviationCount = addressesDeviationCount,
            uniqueDestinationCount = uniqueDestinationCount,
            routeVisitedPercents = RouteModel.VisitedPercents(
                visited = visitedPercent,
                onTime = onTimePercent,
                early = earlyPercent,
                late = latePercent,
            ),
            actualTrackingMetrics = trackingMetricsType?.let { trackingMetricsType ->
                RouteModel.TrackingMetrics(
                    type = trackingMetricsType,
                    smartphoneDistance = smartphoneDistance,
                    telematicsDistance = telematicsDistance,
                    mergedDistance = mergedDistance,
                    smartphoneDurationInMillis = smartphoneDuration * MILLISECONDS_IN_SECOND,
                    telematicsDurationInMillis = telematicsDuration * MILLISECONDS_IN_SECOND,
                )
            },
            routeDemandStats = RouteModel.DemandStats(
                pieces = RouteModel.DemandStatItem(
                    initial = demandPiecesInitial,
                    delivered = demandPiecesDelivered,
                    remaining = demandPiecesRemaining,
                ),
                weight = RouteModel.DemandStatItem(
                    initial = demandWeightInitial,
                    delivered = demandWeightDelivered,
                    remaining = demandWeightRemaining,
                ),
                cube = RouteModel.DemandStatItem(
                    initial = demandCubeInitial,
                    delivered = demandCubeDelivered,
                    remaining = demandCubeRemaining,
                ),
                revenue = RouteModel.DemandStatItem(
                    initial = demandRevenueInitial,
                    delivered = demandRevenueDelivered,
                    remaining = demandRevenueRemaining,
                ),
            ),
            customData = routeCustomData,
        )
    }

    /**
     * Gives the predicted route end from the last address's estimated departure. An empty address
     * list returns 0 before last() is called, so last() never throws here.
     */
    internal fun Route.getPredictedEndTimeInMillis(): Long = if (addresses.isEmpty()) {
        0L
    } else {
        val lastAddress = addresses.last()
        // The departure goes through the same seconds-or-millis conversion that asAddressModel
        // uses for this field, so the result lines up with the address model's departure time.
        val lastDepartureMillis = Formatters.convertToMilliSecondsIfInSeconds(lastAddress.dynamicEsimatedDepartureTimestamp)

        if (isRoundTrip) {
            // A round trip also drives from the last stop back to the start, so that stop's drive
            // time is added after converting it by 1000. A converted departure of 1_000_000 ms with
            // drive time 600 gives 1_600_000.
            lastDepartureMillis + lastAddress.driveTimeToNextDestination * 1000
        } else {
            // A one-way route ends when the last stop is left, so no extra drive time is added.
            lastDepartureMillis
        }
    }

    /**
     * Constants shared by the mapping code above.
     */
    private companion object {
        @Deprecated("The behavior of this method is going to be updated. We should be able to get the correct routeId from the app route model, so the users are not forced to pass it directly to us, just once.")
        const val UNKNOWN_ROUTE_KEY = ""

        /**
         * Being a Long, this makes every seconds-to-millis product a Long. 3_000_000 seconds times
         * 1000 is 3_000_000_000, which is above Int's maximum of 2_147_483_647.
         */
        const val MILLISECONDS_IN_SECOND = 1000L
    }
}
