package com.velteza.alvevik.ui.fragments.stopscreen

import android.os.Handler
import android.os.Looper
import com.velteza.alvevik.data.Address

/**
 * [StopScreenFragment.OnRouteLoadedCallback] used from
 * [StopScreenFragment.onActivityResult]. Once the route is loaded it refreshes
 * the route and expands the stop at [position], and shows the end-route popup
 * when [position] is the last stop.
 */
internal class OnActivityResultLoadedCallback(
    private val position: Int?,
    private val fragment: StopScreenFragment,
) : StopScreenFragment.OnRouteLoadedCallback {
    override fun onLoaded(addresses: List<Address>) {
        // A null or out-of-range position skips the refresh and stop expansion.
        if (position != null && position in 0..addresses.lastIndex) {
            fragment.isRouteRefreshInitiatedByVisitedDepartedOrStatus = true
            fragment.refreshRoute(false, false)
            val handler = Handler(Looper.getMainLooper())
            // Runs 800 ms later on the main thread, after refreshRoute has returned.
            handler.postDelayed(
                {
                    fragment.viewModel.setLastExpandedStopIndexes(setOf(position))
                    // The adapter receives position + 1; for example, stop index 2 becomes 3.
                    fragment.getStopAdapter().makeStopActive(position + 1)
                },
                800
            )
        }
        // Checked even when the block above is skipped; a null position never matches.
        if (position == addresses.lastIndex) {
            fragment.showEndRoutePopupForLastStop()
        }
    }
}
