/*
 * Shows one labelled detail row of the expanded route panel: an icon and a name read from XML
 * attributes, plus a value set at runtime. Only an XML-inflation constructor exists, so the row
 * must be declared in a layout. setValue both fills the text and makes the whole row visible. That
 * lets a parent hide every row and reveal just the ones it fills.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.RouteInfoExpandedPanelItemViewBinding

class RouteInfoExpandedPanelItemView : ConstraintLayout {

    private lateinit var value: TextView
    private var binding: RouteInfoExpandedPanelItemViewBinding? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        val inflater = LayoutInflater.from(context)
        binding = RouteInfoExpandedPanelItemViewBinding.inflate(inflater, this, true)
        value = binding!!.routeInfoExpandedPanelItemValue
        getAttributes(context, attrs)

    }

    /**
     * Styleable index 0 supplies the icon and index 1 the name label. The value text is left to
     * setValue.
     */
    private fun getAttributes(context: Context, attrs: AttributeSet) {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RouteInfoExpandedPanelItemView,
            0,
            0
        )
        try {

            binding?.let {

                it.routeInfoExpandedPanelItemIcon.setImageDrawable(
                    typedArray.getDrawable(0)
                )

                it.routeInfoExpandedPanelItemName.text = typedArray.getString(1)

            }

        } finally {
            typedArray.recycle()
        }

    }

    fun setValue(value: String) {

        this.value.text = value
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each call rebuilds wrap-content params with left and start gravity, so the value hugs
        // that edge however its params were set before.
        params.gravity = Gravity.LEFT or Gravity.START
        this.value.layoutParams = params
        visibility = VISIBLE

    }


}
