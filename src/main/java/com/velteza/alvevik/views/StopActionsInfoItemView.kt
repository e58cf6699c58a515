/*
 * A label-and-value row inflated from its own layout and filled either from XML attributes or from
 * the two strings passed to the third constructor. The value view is looked up without a non-null
 * assertion. If the layout lacks that view, itemValue stays null and every value assignment is
 * skipped.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velteza.alvevik.R

class StopActionsInfoItemView : LinearLayout {

    lateinit var fieldName: TextView
    var itemValue: TextView? = null

    constructor(context: Context): super(context){
        init()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes){
        init()
        setParams(context, attributes)
    }

    constructor(context: Context, fieldName: String, itemValue: String?) : super(context) {
        init()
        this.fieldName.text = fieldName
        // A null string clears the text, which StopActionsInfoGroupView then treats as blank and
        // leaves out.
        this.itemValue?.text = itemValue
    }


    private fun init() {
        View.inflate(context, R.layout.stop_actions_info_item_view, this).apply {
            fieldName = this.findViewById(R.id.stopInfoFieldName)!!
            itemValue = this.findViewById(R.id.stopInfoItemValue)
        }
    }

    private fun setParams(context: Context, attrs: AttributeSet) {
        val params = context.obtainStyledAttributes(attrs, R.styleable.StopActionsInfoItemView, 0, 0)
        try {
            fieldName.text = params.getString(0)
            itemValue?.text = params.getString(1)
        } finally {
            params.recycle()
        }
    }


}
