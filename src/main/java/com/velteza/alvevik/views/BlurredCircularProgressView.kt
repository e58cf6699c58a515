/*
 * A press-and-hold circular button: holding the circle animates a progress ring toward full,
 * releasing pauses it, and reaching 100 hides the view and reports completion. Touch events drive
 * startOrResume and stopOrPause, which toggle a shrink-and-flatten press effect and stop or
 * restart a delayed runnable that hides the view after a period without holding. Hiding goes
 * through the overridden setVisibility, which resets progress and removes background blur unless
 * immediate visibility changes are forced. Sizes, colors, durations and title come from XML
 * attributes read once in the constructor before the layout is sized.
 */
package com.velteza.alvevik.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ViewBlurredCircularProgressBinding
import com.velteza.alvevik.utils.extensions.setBlurredIfSupports

class BlurredCircularProgressView : ConstraintLayout {

    internal val binding: ViewBlurredCircularProgressBinding by lazy {
        ViewBlurredCircularProgressBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Built on first use, so it captures mProgressDurationInMillis at that moment, and later
     * changes to the field do not alter the duration. With a single target value the animator
     * reads its start from the indicator's current progress, so after reset it runs from 0 and
     * after a cancel it continues from where it stopped.
     */
    private val progressAnimation: ObjectAnimator by lazy {
        ObjectAnimator.ofInt(binding.circularProgressIndicator, "progress", 101).setDuration(
            mProgressDurationInMillis
        ).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Cancelling also ends the animator, so the progress check keeps a cancel from
                    // a release or reset from counting as completion.
                    override fun onAnimationEnd(animation: Animator) {
                        if (binding.circularProgressIndicator.progress >= 100) {
                            onFinished()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                addUpdateListener {
                    mOnProgressChangeListener?.onProgressChanged(binding.circularProgressIndicator.progress)
                }

            }
    }

    /**
     * Posted by startProgressHiderTimer, and hiding through setVisibility also resets the progress
     * and blur.
     */
    private val progressHiderRunnable: Runnable by lazy {
        Runnable {
            visibility = GONE
        }
    }

    var isFinished = false
    private var isStarted: Boolean = false
    private var mOnProgressChangeListener: OnProgressChangeListener? = null
    private var backgroundViewListForBlur = emptyList<View>()
    private var mIsClickEffectEnabled: Boolean = true
    /**
     * Property defaults are set before the constructor body runs, then initAttributeValues
     * overwrites them with any XML values.
     */
    private var mCircularViewSize =
        getDpAsPx(DEFAULT_CIRCULAR_VIEW_SIZE_DP)
    private var mCircularViewElevation =
        getDpAsPx(
            DEFAULT_CIRCULAR_VIEW_ELEVATION_DP
        )
    private var mProgressDurationInMillis = DEFAULT_PROGRESS_DURATION_MILLIS
    private var mVisibilityDurationInMillis = DEFAULT_VISIBILITY_DURATION_MILLIS
    private var mInnerProgressMargin: Int = getDpAsPx(
        DEFAULT_INNER_PROGRESS_MARGIN_DP
    )
    private var mProgressThickness: Int = getDpAsPx(DEFAULT_PROGRESS_THICKNESS_DP)
    private var mTitleText: String = ""
    private var mTitleHorizontalMargin: Int = getDpAsPx(
        DEFAULT_TEXT_TILE_MARGIN_HORIZONTAL_DP
    )
    private var mProgressColor: Int =
        ContextCompat.getColor(context, DEFAULT_PROGRESS_COLOR)
    private var forceImmediateVisibilityChange = false

    /**
     * Attributes must be read before initView sizes the children from them, and the hide timer
     * starts at once, so an idle view disappears after the visibility duration.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributeValues(attrs)
        initView()
        startProgressHiderTimer()
        setClicks()
    }

    /**
     * Pressed, the circle drops its elevation and shrinks to 94 percent, for example 500 px to 470
     * px; released, it returns to the configured size and elevation.
     */
    private fun configureCircularImageViewClickEffect(isPressed: Boolean) {
        if (mIsClickEffectEnabled) {
            binding.circularImageView.elevation = (if (isPressed) 0 else mCircularViewElevation).toFloat()
            val width = if (isPressed) {
                (mCircularViewSize * 0.94).toInt()
            } else {
                mCircularViewSize
            }
            binding.circularImageView.layoutParams =
                binding.circularImageView.layoutParams.apply {
                    this.height = width
                    this.width = width
                }
        }
    }

    /**
     * Uses the system display density and truncates, e.g. 4 dp at density 2.75 gives 11 px.
     */
    private fun getDpAsPx(dp: Int): Int {
        return dp.times(Resources.getSystem().displayMetrics.density).toInt()
    }

    private fun initAttributeValues(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.BlurredCircularProgressView).apply {
            mIsClickEffectEnabled =
                getBoolean(R.styleable.BlurredCircularProgressView_bc_is_click_effect_enabled, true)
            mInnerProgressMargin =
                getDimensionPixelSize(
                    R.styleable.BlurredCircularProgressView_bc_inner_progress_margin,
                    getDpAsPx(
                        DEFAULT_INNER_PROGRESS_MARGIN_DP
                    )
                )
            mCircularViewSize =
                getDimensionPixelSize(
                    R.styleable.BlurredCircularProgressView_bc_circular_view_size,
                    getDpAsPx(
                        DEFAULT_CIRCULAR_VIEW_SIZE_DP
                    )
                )
            mProgressThickness =
                getDimensionPixelSize(
                    R.styleable.BlurredCircularProgressView_bc_progress_thickness,
                    getDpAsPx(
                        DEFAULT_PROGRESS_THICKNESS_DP
                    )
                )
            mProgressDurationInMillis =
                getInteger(
                    R.styleable.BlurredCircularProgressView_bc_progress_duration_in_millis,
                    DEFAULT_PROGRESS_DURATION_MILLIS.toInt()
                )
                    .toLong()
            mVisibilityDurationInMillis =
                getInteger(
                    R.styleable.BlurredCircularProgressView_bc_visibility_duration_in_millis,
                    DEFAULT_VISIBILITY_DURATION_MILLIS.toInt()
                )
                    .toLong()
            mProgressColor =
                getColor(
                    R.styleable.BlurredCircularProgressView_bc_progress_color,
                    ContextCompat.getColor(context, DEFAULT_PROGRESS_COLOR)
                )
            // Goes through setProgress, so an XML default outside 0 to 100 throws during
            // inflation.
            setProgress(getInteger(R.styleable.BlurredCircularProgressView_bc_default_progress, 0))
            mTitleText = getString(R.styleable.BlurredCircularProgressView_bc_title_text) ?: ""
            mTitleHorizontalMargin =
                getDimensionPixelSize(
                    R.styleable.BlurredCircularProgressView_bc_title_tv_horizontal_margin,
                    getDpAsPx(
                        DEFAULT_TEXT_TILE_MARGIN_HORIZONTAL_DP
                    )
                )
            recycle()
        }
    }

    private fun initView() {
        binding.circularImageView.layoutParams = binding.circularImageView.layoutParams.apply {
            height = mCircularViewSize
            width = mCircularViewSize
        }

        binding.circularProgressIndicator.apply {
            // The ring sits inside the circle with the margin on both sides, e.g. 500 px minus 2 x
            // 64 px gives a 372 px ring.
            val innerProgressViewSize = mCircularViewSize - (mInnerProgressMargin * 2)
            layoutParams = layoutParams.apply {
                height = innerProgressViewSize
                width = innerProgressViewSize
            }
            setIndicatorSize(innerProgressViewSize)
            trackThickness = mProgressThickness
            setIndicatorColor(mProgressColor)
        }

        binding.titleTv.apply {
            text = mTitleText
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = mTitleHorizontalMargin
                marginEnd = mTitleHorizontalMargin
            }
        }
    }

    /**
     * Setting GONE here runs the setVisibility override, which, unless immediate changes are
     * forced, resets progress to 0 before the listener is told.
     */
    internal fun onFinished() {
        isFinished = true
        stopProgressHiderTimer()
        visibility = GONE
        mOnProgressChangeListener?.onFinished()
    }

    private fun reset() {
        // Cancel first so the animator cannot write progress again after it is zeroed.
        progressAnimation.cancel()
        backgroundViewListForBlur.forEach {
            it.setBlurredIfSupports(false)
        }
        binding.circularProgressIndicator.progress = 0
    }

    private fun setBackgroundBlurOrSemiTransparent() {
        // Blur is applied only on Android 12 and later, but the dim translucent black background
        // (alpha 150 of 255) is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!backgroundViewListForBlur.isNullOrEmpty()) {
                backgroundViewListForBlur.forEach {
                    it.setBlurredIfSupports(true)
                }
            }
        }
        binding.background.setBackgroundColor(Color.argb(150, 0, 0, 0))
    }

    private fun setClicks() {
        binding.circularImageView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startOrResume()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    stopOrPause()
                }
                else -> {}
            }
            // Returning false leaves the event unconsumed, so the image view's own touch handling
            // still runs.
            return@setOnTouchListener false
        }
    }

    private fun startProgressHiderTimer() {
        // Removing first keeps a single pending hide, so each call restarts the countdown instead
        // of stacking another one.
        removeCallbacks(progressHiderRunnable)
        postDelayed(progressHiderRunnable, mVisibilityDurationInMillis)
    }

    private fun stopProgressHiderTimer() {
        removeCallbacks(progressHiderRunnable)
    }

    fun getProgress(): Int {
        return binding.circularProgressIndicator.progress
    }

    fun getTitleText(): String {
        return binding.titleTv.text.toString()
    }

    fun setBackgroundViewForBlur(vararg view: View) {
        // Replaces any earlier list and applies the blur or dim right away.
        backgroundViewListForBlur = view.toList()
        setBackgroundBlurOrSemiTransparent()
    }

    fun setForceImmediateVisibilityChange(changeImmediately: Boolean) {
        forceImmediateVisibilityChange = changeImmediately
    }

    fun setOnProgressChangeListener(onProgressChangeListener: OnProgressChangeListener?) {
        mOnProgressChangeListener = onProgressChangeListener
    }

    fun setProgress(value: Int) {
        // Accepts 0 to 100 inclusive, while negatives and 101 or above throw.
        if ((value < 0) || (value >= 101)) {
            throw IllegalArgumentException("Progress value should be between 0 and 100")
        }
        binding.circularProgressIndicator.progress = value
    }

    fun setTitleText(text: String) {
        binding.titleTv.text = text
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // With forced changes, visibility switches without touching the timer, progress or blur.
        if (!forceImmediateVisibilityChange) {
            if (visibility == View.VISIBLE) {
                startProgressHiderTimer()
            } else {
                reset()
                stopProgressHiderTimer()
            }
        }
    }

    fun startOrResume() {
        // The flag ignores repeated down events while already held. Stopping the hide timer keeps
        // the view shown while held, and a paused animator is resumed rather than restarted.
        if (isStarted) return
        isStarted = true
        configureCircularImageViewClickEffect(true)
        stopProgressHiderTimer()
        if (progressAnimation.isStarted) {
            progressAnimation.resume()
        } else {
            progressAnimation.start()
        }
    }

    fun stopOrPause(shouldStop: Boolean = false) {
        // shouldStop cancels, so the next press starts a new animator run from the current
        // progress; otherwise pause keeps the animator mid-run for resume. Either way the hide
        // countdown restarts.
        if (!isStarted) return
        isStarted = false
        configureCircularImageViewClickEffect(false)
        if (shouldStop) {
            progressAnimation.cancel()
        } else {
            progressAnimation.pause()
        }
        startProgressHiderTimer()
    }

    interface OnProgressChangeListener {
        /**
         * Has a no-op default so implementers need only onFinished, and it is called on every
         * animation frame with the ring's current value.
         */
        fun onProgressChanged(progress: Int) {}
        fun onFinished()
    }

    companion object {
        private const val DEFAULT_CIRCULAR_VIEW_ELEVATION_DP = 4
        private const val DEFAULT_CIRCULAR_VIEW_SIZE_DP = 250
        private const val DEFAULT_INNER_PROGRESS_MARGIN_DP = 32
        /**
         * A color resource id, resolved through ContextCompat wherever it is used as a default.
         */
        private const val DEFAULT_PROGRESS_COLOR = android.R.color.holo_green_dark
        private const val DEFAULT_PROGRESS_DURATION_MILLIS: Long = 2000
        private const val DEFAULT_PROGRESS_THICKNESS_DP = 6
        private const val DEFAULT_TEXT_TILE_MARGIN_HORIZONTAL_DP = 32
        private const val DEFAULT_VISIBILITY_DURATION_MILLIS: Long = 1200
    }
}
