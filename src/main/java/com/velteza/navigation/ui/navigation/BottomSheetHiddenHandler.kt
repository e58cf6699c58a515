/*
 * Bottom sheet callback that calls the activity's hideBottomSheet whenever the sheet settles in
 * the collapsed state.
 */
package com.velteza.navigation.ui.navigation

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetHiddenHandler(
    private val activity: NavigationActivity
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Expanded, dragging, hidden and the other states do nothing here, and slide offsets are
        // ignored.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.hideBottomSheet()
        }
    }
}
