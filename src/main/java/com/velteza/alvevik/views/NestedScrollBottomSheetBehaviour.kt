/*
 * A bottom sheet behaviour that refuses every nested scroll, so scrolling content inside the sheet
 * does not drag or resize it.
 */
package com.velteza.alvevik.views

import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

class NestedScrollBottomSheetBehaviour<V : View> : BottomSheetBehavior<V>() {
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Declining here means CoordinatorLayout sends this behaviour no further nested scroll
        // events for that gesture.
        return false
    }
}
