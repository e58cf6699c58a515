/*
 * Styles a text view as one segmented-control option, centering its text by both alignment and
 * gravity and applying a fixed text appearance at construction; the overloaded constructors let it
 * be inflated from XML.
 */
package com.velteza.enhanced_plans.ui.segmented_control_view

import com.velteza.alvevik.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class SegmentedControlButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // basic styling
        textAlignment = TEXT_ALIGNMENT_CENTER
        setTextAppearance(R.style.segmentedControlButtonText)
        gravity = Gravity.CENTER
    }

}
