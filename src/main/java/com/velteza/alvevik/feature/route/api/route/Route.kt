/*
 * Holds an immutable snapshot of a route: its ordered addresses, its status and its timing,
 * distance and cost figures, plus views derived from the address list. The status checks gate
 * getNextToVisitAddress, which searches for a stop only while the route is STARTED and not
 * COMPLETED, and otherwise falls back to the first address. addressListAsBundled groups
 * consecutive addresses using the bundleSize of each group's first address. addressListOrderHash
 * and hasSameAddressCoordinatesSequenceAs let callers compare two instances for a change in order
 * or geometry.
 */
package com.velteza.alvevik.feature.route.api.route

import geofence.GeofenceType
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.BundledAddress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

data class Route(
    val id: String? = null,
    val memberId: Long,
    val optimizationProblemId: String? = null,
    val name: String = "",

    val startTimestampInMillis: Long = 0,
    val endTimestampInMillis: Long = 0,
    val predictedEndTimeInMillis: Long = 0,
    val durationInMillis: Long = 0,
    val distance: Double = 0.0,
    val isRoundTrip: Boolean = false,

    val addresses: List<Address> = emptyList(),
    val status: Status? = null,

    val geofencePolygonType: GeofenceType? = null,
    val geofencePolygonSize: Double = 0.0,

    val isOwnedByCurrentUser: Boolean = false,

    val isOptimizationDisabled: Boolean = false,
    val isLocked: Boolean = false,
    val isInEditMode: Boolean = false,
    val isCurrent: Boolean = false,

    val nbAddressesWithoutDepot: Int = 0,

    val createdTimestampInMillis: Long = 0,
    val depotTimezone: String? = null,
    val scheduledStartTimestampInMillis: Long = 0,
    val actualStartTimestampInMillis: Long = 0,
    val actualEndTimestampInMillis: Long = 0,
    val driverOpenTimestampInMillis: Long = 0,
    val dispatchedTimestampInMillis: Long = 0,

    val memberFirstName: String? = null,
    val memberLastName: String? = null,
    val vehicleAlias: String? = null,
    val tripDistance: Double = 0.0,

    val actualTravelDistance: Double = 0.0,

    val plannedTotalRouteDurationInMillis: Long = 0,
    val plannedTotalTravelTimeInMillis: Long = 0,
    val totalWaitTimeInMillis: Long = 0,
    val totalBreakTimeInMillis: Long = 0,

    val actualReportedTotalRouteDurationInMillis: Long = 0,
    val actualReportedTravelDurationInMillis: Long = 0,
    val actualReportedWaitDurationInMillis: Long = 0,
    val actualReportedServiceDurationInMillis: Long = 0,
    val actualReportedBreaksDurationInMillis: Long = 0,
    val actualReportedUnattributedDurationInMillis: Long = 0,

    val routeCost: Double = 0.0,

    val addressesDeviationCount: Int = 0,
    val uniqueDestinationCount: Int = 0,

    val routeVisitedPercents: VisitedPercents? = null,
    val actualTrackingMetrics: TrackingMetrics? = null,
    val routeDemandStats: DemandStats? = null,
    val customData: Map<String, String>? = null,
) {
    // True even when the address list is empty, as long as nbAddressesWithoutDepot is positive, so
    // a route whose addresses are not loaded still reports that it has some.
    val hasAddresses: Boolean
        get() = addresses.isNotEmpty() || nbAddressesWithoutDepot > 0

    // List.hashCode depends on element order, so reordering the same ids usually changes this
    // value; equal hashes still do not prove equal order.
    val addressListOrderHash: Int
        get() = addresses.map { it.id }.hashCode()

    // Only each group's first address sets the group size, and the bundleSize of the addresses
    // swallowed into that group is ignored. Example with 5 addresses: bundleSize 3 at index 0
    // gives [0,1,2]; size 1 at index 3 gives [3]; size 2 at index 4 is clamped to [4].
    val addressListAsBundled: List<BundledAddress>
        get() {
            val result = mutableListOf<BundledAddress>()

            val totalAddressCount = addresses.size
            var indexInRoute = 0
            while (indexInRoute < totalAddressCount) {
                val address = addresses[indexInRoute]
                // A bundleSize of 0 or below counts as 1, so the loop always advances and cannot
                // spin forever.
                val bundleSize = address.bundleSize.coerceAtLeast(1)
                // Clamps the last group to the end of the list so subList never goes out of
                // bounds.
                val endIndexForSublist = (indexInRoute + bundleSize).coerceAtMost(totalAddressCount)
                val bundledAddresses = addresses.subList(indexInRoute, endIndexForSublist)

                result.add(BundledAddress(address, bundledAddresses))

                indexInRoute += bundleSize
            }

            return result
        }

    val addressesWithOrders: List<Address>
        get() = addresses.filter { it.orderUuid != null }

    val nbAddressesWithStatus: Int
        get() = addresses.count { it.status != null }

    val nbAddressesWithOrders: Int
        get() = addressesWithOrders.count()

    val nbOrderAddressesWithCompleteStatus: Int
        get() = addressesWithOrders.count { it.status == Address.Status.COMPLETED }

    // Depots are exempt, so a route whose only unset stops are depots still returns true.
    fun allAddressesHaveStatus(): Boolean =
        addresses.all { it.status != null || it.isDepot }

    fun allAddressesReachedByNavigation(): Boolean =
        addresses.all { it.isReachedByNavigation || it.isDepot }


    // Returns null only when the address list is empty; in every other case it returns some
    // address, falling back to the first one.
    fun getNextToVisitAddress(
        isSetStatusAndMarkVisitedHiddenForUser: Boolean = false,
        ignoreVisitState: Boolean = false
    ): IndexedValue<Address>? {
        val defaultResult: IndexedValue<Address>? = addresses.firstOrNull()
            ?.let { address -> IndexedValue(0, address) }

        // Determine visit indices only when route is in STARTED status
        val nextNotVisitedAddress: IndexedValue<Address>? =
            if (isStarted() && !isCompleted()) {
                val newNextNotVisitedAddress =
                    when (isSetStatusAndMarkVisitedHiddenForUser) {
                        true -> {
                            // In this mode the candidate must be a non-depot with no status that
                            // was not reached by navigation and, unless ignoreVisitState is set,
                            // was not visited.
                            val nextPossibleToVisit = addresses.firstOrNull {
                                it.status == null
                                        && it.isReachedByNavigation == false
                                        && (ignoreVisitState || it.isVisited == false)
                                        && it.isDepot != true
                            }

                            nextPossibleToVisit
                        }

                        else -> {
                            // First finds the earliest non-depot address with no status, then
                            // scans from that position for a non-depot that is unvisited. Example:
                            // [depot, done, null+visited, null+unvisited] gives index 2, and the
                            // scan returns address 3.
                            val lastNonDepotVisitedAddressIndex = addresses.indexOfFirst {
                                it.status == null && it.isDepot != true
                            }

                            // -1 means every non-depot already has a status, so there is no next
                            // stop.
                            when (lastNonDepotVisitedAddressIndex) {
                                -1 -> null
                                else -> addresses.drop(lastNonDepotVisitedAddressIndex.coerceAtLeast(0))
                                    .firstOrNull {
                                        (it.isVisited != true || ignoreVisitState) && it.isDepot != true
                                    }
                            }
                        }
                    }

                // The index comes from the address's own indexInRoute, not from its position in
                // this list, unlike the fallback, which uses 0.
                newNextNotVisitedAddress?.let { IndexedValue(it.indexInRoute, it) }
            } else {
                null
            }

        return nextNotVisitedAddress ?: defaultResult
    }

    fun isCompleted(): Boolean = (status == Status.COMPLETED)

    // Only a non-null, non-empty id counts as optimized.
    fun isOptimized(): Boolean = !id.isNullOrEmpty()

    fun isPaused(): Boolean = (status == Status.PAUSED)

    fun isPlanned(): Boolean = (status == Status.PLANNED)

    fun isResumed(): Boolean = (status == Status.RESUMED)

    // Converts the start instant to a date in the device's default zone and compares it with
    // currentDate. The route counts as delayed only while it is PLANNED or has no status. An unset
    // start of 0 maps to 1970 (late 1969 west of UTC), so it always counts as delayed in those
    // states.
    fun isStartTimeDelayed(currentDate: LocalDate = LocalDate.now()): Boolean {
        return Instant.ofEpochMilli(startTimestampInMillis)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .isBefore(currentDate)
                && (isPlanned() || status == null)
    }

    fun isStarted(): Boolean = (status == Status.STARTED)

    // The status field is nullable, and null is treated separately from PLANNED everywhere except
    // isStartTimeDelayed.
    enum class Status {
        STARTED,
        PLANNED,
        COMPLETED,
        PAUSED,
        RESUMED
    }

    data class DemandStatItem(
        val initial: Double = 0.0,
        val delivered: Double = 0.0,
        val remaining: Double = 0.0,
    )

    // Each of the four demand dimensions keeps its own initial, delivered and remaining totals.
    data class DemandStats(
        val pieces: DemandStatItem = DemandStatItem(),
        val weight: DemandStatItem = DemandStatItem(),
        val cube: DemandStatItem = DemandStatItem(),
        val revenue: DemandStatItem = DemandStatItem(),
    )

    data class VisitedPercents(
        val visited: Double = 0.0,
        val onTime: Double = 0.0,
        val early: Double = 0.0,
        val late: Double = 0.0,
    )

    data class TrackingMetrics(
        val type: String? = null,
        val smartphoneDistance: Double = 0.0,
        val telematicsDistance: Double = 0.0,
        val mergedDistance: Double = 0.0,
        val smartphoneDurationInMillis: Long = 0,
        val telematicsDurationInMillis: Long = 0,
    )

    // Compares the sizes first, then the ordered (lat, lng) pairs using equals with no tolerance,
    // so a reordering or the slightest change to a coordinate makes the result false.
    fun hasSameAddressCoordinatesSequenceAs(other: Route) : Boolean {
       if (this.addresses.count() != other.addresses.count())
        return false

        val thisAddressesCoordinates = this.addresses.map { Pair(it.lat, it.lng) }
        val otherAddressesCoordinates = other.addresses.map { Pair(it.lat, it.lng) }
        return thisAddressesCoordinates == otherAddressesCoordinates
    }
}
