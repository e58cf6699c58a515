/*
 * Gives target a top padding equal to how far the status bar inset reaches below anchor's top,
 * recomputed on each global layout of anchor. bind adds an attach listener that registers the
 * layout listener on attach and removes it on detach. It also registers the layout listener at
 * once if anchor is already attached, so it expects a single call.
 */
package com.velteza.alvevik.views.navdrawer

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class StatusBarOverlapPadding(
    private val anchor: View,
    private val target: View,
) {

    private val locationInWindow = IntArray(2)

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { update() }
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    fun bind() {
        anchor.addOnAttachStateChangeListener(attachListener)
        if (anchor.isAttachedToWindow) {
            anchor.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun update() {
        val statusBarInsets =
            ViewCompat.getRootWindowInsets(anchor)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())

        val statusBarTop = statusBarInsets?.top ?: 0
        anchor.getLocationInWindow(locationInWindow)
        val anchorTop = locationInWindow[1]
        // E.g. a 63px inset with anchor at window y 20 gives 43px; anchor at y 100 or a missing
        // inset gives 0.
        val targetPadding = (statusBarTop - anchorTop).coerceAtLeast(0)

        // Skipping equal values avoids requesting more layout from inside the layout listener.
        if (target.paddingTop != targetPadding) {
            target.setPadding(
                target.paddingLeft,
                targetPadding,
                target.paddingRight,
                target.paddingBottom
            )
        }
    }
}
