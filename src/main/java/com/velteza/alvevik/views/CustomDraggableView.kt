package com.velteza.alvevik.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.velteza.alvevik.R

/**
 * A vertical split of a main content (first child) and a secondary content (last child). The
 * split is moved by dragging the resizer child (id resizer) between them; the main content never
 * gets less than a fifth of the height. The secondary content takes whatever height is left.
 */
class CustomDraggableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var dragStartY = 0f
    private var dragStartMainHeight = 0

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.resizer)?.let { attachResizer(it) }
        // The secondary content fills what the main content leaves.
        if (childCount >= 2) {
            val secondary = getChildAt(childCount - 1)
            secondary.layoutParams = (secondary.layoutParams as LayoutParams).apply {
                height = 0
                weight = 1f
            }
        }
    }

    /** Gives the secondary content all the height it can take: the main content shrinks to its minimum. */
    fun maximizeSecondaryContent() {
        setMainContentHeight(minMainHeight())
    }

    private fun minMainHeight(): Int = height / MIN_MAIN_FRACTION

    private fun maxMainHeight(): Int {
        val resizerHeight = findViewById<View>(R.id.resizer)?.height ?: 0
        return (height - resizerHeight - minMainHeight()).coerceAtLeast(minMainHeight())
    }

    private fun setMainContentHeight(newHeight: Int) {
        if (childCount < 2) return
        val main = getChildAt(0)
        main.layoutParams = (main.layoutParams as LayoutParams).apply {
            height = newHeight.coerceIn(minMainHeight(), maxMainHeight())
            weight = 0f
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachResizer(resizer: View) {
        resizer.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragStartY = event.rawY
                    dragStartMainHeight = getChildAt(0).height
                    parent?.requestDisallowInterceptTouchEvent(true)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    setMainContentHeight(dragStartMainHeight + (event.rawY - dragStartY).toInt())
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    parent?.requestDisallowInterceptTouchEvent(false)
                    true
                }

                else -> false
            }
        }
    }

    private companion object {
        const val MIN_MAIN_FRACTION = 5
    }
}
