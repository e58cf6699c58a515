/*
 * Moves a LinearLayout up and down between three snap positions: collapsed at maxY, map list at
 * mapListY and expanded at minY. Every touch passes through onTouch, which first offers it to a
 * gesture detector so that a double tap steps to the next state; otherwise a drag moves the view
 * and lifting the finger snaps it to a state. moveToState marks the active entry in resizerStates,
 * animates the view and reports the final y to the callback. Until the first touch-down,
 * updateItemListAmount places the view from the list size instead.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import android.content.Context
import android.content.res.Resources
import android.transition.TransitionManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

/**
 * Does nothing unless all three Y values were given, since both moveToState and onTouch bail out
 * when any is null.
 */
@Deprecated("")
class TravelFragmentResizerBehaviourManager(
    val context: Context?,
    val resizableView: LinearLayout?,
    val mapFragmentCallback: TravelResizerLayoutCallback?,
    val maxY: Int?,
    val minY: Int?,
    val mapListY: Int?
) : View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * One snap position; the entry with isCurrent set is the active state, and moveToState marks
     * exactly one entry.
     */
    data class ResizerStateData(val state: ResizerState,
                                val stateValue: Int?,
                                var isCurrent: Boolean = false)

    companion object Constants {
        const val TAG = "TravelFragmentResizer"
        val ANIMATION_DURATION_MILLIS = 300L
        /**
         * Half-width of the band around mapListY that snaps back to MAPLIST when the finger lifts.
         */
        val RESIZE_Y_DELTA = 150
    }

    interface TravelResizerLayoutCallback {
        fun onResizerContainerPositionChanged(containerY: Int)
        fun onAddressListCountChanged(listItemAmount: Int)
    }

    enum class ResizerState { COLLAPSED, MAPLIST, EXPANDED }

    /**
     * Last drag target y; ACTION_UP reads it, so a tap without a move reuses the previous drag's
     * value, which starts at 0.
     */
    var currentResizableY: Int = 0
    var dY = 0f
    /**
     * Distance from the view's top to the finger at touch-down; subtracting it keeps the grabbed
     * point under the finger.
     */
    var heightOffset = 0f
    val displayHeight = Resources.getSystem().displayMetrics.heightPixels
    /**
     * Array order drives double-tap cycling: COLLAPSED, then MAPLIST, then EXPANDED, then back to
     * COLLAPSED.
     */
    var resizerStates: Array<ResizerStateData> = arrayOf(
        ResizerStateData(ResizerState.COLLAPSED, maxY),
        ResizerStateData(ResizerState.MAPLIST, mapListY, true),
        ResizerStateData(ResizerState.EXPANDED, minY))
    /**
     * Moves to MAPLIST, not COLLAPSED.
     */
    var collapseClickListener = View.OnClickListener {
        moveToState(ResizerState.MAPLIST)
    }
    var isAutomaticMode: Boolean = true

    /**
     * Only COLLAPSED uses offset, e.g. maxY 1800 with offset 200 targets 1600. The callback fires
     * only when the animation ends, with the target y.
     */
    private fun moveToState(resizerState: ResizerState, offset: Int = 0) {
        if(context != null && resizableView != null && maxY != null && minY != null && mapListY != null) {
            resizerStates.forEach { data -> data.isCurrent = data.state == resizerState }
            var y = mapListY
            when (resizerState) {
                ResizerState.COLLAPSED -> {
                    y = maxY - offset
                }
                ResizerState.MAPLIST -> {
                    y = mapListY
                }
                ResizerState.EXPANDED -> {
                    y = minY
                }
            }
            resizableView.animate().y(y.toFloat()).setDuration(ANIMATION_DURATION_MILLIS)
                .withEndAction {
                    mapFragmentCallback?.onResizerContainerPositionChanged(y)
                }
        }
    }

    /**
     * Falls back to MAPLIST if no entry is marked current.
     */
    fun getCurrentResizerState() = resizerStates.find { data -> data.isCurrent }?.state ?:
            ResizerState.MAPLIST

    fun invokeCollapsedViewClick(view: View){
        collapseClickListener.onClick(view)
    }

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Reports the view's y after each layout pass, but only when all three Y values are set.
        mapFragmentCallback?.let { f ->
            if (minY != null && mapListY != null && maxY != null) {
                f.onResizerContainerPositionChanged(view.y.toInt())
            }
        }
    }

    private val gestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            // A double tap cycles to the next state, wrapping around to the first one
            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                // Acts only on the ACTION_UP of the double tap, so each double tap advances once;
                // the offset is the finger's distance from the view's top.
                if (resizableView != null && e.action == MotionEvent.ACTION_UP) {
                    val currentState = resizerStates.find { data -> data.isCurrent }
                    currentState?.let {
                        val stateIndex = resizerStates.indexOf(it)
                        val targetStateIndex = stateIndex + 1
                        // From MAPLIST (index 1) this targets EXPANDED (index 2); from EXPANDED
                        // index 3 is out of range, so it wraps to COLLAPSED.
                        moveToState(resizerStates[if (targetStateIndex < resizerStates.size)targetStateIndex else 0].state,
                            (e.rawY - resizableView.y).toInt())
                    }
                }
                return true
            }
        })

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (context != null && resizableView != null && maxY != null && minY != null && mapListY != null) {
            val intCoord = motionEvent.rawY
            // A consumed double tap skips the drag handling below.
            if (gestureDetector.onTouchEvent(motionEvent)) {
                return true
            } else {
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // Nothing in this class sets this back to true, so automatic sizing stops
                        // after the first touch.
                        isAutomaticMode = false
                        dY = view.y - motionEvent.rawY
                        heightOffset = motionEvent.rawY - resizableView.y
                    }
                    MotionEvent.ACTION_MOVE -> {
                        var newY = motionEvent.rawY - heightOffset
                        currentResizableY = newY.toInt()
                        // currentResizableY is updated even when newY is outside the allowed range
                        // and the view stays put.
                        if (newY > minY && newY < maxY - heightOffset) {
                            resizableView.animate().y(newY).setDuration(0).start()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // With mapListY 1000: 851 to 1099 gives MAPLIST, below 850 gives EXPANDED,
                        // and exactly 850 or 1100 and above gives COLLAPSED.
                        if (currentResizableY < mapListY + RESIZE_Y_DELTA && currentResizableY > mapListY - RESIZE_Y_DELTA) {
                            moveToState(ResizerState.MAPLIST, heightOffset.toInt())
                        } else if (currentResizableY < mapListY - RESIZE_Y_DELTA) {
                            moveToState(ResizerState.EXPANDED, heightOffset.toInt())
                        } else {
                            moveToState(ResizerState.COLLAPSED, heightOffset.toInt())
                        }
                    }
                    else -> {}
                }
            }
            // Runs for every event handled here, including double taps; returning true consumes
            // the event, while returning false when unconfigured lets it pass on.
            TransitionManager.beginDelayedTransition(resizableView)
            resizableView.requestLayout()
            return true
        } else {
            return false
        }
    }

    fun updateItemListAmount(itemCount: Int, resizerY: Float, itemHeight: Int) {
        if(resizableView != null && maxY != null) {
            mapFragmentCallback?.let { f ->
                if (mapListY != null) {
                    // The count is reported even after automatic mode is off; only the
                    // repositioning depends on it.
                    f.onAddressListCountChanged(itemCount)
                    if (isAutomaticMode) {
                        // Stacks items upward from maxY, e.g. 1800 − 5 × 120 = 1200; with mapListY
                        // 1000, ten items (600) are clamped to 1000.
                        var municipalY = maxY.toFloat() - (itemCount * itemHeight)
                        if (municipalY <= mapListY) {
                            municipalY = mapListY.toFloat()
                        }
                        resizableView.animate().y(municipalY).setDuration(ANIMATION_DURATION_MILLIS)
                            .start()
                    }
                }
            }
        }
    }

    /**
     * The add overloads are told apart by argument type; build checks nothing, so any Y value left
     * unset turns off moves and touch handling.
     */
    class Builder {
        var context: Context? = null
        var resizableLayout: LinearLayout? = null
        var mapCallback: TravelResizerLayoutCallback? = null
        var maxY: Int? = null
        var minY: Int? = null
        var mapListY: Int? = null

        fun add(context: Context?) : Builder {
            this.context = context
            return this
        }

        fun add(shoutOutResizeLayer: LinearLayout): Builder {
            this.resizableLayout = shoutOutResizeLayer
            return this
        }

        fun add(mapCallback: TravelResizerLayoutCallback) : Builder {
            this.mapCallback = mapCallback
            return this
        }

        fun add(maxY: Int, minY: Int, mapListY: Int) : Builder {
            this.maxY = maxY
            this.minY = minY
            this.mapListY = mapListY
            return this
        }

        fun build() : TravelFragmentResizerBehaviourManager {
            return TravelFragmentResizerBehaviourManager(context, resizableLayout, mapCallback,
                maxY, minY, mapListY)
        }
    }
}
