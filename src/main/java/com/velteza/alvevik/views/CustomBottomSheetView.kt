/*
 * Lays out a main view and a bottom sheet inside a CoordinatorLayout: the first child is the main
 * view and the second becomes a sheet driven by a BottomSheetBehavior that is attached at the
 * first layout with a size change. After that, every changed layout, every slide and every settle
 * into the expanded or collapsed state resize the sheet and reset the main view's bottom margin so
 * the main view ends where the sheet begins. The sheet's height is capped so the main view keeps a
 * set share of the container, and it never drops below the peek height. Public methods that reach
 * the children need that first layout to have run, since the child references are assigned only
 * then.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velteza.alvevik.R
import kotlin.Pair

class CustomBottomSheetView (context: Context, attrs: AttributeSet) : CoordinatorLayout(context, attrs) {
    private var minBottomSheetHeight = 0
    /**
     * Share of the container height that is kept for the main view, read from the styleable with a
     * default of 0.3.
     */
    private val minMainViewHeightPercentage: Float
    /**
     * Expanded sheet height recorded at first layout; zero means it has not been recorded yet.
     */
    private var maxBottomSheetViewHeightInExpandedState = 0
    private var rootViewHeight = 0

    private var isMainViewInStaticPosition = false
    private var isInitiallyInCollapsedState = false
    private var fullyAcceptNestedScroll = false

    private var mIsDraggable = true
    private var isKeyboardOpened = false
    /**
     * Holds the pair false and 0 and is not read by any code here.
     */
    private var keyboardSpecs = Pair(false, 0)

    private lateinit var mMainView: View
    private lateinit var mBottomSheetView: View

    private var isViewInitialized = false

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomBottomSheetView)

        // Attribute indices follow the order declared in the CustomBottomSheetView styleable
        minBottomSheetHeight = attributes.getDimensionPixelSize(0, 0)

        minMainViewHeightPercentage = attributes.getFloat(4, 0.3f)

        isMainViewInStaticPosition = attributes.getBoolean(3, false)

        isInitiallyInCollapsedState = attributes.getBoolean(2, false)

        fullyAcceptNestedScroll = attributes.getBoolean(1, false)

        attributes.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Only layouts that change size re-run the setup and the resizing, so a plain relayout at
        // the same size leaves the margins alone.
        if (changed) {
            if (childCount < 2) {
                throw IllegalArgumentException("CustomBottomSheetView has to at least 2 children views: " +
                        "first one for main view and second for bottomSheetView, but has $childCount children")
            }

            // The behavior and its callback are created once; later size changes only re-check the
            // keyboard and resize.
            if (!isViewInitialized) {
                mMainView = getChildAt(0)
                mBottomSheetView = getChildAt(1)

                setBottomSheetLayoutBehaviour()

                val bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheetView)

                bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Maps the slide fraction to a pixel height: 0 gives the peek height and 1
                        // gives the full sheet height. For example, peek 200, sheet 700 and offset
                        // 0.5 give 200 + 0.5 × 500 = 450.
                        val offset = bottomSheetBehavior.peekHeight +
                                slideOffset * (bottomSheet.height - bottomSheetBehavior.peekHeight)

                        updateMainViewBottomMargin(offset.toInt())
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_EXPANDED
                                || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            // Resizing only when the sheet has settled avoids changing the sheet's
                            // height in the middle of a drag.
                            adjustSizeOfViews()
                        }
                    }
                })

                configureBottomSheetLayoutBehaviour(bottomSheetBehavior)

                // The cache is still zero here, so this call takes the first branch and measures
                // the sheet against the usable height.
                maxBottomSheetViewHeightInExpandedState = getMaxBottomSheetHeight()
                rootViewHeight = height
                isViewInitialized = true
            }

            // rootViewHeight is recorded once, at first layout. A later height that differs
            // from it is treated as the keyboard being open.
            isKeyboardOpened = rootViewHeight != b - t

            adjustSizeOfViews()
        }
    }

    private fun adjustSizeOfViews() {
        if (!isViewInitialized) {
            return
        }

        var maxBottomSheetHeight = getMaxBottomSheetHeight()

        updateBottomSheetMaxHeight(maxBottomSheetHeight)

        // When the sheet is not fully expanded, the main view's margin follows the peek height
        // instead of the sheet's full height.
        if (!isBottomSheetExpanded()){
            maxBottomSheetHeight = BottomSheetBehavior.from(mBottomSheetView).peekHeight
        }

        updateMainViewBottomMargin(maxBottomSheetHeight)
    }

    fun setBottomSheetLayoutBehaviour(shouldExpand: Boolean = false) {
        val bottomSheetLayoutParams = mBottomSheetView.layoutParams as LayoutParams

        val bottomSheetBehavior: BottomSheetBehavior<View> = if(fullyAcceptNestedScroll) {
            NestedScrollBottomSheetBehaviour<View>()
        } else {
            BottomSheetBehavior<View>()
        }

        // The state is set on a new behavior before it is attached; shouldExpand overrides the
        // collapsed-start attribute.
        if (shouldExpand) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            bottomSheetBehavior.state = if (isInitiallyInCollapsedState) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else {
                BottomSheetBehavior.STATE_EXPANDED
            }
        }

        bottomSheetLayoutParams.behavior = bottomSheetBehavior
    }

    private fun configureBottomSheetLayoutBehaviour(behavior: BottomSheetBehavior<View>) {
        with(mBottomSheetView) {
            behavior.setPeekHeight(minBottomSheetHeight, true)

            behavior.isHideable = false
            behavior.isDraggable = mIsDraggable

            // Posting the state change runs it on a later turn of the message loop, after the
            // current layout pass.
            post {
                if (isInitiallyInCollapsedState) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    private fun getMaxBottomSheetHeight(): Int {
        // Example: a height of 1000 with 0.3 keeps 300 for the main view and leaves 700 for the
        // sheet.
        val mainViewMaxUsableHeight = (height * minMainViewHeightPercentage).toInt()
        val bottomSheetMaxUsableHeight = height - mainViewMaxUsableHeight

        val bottomSheetViewHeight = mBottomSheetView.height

        var maxBottomSheetHeight = when {
            // While the keyboard is open, the cached height is ignored and the sheet is re-fitted
            // to the smaller container.
            maxBottomSheetViewHeightInExpandedState == 0 -> Math.min(bottomSheetViewHeight, bottomSheetMaxUsableHeight)
            isKeyboardOpened -> Math.min(bottomSheetViewHeight, bottomSheetMaxUsableHeight)
            else -> maxBottomSheetViewHeightInExpandedState
        }

        // Sets the peek height as a lower bound; with a peek of 200 and a computed 150, the result
        // is 200.
        maxBottomSheetHeight = Math.max(BottomSheetBehavior.from(mBottomSheetView).peekHeight, maxBottomSheetHeight)

        return maxBottomSheetHeight
    }

    fun getBottomSheetBehaviour(): BottomSheetBehavior<View> =
        (mBottomSheetView.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>

    /**
     * Once the view is set up, changing the draggable flag also forces the sheet to expand.
     */
    fun setDraggable(isDraggable: Boolean) {
        this.mIsDraggable = isDraggable

        if (isViewInitialized) {
            val behavior = BottomSheetBehavior.from(mBottomSheetView)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = mIsDraggable
        }
    }

    fun setMinBottomSheetHeight(height: Int) {
        minBottomSheetHeight = height

        if (isViewInitialized) {
            BottomSheetBehavior.from(mBottomSheetView).setPeekHeight(minBottomSheetHeight, true)
        }
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * adjustSizeOfViews then recomputes the sheet height and the main view's margin from the
     * current state.
     */
    fun setBottomSheetHeightRange(minHeight: Int, maxHeight: Int) {
        setMinBottomSheetHeight(minHeight)

        updateBottomSheetMaxHeight(maxHeight)

        adjustSizeOfViews()
    }

    private fun isBottomSheetExpanded() =
        BottomSheetBehavior.from(mBottomSheetView).state == BottomSheetBehavior.STATE_EXPANDED

    private fun updateBottomSheetMaxHeight(maxHeight: Int) {
        // Before the first layout there is no sheet view to resize.
        if (!isViewInitialized) {
            return
        }

        with(mBottomSheetView.layoutParams as LayoutParams) {
            val layoutParams = this
            layoutParams.height = maxHeight
            // Setting the layout params again makes the view lay itself out at the new height.
            mBottomSheetView.layoutParams = layoutParams
        }
    }

    private fun updateMainViewBottomMargin(margin: Int) {
        val layoutParams = mMainView.layoutParams as LayoutParams

        val minBottomSheetHeight = BottomSheetBehavior.from(mBottomSheetView).peekHeight

        // When the main view is static, its margin stays at the peek height whatever margin is
        // passed in.
        layoutParams.bottomMargin = if (!isMainViewInStaticPosition) margin else minBottomSheetHeight

        mMainView.layoutParams = layoutParams
    }
}
