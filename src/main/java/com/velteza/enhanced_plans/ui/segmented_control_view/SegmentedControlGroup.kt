/*
 * Draws a horizontal row of equal-width options with a sliding rounded indicator behind the
 * selected one, moved by taps, drags or selectOption. onLayout supplies the button width and
 * onDraw the button left edges, and both feed indicatorOffset, the pixel position that the
 * animator updates and onDraw reads to place the indicator and its shadows and to decide which
 * dividers to hide. selectedIndex changes only when an animation commits or a non-animated
 * selection runs. A deferred non-animated selection waits in pendingAction until the next layout
 * or draw. Taps report through the callback when their animation finishes, and drags report when
 * the finger lifts.
 */
package com.velteza.enhanced_plans.ui.segmented_control_view

import com.velteza.alvevik.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

class SegmentedControlGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Width of the first child in pixels, set in onLayout; every offset calculation assumes all
     * buttons share this width.
     */
    private var buttonWidth = 0
    /**
     * Left edge in pixels of each child by index, refreshed on every draw and read by drag
     * selection.
     */
    private val buttonLefts = HashMap<Int, Float>()
    private var indicatorRect = RectF()
    private var fillPaint = Paint()
    private var fillColor = ContextCompat.getColor(context, R.color.segmentedControlSelected)
    private var strokeColor = ContextCompat.getColor(context, R.color.segmentedControlBorder)
    private var strokeWidth = 1 * Resources.getSystem().getDisplayMetrics().density
    private var shadowColor = ContextCompat.getColor(context, R.color.segmentedControlBorder)
    private var leftShadowPaint = Paint()
    private var rightShadowPaint = Paint()
    private var halfRect = RectF()
    private var strokePaint = Paint()

    private var edgeInset = 0f            // inset of the selected indicator
    private var dividerInset  = 0  // inset for dividers on top/bottom
    private var verticalPadding = 0    // top and bottom padding
    private var cornerRadius = 0f         // radius for the indicator shapes and shadow blur

    private var indicatorAnimator: ValueAnimator? = null
    /**
     * Indicator offset saved when a running animation is cancelled; the next animation starts from
     * it instead of from the committed index's offset, and it is cleared when an animation
     * commits.
     */
    private var overrideOffset: Float? = null
    private var selectedIndex = 0         // last committed selection
    /**
     * Selection deferred until buttonWidth is known; whichever of onLayout or onDraw comes first
     * runs it and clears it.
     */
    private var pendingAction: (() -> Unit)? = null


    /**
     * Left pixel of the indicator's button slot; index 2 with 200-pixel buttons gives 400.
     */
    private var indicatorOffset = 0f      // horizontal offset for indicator
    private var selectedOptionCallback: ((Int) -> Unit)? = null
    private var activePointerId = MotionEvent.INVALID_POINTER_ID // pointer controlling drag selection
    private var dragging = false          // whether touch-drag is in progress
    private var touchX = 0f    // pointer X for drag

    init {

        if (attrs != null) {
            fillColor = ContextCompat.getColor(context, R.color.segmentedControlSelected)
            strokeColor = ContextCompat.getColor(context, R.color.segmentedControlBorder)
            shadowColor = ContextCompat.getColor(context, R.color.segmentedControlBorder)
        }
    }

    init {
        // Converts dp to pixels: at density 2 the 3dp inset becomes 6 pixels, the padding 8, the
        // divider inset 12 and the corner radius 10.
        edgeInset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics
        )
        verticalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics
        ).toInt()
        dividerInset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics
        ).toInt()
        orientation = HORIZONTAL
        // attach custom background drawable
        background = ContextCompat.getDrawable(context, R.drawable.segmentedControlBackground)
        setPadding(0, verticalPadding, 0, verticalPadding)
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
        )
        fillPaint.flags = Paint.ANTI_ALIAS_FLAG
        fillPaint.color = fillColor
        fillPaint.style = Paint.Style.FILL
        // The left shadow is cast right and down by 1.5 insets and the right shadow left and down,
        // so both fall toward the middle of the slot.
        leftShadowPaint.setShadowLayer(
            cornerRadius,
            edgeInset * 1.5f,
            edgeInset * 1.5f,
            shadowColor
        )
        // A software layer lets shadow layers render on these round rectangles; hardware
        // acceleration before API 28 drew shadow layers only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        rightShadowPaint.setShadowLayer(
            cornerRadius,
            -edgeInset * 1.5f,
            edgeInset * 1.5f,
            shadowColor
        )
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        strokePaint.flags = Paint.ANTI_ALIAS_FLAG
        strokePaint.color = strokeColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        indicatorRect = RectF()
    }

    /**
     * Runs on each attach. Weight 1 makes all children share the width equally, which the
     * index-times-width math depends on, and each click listener captures its child's index.
     * Children must carry LinearLayout params or the cast throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // make children evenly weighted and clickable
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as LayoutParams
            params.weight = 1f
            child.isClickable = true
            child.setOnClickListener { onOptionClicked(i, it) }
        }
    }

    /**
     * Update horizontal offset of the indicator from the animator.
     */
    private fun updateIndicatorOffset(animator: ValueAnimator) {
        indicatorOffset = animator.animatedValue as Float
        invalidate()
    }

    /**
     * Runs any deferred selection and records child lefts for drag hit-testing. It then paints the
     * dividers, the two shadow halves and finally the indicator over them. Children are drawn
     * after onDraw, so button text stays above the indicator.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        pendingAction?.invoke()
        pendingAction = null
        for (i in 0 until childCount) {
            buttonLefts[i] = getChildAt(i).left.toFloat()
        }
        drawDividers(canvas, buttonWidth)
        drawHalfHighlight(canvas, true, buttonWidth)
        drawHalfHighlight(canvas, false, buttonWidth)
        // With offset 400, width 200 and a 6-pixel inset, the indicator spans 406 to 594 across
        // and 6 to height minus 6 down.
        indicatorRect.left = indicatorOffset + edgeInset
        indicatorRect.top = edgeInset
        indicatorRect.right = indicatorOffset + buttonWidth - edgeInset
        indicatorRect.bottom = height - edgeInset
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, fillPaint)
    }

    /**
     * Only watches touches and always returns false, so children still receive them and their
     * clicks fire. A drag starts only when the press lands inside the indicator.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val actionIndex = event.actionIndex
        when (event.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                touchX = event.getX(actionIndex)
                activePointerId = event.getPointerId(0)
                if (touchX >= indicatorOffset + edgeInset && touchX <= indicatorOffset + buttonWidth - edgeInset) {
                    this.dragging = true
                }
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                // Keeps scrolling parents from taking over the gesture once the indicator is being
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)
                val pointerIndex = event.findPointerIndex(activePointerId)
                val x = event.getX(pointerIndex)
                touchX = x
                selectByTouchX(touchX)
            }

            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    // Reports the committed selectedIndex at release, which can trail a drag
                    // animation still in progress.
                    selectedOptionCallback?.invoke(selectedIndex)
                }
                activePointerId = MotionEvent.INVALID_POINTER_ID
                this.dragging = false
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val upId = event.getPointerId(event.actionIndex)
                if (upId == activePointerId) {
                    // When the controlling pointer lifts, control passes to the pointer at index 1
                    // if the lifted id is 0, otherwise to index 0, and tracking resumes from that
                    // pointer's x.
                    val newIndex = if (upId == 0) 1 else 0
                    val newX = event.getX(newIndex)
                    touchX = newX
                    activePointerId = event.getPointerId(newIndex)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                this.dragging = false
            }
        }

        return false
    }

    /**
     * Requires at least one child, since buttonWidth comes from child 0; it then runs any
     * selection that was waiting for that width.
     */
    override fun onLayout(
        changed: Boolean, l: Int, t: Int, r: Int, b: Int
    ) {
        super.onLayout(changed, l, t, r, b)
        buttonWidth = getChildAt(0).width
        // apply any pending selection now that the button width is known
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * Selecting the already committed index does nothing. Without animation the offset jumps
     * (index 2 × 200 pixels = 400), but only on the next layout or draw, since buttonWidth may
     * still be 0; with animation the move runs now. Neither path calls the selection callback.
     */
    fun selectOption(index: Int, shouldAnimate: Boolean = false) {
        val pendingAction: () -> Unit = action@{
            if (index == selectedIndex) return@action
            if (shouldAnimate) {
                animateToIndex(index, null, false)
            } else {
                selectedIndex = index
                indicatorOffset = index * buttonWidth.toFloat()
                invalidate()
            }
        }
        this.pendingAction = pendingAction
        if (shouldAnimate) {
            pendingAction()
            this.pendingAction = null
        }
    }

    /**
     * Animates indicatorOffset from a start to index × buttonWidth and commits selectedIndex when
     * it ends; it returns early if the index is already committed. A tap cancels first, so it
     * starts from the offset saved by that cancel. A drag takes its start before cancelling, and
     * that cancel still commits the previous drag target.
     */
    private fun animateToIndex(
        index: Int, completion: (() -> Unit)? = null, isDragging: Boolean = false
    ) {
        if (index == selectedIndex) return

        if (!isDragging) indicatorAnimator?.cancel()
        // compute target pixel offset
        val targetOffset = index * buttonWidth.toFloat()
        val startOffset = overrideOffset ?: (selectedIndex * buttonWidth.toFloat())

        if (isDragging) indicatorAnimator?.cancel()

        indicatorAnimator = ValueAnimator.ofFloat(startOffset, targetOffset).apply {
            interpolator = DecelerateInterpolator(1f)
            addUpdateListener { updateIndicatorOffset(it) }
            addListener(object : AnimatorListenerAdapter() {
                // A per-animation flag is needed because cancel calls onAnimationCancel and then
                // onAnimationEnd.
                private var cancelled = false

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    cancelled = true
                    // Saved so the next tap animation starts from where this one stopped.
                    overrideOffset = indicatorOffset
                }

                override fun onAnimationEnd(animation: Animator) {
                    // A tap's animation cancelled by the next one also ends here; its index is not
                    // committed and the next animation starts from the saved offset. A drag's
                    // cancelled animation still commits, since the release reports that index.
                    if (cancelled && !isDragging) return
                    selectedIndex = index
                    overrideOffset = null
                    completion?.invoke()
                }
            })
        }
        indicatorAnimator?.start()
    }

    /**
     * Picks the button under x from the lefts recorded by the last draw, so onDraw must have run
     * first. With lefts 0, 200 and 400, x 450 gives 2, x 250 gives 1 and x 100 gives 0.
     */
    private fun selectByTouchX(pointerPosX: Float) {
        if (childCount < 1) return
        val leftX = buttonLefts[1]
        if (leftX != null) {
            when {
                pointerPosX < leftX -> -1
                pointerPosX == leftX -> 0
                else -> 1
            }
        }
        val count = childCount
        // A point past the last button's left edge selects the last button; otherwise selection
        // starts at the first and the loop below may pick a middle one.
        var selectedIndex = if (count > 0 && buttonLefts[count - 1] != null && pointerPosX > buttonLefts[childCount - 1]!!) {
            count - 1
        } else {
            0
        }
        var leftIndex = 1
        var leftX1: Float

        // iterate between the first and last to check pointer position
        while (leftIndex < childCount - 1) {
            leftX1 = buttonLefts[leftIndex]!!
            if (pointerPosX <= buttonLefts[leftIndex + 1]!! && leftX1 <= pointerPosX) {
                selectedIndex = leftIndex
            }
            leftIndex += 1
        }
        animateToIndex(selectedIndex, null, true)
    }

    /**
     * Draws a vertical line at each internal boundary i × buttonWidth, skipping any inside the
     * indicator's span. With width 200 and offset 200, both 200 and 400 are skipped, hiding the
     * selected button's borders.
     */
    private fun drawDividers(canvas: Canvas?, buttonWidth: Int) {
        for (i in 1 until childCount) {
            val x = i * buttonWidth.toFloat()
            if (canvas != null) {
                if (x < indicatorOffset || x > indicatorOffset + buttonWidth) {
                    canvas.drawLine(
                        x, dividerInset.toFloat(), x, height - dividerInset.toFloat(), strokePaint
                    )
                }
            }
        }
    }

    /**
     * Draws the left or right half of the slot, inset by two edge insets, with the matching shadow
     * paint. The indicator drawn afterwards covers these shapes, leaving their shifted shadows to
     * show past its edges. Offset 0, width 200 and inset 6 give halves spanning 12–100 and
     * 100–188.
     */
    private fun drawHalfHighlight(canvas: Canvas?, onLeft: Boolean, buttonWidth: Int) {
        halfRect.left = if (onLeft) {
            indicatorOffset + 2 * edgeInset
        } else {
            // Integer division, so a width of 201 splits at 100.
            indicatorOffset + (buttonWidth / 2).toFloat()
        }
        halfRect.top = 2f * edgeInset
        halfRect.right = if (onLeft) {
            indicatorOffset + buttonWidth / 2
        } else {
            indicatorOffset + buttonWidth - 2f * edgeInset
        }
        halfRect.bottom = height - 2f * edgeInset
        canvas?.drawRoundRect(
            halfRect, cornerRadius, cornerRadius, (if (onLeft) leftShadowPaint else rightShadowPaint)
        )
    }

    /**
     * Animate to the clicked option and notify the callback when the animation ends.
     */
    private fun onOptionClicked(index: Int, view: View?) {
        // The callback fires only from an uncancelled end, so a tap superseded by another tap
        // never reports its index.
        animateToIndex(index, { selectedOptionCallback?.invoke(index) }, false)
    }

    /**
     * Set callback to be invoked when selection changes.
     */
    fun setOnSelectedOptionChangeCallback(callback: ((Int) -> Unit)?) {
        // Called for completed taps and for drag releases; passing null clears it.
        this.selectedOptionCallback = callback
    }

    companion object
}
