/*
 * Extension helpers for Android views and navigation: guarded navigation, version-dependent
 * overscroll and blur, MotionLayout visibility, outside-touch detection, debounced clicks and a
 * two-pass RecyclerView scroll. Each function acts only on its receiver or the views passed in.
 * The text blur works in two layers: setTextContentBlurredCompat walks a view tree and hands each
 * TextView to setTextBlurredCompat.
 */
package com.velteza.alvevik.utils.extensions

import androidx.navigation.NavDirections
import androidx.navigation.NavController
import android.graphics.BlurMaskFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.utils.OnSingleClickListener
import kotlinx.coroutines.delay
/**
 * Navigates only when the current destination has an action with this id, so a stale call does
 * nothing instead of making navigate throw.
 */
fun NavController.safeNavigate(direction: NavDirections) {
    currentDestination?.getAction(direction.actionId)?.let { navigate(direction) }
}

fun NavController.safeNavigate(currentDestinationId: Int, id: Int, args: Bundle? = null) {
    currentDestination?.let { if (currentDestinationId == it.id) navigate(id, args) }
}

fun View.allowOnyStretchOverscroll() {
    // From API 31 (S) overscroll draws as a stretch, so it is allowed when content scrolls; on
    // older versions it is turned off.
    overScrollMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        RecyclerView.OVER_SCROLL_IF_CONTENT_SCROLLS
    } else {
        RecyclerView.OVER_SCROLL_NEVER
    }
}

fun View.changeVisibilityInMotionLayout(isVisible: Boolean) {
    val visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    // The parent must be a MotionLayout or the cast throws; the visibility is written into every
    // constraint set, and each set is applied to the layout in turn.
    this.let { view ->
        view.parent.let { parent ->
            (parent as MotionLayout).let { layout ->
                layout.constraintSetIds.forEach { id ->
                    layout.getConstraintSet(id)?.apply {
                        view.id.let { viewId ->
                            setVisibility(viewId, visibility)
                            applyTo(layout)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Puts a touch listener on each direct child of rootView; any touch event whose raw screen point
 * falls outside this view's visible rect passes the touched child to the callback, and returning
 * false leaves the event to the child.
 */
fun View.onOutSideClick(rootView: View?, onOutSideClick: (outSideView: View) -> Unit) {
    (rootView as ViewGroup?)?.children?.forEach { outSideView ->
        outSideView.setOnTouchListener { view, event ->
            Rect().apply { this@onOutSideClick.getGlobalVisibleRect(this) }.also { rect ->
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    onOutSideClick(view)
                }
            }
            false
        }
    }
}

suspend fun RecyclerView.scrollToPositionUntilScrollFinished(position: Int) {
    val layoutManager = (this.layoutManager as? LinearLayoutManager) ?: return
    if (position < 0) return
    if (position >= (adapter?.itemCount ?: 0)) return // check if position is out of range
    if (!isAttachedToWindow) return // check if recycler view is attached to window

    layoutManager.scrollToPositionWithOffset(position, 0)

    delay(100)

    // After the short wait for layout, the scroll is repeated if the first visible item is still
    // above the target, for example 18 when position is 20.
    if (layoutManager.findFirstVisibleItemPosition() < position) {
        layoutManager.scrollToPositionWithOffset(position, 0) // second call to scroll to exact position
    }
}

fun View.setBlurredIfSupports(isEnabled: Boolean, radius: Float = 10f) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        if (isEnabled) {
            this.setRenderEffect(android.graphics.RenderEffect.createBlurEffect(radius, radius, android.graphics.Shader.TileMode.DECAL))
        } else {
            this.setRenderEffect(null)
        }
    }
}

fun View.setOnSingleClickListener(waitTime: Long = 500, block: (View) -> Unit) {
    this.setOnClickListener(OnSingleClickListener({ it?.let(block) }, waitTime))
}

fun TextView.setTextBlurredCompat(isEnabled: Boolean, radius: Float = 14f) {
    if (isEnabled) {
        // Mask filters are not drawn by hardware rendering, so a blurred view uses a software
        // layer, and clearing the blur removes the layer again.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    } else {
        paint.maskFilter = null
        setLayerType(View.LAYER_TYPE_NONE, null)
    }
    invalidate()
}

fun View.setTextContentBlurredCompat(isEnabled: Boolean, radius: Float = 14f) {
    when (this) {
        is TextView -> {
            setTextBlurredCompat(isEnabled, radius)
        }
        is ViewGroup -> {
            val viewGroup = this

            viewGroup.children.forEach { childView ->
                childView?.setTextContentBlurredCompat(isEnabled, radius)
            }
        }
    }
}
