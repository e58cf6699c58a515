/*
 * Touch filter built around one stored pointer id. A down sets the id and a release clears it, and
 * events from other fingers are swallowed by returning true, so the view handles only the tracked
 * one.
 */
package com.velteza.alvevik.core.ui.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Captures and holds exactly one initial touch until it is released */
public class SingleTouchListener : View.OnTouchListener {
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
            val pointerId = event.getPointerId(event.actionIndex)
            // A fresh gesture is tracked and passed on; a down that arrives while a pointer is
            // still tracked is consumed.
            when (activePointerId) {
                MotionEvent.INVALID_POINTER_ID -> {
                    activePointerId = pointerId
                    false
                }
                else -> {
                    true
                }
            }
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
            val pointerId = event.getPointerId(event.actionIndex)
            // Only the tracked pointer's release clears it; every release passes through.
            when (pointerId) {
                activePointerId -> {
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                    false
                }
                else -> {
                    false
                }
            }
        }
        MotionEvent.ACTION_MOVE -> {
            run {
                // The return leaves onTouch itself, passing the move on when it carries the
                // tracked pointer; moves without it are swallowed.
                for (i in 0 until event.pointerCount) {
                    if (event.getPointerId(i) == activePointerId) {
                        return false
                    }
                }
                true
            }
        }
        MotionEvent.ACTION_POINTER_DOWN -> {
            val pointerId = event.getPointerId(event.actionIndex)
            // Example: finger 0 is tracked and finger 1 lands; since 1 differs from 0, its down is
            // consumed.
            pointerId != activePointerId
        }
        else -> {
            false
        }
    }
}
