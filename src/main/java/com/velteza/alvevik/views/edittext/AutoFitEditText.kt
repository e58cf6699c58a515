/*
 * An EditText that shrinks its text size until the current text fits the view's padded content
 * area. Text changes, size changes, line-limit changes and setTextSize all end in adjustTextSize.
 * That method binary-searches pixel sizes between 15sp and the requested maximum, asks sizeTester
 * whether the text fits at each probed size, and applies the result through the superclass.
 * Results are cached by text length until the view's size or the maximum changes. No adjustment
 * happens before init has finished or while the measured width is not positive.
 */
package com.velteza.alvevik.views.edittext

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.util.TypedValue

import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt

class AutoFitEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseEditTextView(context, attrs, defStyle) {

    /**
     * A separate paint for measuring, so probing sizes never changes the size the view draws with.
     * It is copied from the view's paint on the first setTypeface call, which comes from the
     * superclass constructor.
     */
    private lateinit var mPaint: TextPaint
    private val availableSpaceRect = RectF()
    private val sizeTester = object : SizeTester {
        val textRect = RectF()
        // Single-line text is measured as one row: font spacing gives the height and measureText
        // the width. Multi-line text is laid out at widthLimit, and its height and widest line are
        // used.
        override fun onTestSize(suggestedSize: Int, availableSpace: RectF): Int {
            mPaint.textSize = suggestedSize.toFloat()

            val text = text.toString()
            val singleLine = maxLines == 1

            if (singleLine) {
                textRect.bottom = mPaint.fontSpacing
                textRect.right = mPaint.measureText(text)
            } else {
                val layout = StaticLayout(
                    text, mPaint, widthLimit, Layout.Alignment.ALIGN_NORMAL,
                    spacingMult, spacingAdd,
                    true
                )

                // Needing more lines than allowed counts as not fitting, whatever the height.
                if (maxLines != NO_LINE_LIMIT && layout.lineCount > maxLines) {
                    return 1
                }

                textRect.bottom = layout.height.toFloat()
                var maxWidth = -1
                for (i in 0 until layout.lineCount) {
                    if (maxWidth < layout.getLineWidth(i)) {
                        maxWidth = layout.getLineWidth(i).toInt()
                    }
                }
                textRect.right = maxWidth.toFloat()
            }

            // Moves the measured box to the origin to match availableSpaceRect, whose left and top
            // stay 0, so contains compares sizes only.
            textRect.offsetTo(0f, 0f)
            return if (availableSpace.contains(textRect)) -1 else 1
        }
    }
    /**
     * Content width from the last adjustTextSize; the multi-line tester wraps at it.
     */
    private var widthLimit = 0
    /**
     * Lower bound of the search, 15sp converted to pixels. maxTextSize starts as the size the
     * superclass ended up with and is replaced by setTextSize calls.
     */
    private var minTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.0f, resources.displayMetrics)
    private var maxTextSize = textSize

    private var spacingMult = lineSpacingMultiplier
    private var spacingAdd = lineSpacingExtra
    private var enableSizeCache = true
    /**
     * Stays false until init ends, so adjustments triggered during superclass construction return
     * early.
     */
    private var initiallized = false
    private var maxLines = super.getMaxLines()
    /**
     * Found sizes keyed by text length; a stored 0 reads as no entry.
     */
    private val textCachedSizes = SparseIntArray()

    init {
        // maxLines was read above from the line limit applied during superclass construction.
        // A value of 0 is treated as no line limit.
        if (maxLines == 0) {
            maxLines = NO_LINE_LIMIT
        }
        initiallized = true
    }

    override fun setSingleLine() {
        super.setSingleLine()
        maxLines = 1
        reAdjust()
    }

    override fun setSingleLine(singleLine: Boolean) {
        super.setSingleLine(singleLine)
        maxLines = if (singleLine) 1 else NO_LINE_LIMIT
        reAdjust()
    }


    override fun setTextSize(size: Float) {
        // Treats the size as the new upper bound rather than the displayed size. Cached results
        // are dropped because they were searched against the old bound.
        maxTextSize = size
        textCachedSizes.clear()
        adjustTextSize()
    }

    override fun setTextSize(unit: Int, size: Float) {
        val context = context
        val r = if (context == null) Resources.getSystem() else context.resources
        maxTextSize = TypedValue.applyDimension(
            unit, size,
            r.displayMetrics
        )
        textCachedSizes.clear()
        adjustTextSize()
    }

    private fun adjustTextSize() {
        if (initiallized) {
            val startSize = minTextSize.roundToInt()
            // Limits are the measured size minus compound padding, which is the space left for
            // text beside any compound drawables.
            val heightLimit =
                measuredHeight - compoundPaddingBottom - compoundPaddingTop
            widthLimit = measuredWidth - compoundPaddingLeft - compoundPaddingRight
            // Before the first measure the width is 0, so nothing is searched or cached.
            if (widthLimit <= 0) return
            availableSpaceRect.right = widthLimit.toFloat()
            availableSpaceRect.bottom = heightLimit.toFloat()
            // Passes pixels to the superclass method, which bypasses this class's overrides, so
            // maxTextSize keeps the caller's bound and no new search starts.
            super.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                efficientTextSizeSearch(startSize, maxTextSize.toInt(), sizeTester, availableSpaceRect).toFloat()
            )
        }
    }

    private fun efficientTextSizeSearch(
        start: Int,
        end: Int,
        sizeTester: SizeTester,
        availableSpace: RectF
    ): Int {
        if (!enableSizeCache) {
            return binarySearch(start, end, sizeTester, availableSpace)
        }
        val text = text.toString()
        val key = text.length
        // Equal-length texts share an entry: after "abcd" is fitted, "wxyz" reuses that size
        // without being measured.
        var size = textCachedSizes[key]
        if (size != 0) {
            return size
        }
        size = binarySearch(start, end, sizeTester, availableSpace)
        textCachedSizes.put(key, size)
        return size
    }

    private fun binarySearch(
        start: Int,
        end: Int,
        sizeTester: SizeTester,
        availableSpace: RectF
    ): Int {
        // Searches start to end - 1. With start 15, end 30 and sizes up to 20 fitting: probe 22
        // fails (high 21), probe 18 fits (low 19), probe 20 fits (low 21), and probe 21 fails
        // (high 20, best 20), so the result is 20.
        var lastBest = start
        var low = start
        var high = end - 1
        var middle: Int
        while (low <= high) {
            // ushr binds looser than +, so this is (low + high) shifted right unsigned, which
            // halves the sum.
            middle = low + high ushr 1
            val midValCmp: Int = sizeTester.onTestSize(middle, availableSpace)
            when {
                midValCmp < 0 -> {
                    lastBest = low
                    low = middle + 1
                }
                midValCmp > 0 -> {
                    high = middle - 1
                    lastBest = high
                }
                else -> {
                    return middle
                }
            }
        }
        return lastBest
    }

    private fun reAdjust() {
        adjustTextSize()
    }

    override fun getMaxLines(): Int {
        return maxLines
    }

    override fun onSizeChanged(width: Int, height: Int, oldwidth: Int, oldheight: Int) {
        // Cleared on every call because the entries were found for the old dimensions; a new
        // search runs only if width or height actually changed.
        textCachedSizes.clear()
        super.onSizeChanged(width, height, oldwidth, oldheight)
        if (width != oldwidth || height != oldheight) {
            reAdjust()
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        reAdjust()
    }

    /**
     * Stored for the multi-line tester and takes effect at the next adjustment.
     */
    override fun setLineSpacing(add: Float, mult: Float) {
        super.setLineSpacing(add, mult)
        spacingMult = mult
        spacingAdd = add
    }

    override fun setLines(lines: Int) {
        super.setLines(lines)
        // Mirrors the limit into maxLines, which getMaxLines returns and the tester reads.
        maxLines = lines
        reAdjust()
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        maxLines = maxlines
        reAdjust()
    }

    override fun setTypeface(tf: Typeface?) {
        // The first call happens inside the superclass constructor, before this class's properties
        // exist, so mPaint is created here on demand.
        if (!::mPaint.isInitialized) {
            mPaint = TextPaint(paint)
        }
        mPaint.typeface = tf
        super.setTypeface(tf)
    }

    private interface SizeTester {
        // Returns -1 if the text at suggestedSize fits into availableSpace, 1 otherwise
        fun onTestSize(suggestedSize: Int, availableSpace: RectF): Int
    }

    companion object {
        /**
         * Sentinel meaning no limit; init maps a limit of 0 to it.
         */
        private const val NO_LINE_LIMIT = -1
    }
}
