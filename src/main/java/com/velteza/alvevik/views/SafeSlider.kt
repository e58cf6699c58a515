package com.velteza.alvevik.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.google.android.material.slider.Slider
import com.velteza.alvevik.utils.extensions.snapToSliderGrid
import kotlin.math.abs

/**
 * [Slider] that keeps its value snapped onto the step grid before each size change and draw pass.
 * If the value is off the grid, it is replaced with the snapped value through setValue.
 */
class SafeSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 2130969877
) : Slider(context, attrs, defStyleAttr) {

    private companion object {
        const val VALUE_EPSILON = 1e-4f
    }

    private fun snapValueToGrid() {
        val current = value
        val snapped = snapToSliderGrid(current, valueFrom, valueTo, stepSize)
        // The tolerance keeps float rounding from reassigning a value that already sits on the
        // grid. Only a difference above 1e-4 triggers setValue.
        if (abs(snapped - current) > VALUE_EPSILON) {
            value = snapped
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Snap before super draws, so the thumb is never drawn at an off-grid value.
        snapValueToGrid()
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Snap again when the size changes, before the next draw.
        snapValueToGrid()
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
