package com.velteza.alvevik.ui.fragments.stopscreen

import com.velteza.alvevik.data.Address

/**
 * [StopScreenFragment.OnRouteLoadedCallback] that dismisses the progress
 * indicator of the main activity once the route has been loaded.
 */
internal class DeleteRouteFromDbOnCreatedCallback(
    private val fragment: StopScreenFragment,
) : StopScreenFragment.OnRouteLoadedCallback {
    override fun onLoaded(addresses: List<Address>) {
        // The loaded addresses are ignored; only the main activity's progress indicator is
        // dismissed.
        fragment.mainActivity.dismissProgress()
    }
}
