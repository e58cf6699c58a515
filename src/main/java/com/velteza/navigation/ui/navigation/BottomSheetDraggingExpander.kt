/*
 * Bottom sheet callback that forces the activity's sheet fully open as soon as the user starts
 * dragging it, and ignores slide progress.
 */
package com.velteza.navigation.ui.navigation

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetDraggingExpander(
    private val activity: NavigationActivity
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only the start of a drag acts here; settling, collapsing and the other states pass
        // through unchanged.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            activity.bottomSheetBehavior.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
