/*
 * Tracks arrival at route stops and keeps the active batch of destinations in step with progress.
 * Arrival signals come from geofence events (onStopReached) and navigator milestones
 * (onStopStatusChanged). Each signal either shows the reached-stop info, completes the stop at
 * once, or queues it so processNextQueuedStop can complete it after autoHideArrivalDialogSecond
 * seconds. completeStop removes the stop and its bundle mates from the shared batch, records them
 * as passed, and reports the visited state. It then either stops navigation or reselects the batch
 * and recalculates the route. Both destination lists are read and written through property
 * references, so changes are shared with the owner.
 */
package app.navigation.reroute

import app.geofence.GeofenceController
import app.geofence.GeofenceEvent
import app.navigation.MapOverlayRenderer
import app.navigation.RouteDeviationTracker
import app.navigation.ui.NavigationAction
import app.navigation.ui.StringResources
import app.navigation2.BuildingRouteHelper
import app.navigation2.InitialConfig
import app.navigation3.NavigationGeometry
import app.navigation3.NavigationIntentReader
import app.navigation3.logList
import app.route.destination.merge
import app.route.model.Destination
import app.route.model.MilestoneEvent
import app.zone.RouteStopChecker
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.navigation.VisualNavigator
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import kotlin.reflect.KMutableProperty0
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import navigation.compose.SheetDetent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Owns stop progress flow after arrival updates arrive.
 *
 * It reconciles refreshed addresses, geofence/status callbacks, delayed stop completion queue,
 * queue-clear behavior, and removal of completed stops from map and current destination state.
 */
internal class StopProgressCoordinator(
    private val initialConfig: InitialConfig,
    private val routeAddressUiActionHandler: RouteAddressUiActionHandler,
    private val geofenceController: GeofenceController,
    private val uiEffectHandler: UiEffectHandler,
    private val allowableDistanceFromTargetMeters: Double,
    private val bundleItems: List<List<Long>>?,
    private val usedDestinationList: KMutableProperty0<MutableList<Destination>>,
    private val currentDestinationList: KMutableProperty0<MutableList<Destination>>,
    private val passedAddressIds: () -> MutableSet<Pair<Long, Boolean>>,
    private val buildingRouteHelper: () -> BuildingRouteHelper?,
    private val mapDrawer: () -> MapOverlayRenderer?,
    private val visualNavigator: () -> VisualNavigator,
    private val remainOnlyFinishPointToVisit: () -> Boolean,
    private val drawMapMarkers: (List<Destination>) -> Unit,
    private val drawChunkRouteAndCalculateToNextDestination: (Boolean) -> Unit,
    private val findRouteToNextDestination: suspend (Boolean, Boolean) -> Boolean,
    private val findRoutesForChunk: suspend () -> GeoPolyline?,
    private val routePathAnalyzer2: () -> RouteDeviationTracker?,
    private val setReconciledTotalDestinationsCount: (Int) -> Unit,
    private val dispatch: (NavigationAction) -> Unit,
    private val scope: CoroutineScope,
) {
    /**
     * Holds at most one pending delayed completion. While it is non-null, processNextQueuedStop
     * starts no other timer.
     */
    private var activeJob: Job? = null
    /**
     * Stop indices waiting for delayed completion. processNextQueuedStop reads the most recently
     * added index without removing it; completeStop removes one occurrence of the index it
     * handles.
     */
    private val stopIndexQueue = ArrayDeque<Int>()

    /**
     * Processing starts at once. If a timer is already running, the new index waits until
     * completeStop calls processNextQueuedStop again.
     */
    private fun enqueueStop(stopIndex: Int) {
        stopIndexQueue.addLast(stopIndex)
        processNextQueuedStop()
    }

    /**
     * When RouteStopChecker reports that the batch's last used stop is reached, a new batch of up
     * to STOP_BATCH_SIZE stops is selected and redrawn. Otherwise only the route to the next
     * destination is recomputed in the background.
     */
    private fun refreshDestinations() {
        val destinations = usedDestinationList.get()
        val currentDestinations = currentDestinationList.get()

        if (RouteStopChecker.isLastUsedInRoute(destinations, currentDestinations)) {
            // Example: if the batch now starts with indexInRoute 7 and that stop sits at position
            // 5 of currentDestinations, the new batch starts at position 5. A miss (-1) is coerced
            // to 0, and an empty batch also gives 0.
            val currentIndex = destinations.firstOrNull()?.let { first ->
                currentDestinations.indexOfFirst { it.address.indexInRoute == first.address.indexInRoute }.coerceAtLeast(0)
            } ?: 0

            usedDestinationList.set(
                NavigationIntentReader.selectDestinations(
                    destinations = currentDestinations,
                    bundledDestinationIds = bundleItems,
                    numberOfStops = STOP_BATCH_SIZE,
                    offset = currentIndex,
                ).toMutableList(),
            )

            drawMapMarkers(usedDestinationList.get())
            drawChunkRouteAndCalculateToNextDestination(false)
            return
        }

        // Runs off the main thread; the Boolean result is ignored here.
        scope.launch(Dispatchers.Default) {
            findRouteToNextDestination(false, false)
        }
    }

    /**
     * The waypoint marker is removed even when address is null. The toast is shown only when there
     * is an address, and it is posted on the main dispatcher.
     */
    private fun showArrivalToast(address: String?, stopIndex: Int) {
        mapDrawer()?.removeWaypointMarker(stopIndex)
        address?.let {
            scope.launch(Dispatchers.Main) {
                uiEffectHandler.showToast(StringResources.arrivalToastMessage, arrayOf(it))
            }
        }
    }

    /**
     * Markers of the old batch are removed before the batch is replaced, because the old entries
     * are no longer reachable once usedDestinationList is reset.
     */
    fun updateAheadAddresses(newAheadAddresses: List<Address>, totalDestinationsCount: Int) {
        newAheadAddresses.logList("StopProgressCoordinator", " newAheadAddresses: ") { it.toString() }

        usedDestinationList.get().forEach { destination ->
            if (destination.address.isPelviDex) {
                mapDrawer()?.removeAddressMarker(destination.address.id)
            } else {
                mapDrawer()?.removeStopMarker(destination.address.indexInRoute)
            }
            mapDrawer()?.removeDestinationMarker(destination.address.id)
        }

        // The refreshed addresses are merged into the full destination list, and the batch is then
        // rebuilt from it.
        currentDestinationList.set(merge(currentDestinationList.get(), newAheadAddresses).toMutableList())
        currentDestinationList.get().logList("StopProgressCoordinator", " currentDestinationList: ") { it.toString() }

        // Unlike refreshDestinations, the batch restarts at offset 0 of the merged list.
        usedDestinationList.set(
            NavigationIntentReader.selectDestinations(
                destinations = currentDestinationList.get(),
                bundledDestinationIds = bundleItems,
                numberOfStops = STOP_BATCH_SIZE,
                offset = 0,
            ).toMutableList(),
        )
        drawMapMarkers(usedDestinationList.get())

        // Only the first destination of the batch gets the geofence-style marker, and only when
        // the configured size is positive and a type is set.
        initialConfig.geofenceConfig?.let { config ->
            val size = config.size
            val type = config.type
            if (size != null && size > 0 && type != null) {
                usedDestinationList.get().take(1).forEach { destination ->
                    mapDrawer()?.drawDestinationMarker(destination, type, size)
                }
            }
        }

        setReconciledTotalDestinationsCount(totalDestinationsCount)

        scope.launch(Dispatchers.Default) {
            // The chunk polylines are computed only if routing to the next destination succeeds.
            // If either step fails, the deviation polyline stays as it was.
            if (!findRouteToNextDestination(false, true)) return@launch
            val deviationPolyline = findRoutesForChunk() ?: return@launch
            withContext(Dispatchers.Main) {
                routePathAnalyzer2()?.setDeviationPolyline(deviationPolyline)
            }
        }
    }

    internal fun completeStop(canFinishNavigation: Boolean, stopIndex: Int) {
        // The pending timer is cancelled so it cannot complete a stop later. Its index stays
        // queued unless it equals stopIndex, and processNextQueuedStop at the end restarts it.
        activeJob?.cancel()
        activeJob = null
        stopIndexQueue.remove(stopIndex)
        mapDrawer()?.removeWaypointMarker(stopIndex)
        val destinations = usedDestinationList.get()
        // If the stop is no longer in the batch, for example because it was already completed, the
        // method only resumes the queue.
        val useless = destinations.firstOrNull { it.address.indexInRoute == stopIndex } ?: run {
            processNextQueuedStop()
            return
        }

        mapDrawer()?.removeDestinationMarker(useless.address.id)
        if (useless.address.isPelviDex) {
            mapDrawer()?.drawPelviDexRouteMarker(
                addressId = useless.address.id,
                coordinates = GeoCoordinates(useless.address.lat, useless.address.lng),
                isVisited = true,
            )
        }
        // destinations is the list held by usedDestinationList, so this removal changes the shared
        // batch directly.
        destinations.remove(useless)
        passedAddressIds().add(useless.address.id to useless.address.isDepotAddressInRoundTrip)

        val addressId = useless.address.id
        // Every other member of the bundle that holds this address and is still in the batch is
        // completed with it. Example: with bundle [10, 11, 12], completing 10 also removes 11 and
        // 12. The visited-state report below covers only addressId.
        bundleItems?.firstOrNull { addressId in it }?.forEach { id ->
            val group = destinations.firstOrNull { it.address.id == id }
            if (group != null) {
                val index = group.address.indexInRoute
                buildingRouteHelper()?.addAddressKey(group.address.id to group.address.isDepotAddressInRoundTrip)
                mapDrawer()?.removeWaypointMarker(index)
                initialConfig.geofenceConfig?.let { config ->
                    val size = config.size
                    val type = config.type
                    if (size != null && size > 0 && type != null) {
                        // The destination marker is removed only when the geofence config is
                        // valid, matching where updateAheadAddresses draws it.
                        mapDrawer()?.removeDestinationMarker(id)
                    }
                }
                destinations.remove(group)
                passedAddressIds().add(group.address.id to group.address.isDepotAddressInRoundTrip)
            }
        }

        val nextDestinationIndex = destinations.firstOrNull()?.address?.indexInRoute
        // Finishing is due only when the batch is empty after the stop and its bundle mates are
        // removed.
        val shouldFinish = nextDestinationIndex == null

        // The stop is reported as visited in the background, with isEnforce and status both true
        // and isSkip false.
        scope.launch(Dispatchers.Default) {
            routeAddressUiActionHandler.handleAction(
                AddressAction.UpdateVisitedState(
                    addressId = addressId,
                    isEnforce = true,
                    status = true,
                    isSkip = false,
                ),
            )
        }

        if (shouldFinish) {
            // Callers inside this class pass false, so here an empty batch only ends navigation
            // when completeStop is called with canFinishNavigation set to true.
            if (canFinishNavigation) dispatch(NavigationAction.StopNavigation)
        } else {
            dispatch(NavigationAction.UpdateBottomSheetState(SheetDetent.COLLAPSED))
            refreshDestinations()
        }
        // activeJob was cleared above, so the next queued stop can start its timer now.
        processNextQueuedStop()
    }

    fun onStopReached(reachedAddress: GeofenceEvent) {
        // Events for addresses outside the current batch are dropped without being acknowledged.
        val destination = usedDestinationList.get().firstOrNull { it.address.id == reachedAddress.addressId }
            ?: return
        val stopIndex = destination.address.indexInRoute
        val destinationKey = destination.address.id to destination.address.isDepotAddressInRoundTrip
        reachedAddress.acknowledge()
        // The address key makes each stop count once across both paths: it is added here, and
        // onStopStatusChanged returns early when the key is present.
        if (buildingRouteHelper()?.containsAddressKey(destinationKey) == true) return
        buildingRouteHelper()?.addAddressKey(destinationKey)

        // A positive auto-hide delay sends the stop to the timed queue. Otherwise the info is
        // shown if unused stops follow or only the finish point remains, and in every other case
        // the stop is completed at once.
        if (initialConfig.autoHideArrivalDialogSecond > 0) {
            enqueueStop(stopIndex)
        } else {
            val hasUnusedStopAfter = RouteStopChecker.hasUnusedStopAfter(usedDestinationList.get(), stopIndex)
            if (remainOnlyFinishPointToVisit() || hasUnusedStopAfter) {
                dispatch(NavigationAction.ShowReachedStopInfo(stopIndex))
            } else {
                completeStop(false, stopIndex)
            }
        }
    }

    fun onStopStatusChanged(stopStatus: MilestoneEvent) {
        // Only the first destination of the batch is checked, and only while the navigator has a
        // route whose first section has an arrival place.
        val destination = usedDestinationList.get().firstOrNull() ?: return
        val geoCoordinates = GeoCoordinates(destination.address.lat, destination.address.lng)
        val route = visualNavigator().route ?: return
        val arrivalSection = route.sections?.firstOrNull()
        val arrivalPlace = arrivalSection?.arrivalPlace ?: return

        val distance = geoCoordinates.distanceTo(arrivalPlace.originalCoordinates ?: arrivalPlace.mapMatchedCoordinates)
        // The arrival place must lie within allowableDistanceFromTargetMeters of the stop.
        // Example: with a limit of 50 and a distance of 80, the event is ignored.
        if (distance > allowableDistanceFromTargetMeters) return
        val originalCoordinatesInfo = arrivalPlace.originalCoordinates?.let { originalCoordinates: GeoCoordinates ->
            NavigationGeometry.formatCoordinates(originalCoordinates)
        }
        val mapMatchedCoordinatesInfo = NavigationGeometry.formatCoordinates(arrivalPlace.mapMatchedCoordinates)
        val waypointInfo = NavigationGeometry.formatCoordinates(geoCoordinates)

        val stopIndex = destination.address.indexInRoute
        val address = destination.address.address
        val destinationKey = destination.address.id to destination.address.isDepotAddressInRoundTrip
        val hasMissingGeofenceEntry = buildingRouteHelper()?.containsAddressKey(destinationKey) == true
        // The stop was already handled through the geofence path.
        if (hasMissingGeofenceEntry) return

        val hasUnusedStopAfter = RouteStopChecker.hasUnusedStopAfter(usedDestinationList.get(), stopIndex)
        val remainOnlyFinishPoint = remainOnlyFinishPointToVisit()
        val lastWayPointInfo = NavigationGeometry.formatCoordinates(stopStatus.coordinates)
        buildingRouteHelper()?.addAddressKey(destinationKey)
        // Dropping the geofence keeps onStopReached from firing for a stop this path has claimed.
        geofenceController.removeGeofence(destination.address.id.toString())
        // When no unused stop follows and the finish point is not the only one left, the outcome
        // depends on the milestone. Arrived shows a toast and refreshes without removing the stop,
        // while Skipped completes the stop, either after a delay or at once.
        if (!remainOnlyFinishPoint && !hasUnusedStopAfter) {
            when (stopStatus) {
                is MilestoneEvent.Arrived -> {
                    showArrivalToast(address, stopIndex)
                    refreshDestinations()
                }

                is MilestoneEvent.Skipped -> {
                    if (initialConfig.autoHideArrivalDialogSecond > 0) {
                        enqueueStop(stopIndex)
                    } else {
                        completeStop(false, stopIndex)
                    }
                }
            }
        } else {
            dispatch(NavigationAction.ShowReachedStopInfo(stopIndex))
        }
    }

    fun processNextQueuedStop() {
        if (activeJob != null) return
        val index = stopIndexQueue.lastOrNull() ?: return

        // The reached-stop info is dispatched on every call that finds a queued index, even when
        // no timer is started.
        dispatch(NavigationAction.ShowReachedStopInfo(index))

        val hasUnusedStopAfter = RouteStopChecker.hasUnusedStopAfter(usedDestinationList.get(), index)

        val remainOnlyFinishPoint = remainOnlyFinishPointToVisit()
        // In this case the stop is left to the info UI. No timer starts, and the index stays
        // queued.
        if (remainOnlyFinishPoint || hasUnusedStopAfter) {
            return
        }

        activeJob = scope.launch {
            // Example: an autoHideArrivalDialogSecond of 5 completes the stop 5 seconds after the
            // info is shown, unless completeStop or clearQueue cancels the timer first.
            delay(initialConfig.autoHideArrivalDialogSecond.toDuration(DurationUnit.SECONDS))
            completeStop(false, index)
        }
    }

    /**
     * Queued stops are dropped without being completed. Markers and destination lists are left
     * unchanged.
     */
    fun clearQueue() {
        activeJob?.cancel()
        activeJob = null
        stopIndexQueue.clear()
    }

    private companion object {
        /**
         * Maximum number of stops kept in the active batch, both on reselection and on refresh.
         */
        private const val STOP_BATCH_SIZE = 25
    }
}
