package com.velteza.navigation.ui.navigation

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds
import model.RouteStyle
import resources.R
import utils.ToastHelper
import utils.hide
import utils.launchAfterDelay
import utils.show

/**
 * Collector for route progress events.
 *
 * - Does nothing while the activity is cleaning up.
 * - If only one section remains, switches the screen to the arrival state and hides
 *   the bottom sheet after the countdown.
 * - Otherwise removes every stop up to the reached index, refreshes the destination list,
 *   resets the camera, clears the map markers and then shows a toast or the destination.
 */
internal class DestinationListCollector<T : Any>(
    private val activity: NavigationActivity,
) : FlowCollector<RouteStyle> {

    override suspend fun emit(value: RouteStyle) {
        // Cleanup may already be releasing views, so no UI or route state is touched here.
        if (activity.isCleaningUp) {
            return
        }
        if (activity.routeSections.size == 1) {
            // Only the last destination is left
            activity.tripHelper.stop()
            activity.binding.speedLayout.speedBoard.hide()
            activity.binding.maneuverLayout.relativeWholeManeuver.hide()
            activity.binding.bottomSheetLayout.holdToEnd.holdToEndLayout.show()
            activity.bottomSheetBehavior.addBottomSheetCallback(activity.routeListener)
            activity.setMuted(false)
            // A zero countdown hides the sheet at once, skipping the last-destination title and
            // the wait.
            if (activity.countdownSeconds == 0) {
                activity.binding.bottomSheetLayout.bottomSheet.hide()
                return
            }
            // The name comes from the last key of routeSections, so it is null if that entry holds
            // no section.
            val name = activity.routeSections[activity.routeSections.keys.last()]?.name
            activity.callShowDestination(name, activity.getString(R.string.last_destination_title))
            // Suspends emit, so the next progress value is not collected until the countdown ends.
            delay(activity.countdownSeconds.seconds)
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        } else {
            val index = value.index
            // Read before the removal below, which deletes this entry. An empty name is used if no
            // section exists at the index.
            val name = activity.routeSections[index]?.name ?: ""
            // Snapshot keys to avoid ConcurrentModificationException while removing.
            val removedStops = activity.routeSections.keys.filter { it <= index }
            // Each key at or below the index leaves both the controller and the map. For example,
            // keys 1 to 4 with index 2 remove 1 and 2.
            removedStops.forEach {
                activity.routeController.removeStop(it)
                activity.routeSections.remove(it)
            }

            activity.destinationAdapter.updateItems(
                activity.routeSections.toList().map { it.second }
            )
            activity.callResetCamera()
            activity.binding.mapView.mapScene.removeMapMarkers(activity.mapMarkers)
            // A copy is passed so removeAll does not read the list it is emptying.
            activity.mapMarkers.removeAll(activity.mapMarkers.toList())

            when (value) {
                is RouteStyle.Removed -> {
                    ToastHelper.show(activity, activity.getString(R.string.stop_reached, name), Toast.LENGTH_LONG)
                    // True only when this event removed more than one stop.
                    activity.permissions = removedStops.size > 1
                }
                is RouteStyle.Added -> {
                    activity.callShowDestination(name, activity.getString(R.string.destination_title))
                    // Zero means end now. Otherwise ending waits countdownSeconds on the lifecycle
                    // scope.
                    if (activity.countdownSeconds == 0) {
                        activity.endNavigation()
                    } else {
                        activity.bottomSheetBehavior.addBottomSheetCallback(activity.navigationListener)
                        activity.countdownJob = launchAfterDelay(activity.lifecycleScope, activity.countdownSeconds.seconds) {
                            activity.endNavigation()
                        }
                    }
                }
            }
        }
        return

    }

}
