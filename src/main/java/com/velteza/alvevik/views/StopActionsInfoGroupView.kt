/*
 * Lays out a titled group of StopActionsInfoItemView rows, with every constructor first inflating
 * the shared layout and capturing its title view. The XML constructor takes the title from the
 * first styleable attribute. The programmatic constructor sets the title, adds only the items
 * whose value text is non-blank, and hides the whole group when none qualify.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velteza.alvevik.R

class StopActionsInfoGroupView : LinearLayout {

    lateinit var groupName: TextView
    var itemsCount: Int = 0
    lateinit var groupItemsList: List<StopActionsInfoItemView>

    constructor(context: Context): super(context){
        init()
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes){
        init()
        setParams(context, attributes)
    }

    constructor(context: Context, groupName: String, groupItemsList: List<StopActionsInfoItemView>) : super(context) {
        init()
        this.groupName.text = groupName
        // Only this constructor assigns groupItemsList; the other two leave it uninitialized.
        this.groupItemsList = groupItemsList
        setItemsToLayout(groupItemsList)
        visibility = if (itemsCount > 0) View.VISIBLE else View.GONE
    }


    private fun init() {
        groupName = View.inflate(context, R.layout.stop_actions_info_group_view, this).findViewById(R.id.stopInfoGroupName)!!
    }

    private fun setItemsToLayout(groupItemsList: List<StopActionsInfoItemView>) {
        // Clearing first removes any existing children before the filtered items are added, but
        // itemsCount is not reset here.
        findViewById<LinearLayout>(R.id.stopInfoGroupItemsLinearLayout)!!.removeAllViews()
        for (item in groupItemsList) {
            // An item with no value view, null text or whitespace-only text is skipped; for
            // example, a value of "  " is neither added nor counted.
            if (item.itemValue?.text?.isNotBlank() == true) {
                findViewById<LinearLayout>(R.id.stopInfoGroupItemsLinearLayout)!!.addView(item)
                itemsCount++
            }
        }
    }

    private fun setParams(context: Context, attrs: AttributeSet) {
        val params = context.obtainStyledAttributes(attrs, R.styleable.StopActionsInfoGroupView, 0, 0)
        try {
            groupName.text = params.getString(0)
        } finally {
            params.recycle()
        }
    }


}
