/*
 * Lets a RecyclerView report taps on empty space. On each ACTION_DOWN that lands on no child view,
 * the registered callback runs, and the event still goes on to normal RecyclerView handling.
 */
package com.velteza.routelist.presentation.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class TouchyRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private var noChildClickListener: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && findChildViewUnder(ev.x, ev.y) == null) {
            noChildClickListener?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setOnNoChildClickListener(listener: () -> Unit) {
        this.noChildClickListener = listener
    }
}
