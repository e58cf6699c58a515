/*
 * Builds one compact route-summary cell from an icon and a text value, inflated through view
 * binding into this ConstraintLayout. Both constructors inflate the same layout and start the
 * value blank. The icon comes either from a Drawable argument or from the XML attribute set.
 * Callers write text through setValue and test isEmptyValue to decide whether the cell is worth
 * attaching.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.RouteInfoCollapsedPanelItemViewBinding

class RouteInfoCollapsedPanelItemView : ConstraintLayout {

    private lateinit var value: TextView
    private lateinit var icon: ImageView
    var binding: RouteInfoCollapsedPanelItemViewBinding? = null

    companion object {

        /**
         * Text each cell starts with. isEmptyValue compares against it, so code that clears a cell
         * should write this same value.
         */
        const val EMPTY_VALUE = ""

    }

    /**
     * Used when cells are created in code, as RouteInfoPanelView does for its four collapsed
     * cells.
     */
    constructor(context: Context, iconDrawable: Drawable) : super(context) {

        val inflater = LayoutInflater.from(context)
        binding = RouteInfoCollapsedPanelItemViewBinding.inflate(inflater, this, true)
        value = binding!!.routeInfoCollapsedPanelItemValue
        value.text = EMPTY_VALUE
        icon = binding!!.routeInfoCollapsedPanelItemIcon
        icon.setImageDrawable(iconDrawable)

    }

    /**
     * Layout-inflation path: the icon is read from the view's styleable attributes instead of
     * being passed in.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val inflater = LayoutInflater.from(context)
        binding = RouteInfoCollapsedPanelItemViewBinding.inflate(inflater, this, true)
        value = binding!!.routeInfoCollapsedPanelItemValue
        value.text = EMPTY_VALUE
        icon = binding!!.routeInfoCollapsedPanelItemIcon
        getAttributes(context, attrs)

    }

    private fun getAttributes(context: Context, attrs: AttributeSet) {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RouteInfoCollapsedPanelItemView,
            0,
            0
        )
        try {
            binding?.routeInfoCollapsedPanelItemIcon?.setImageDrawable(
                typedArray.getDrawable(0)
            )
        } finally {
            // Recycling in finally returns the TypedArray even if reading the drawable throws.
            typedArray.recycle()
        }

    }

    val isEmptyValue: Boolean
        get() = value.text == EMPTY_VALUE

    fun setValue(value: String) {
        this.value.text = value
    }


}
