/*
 * Shows a route name in an inflated layout, finding the text view by id rather than through view
 * binding.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.velteza.alvevik.R

class ScannedWrongRouteStopRouteNameView : LinearLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, R.layout.scanned_wrong_route_stop_route_name_view, this)
    }

    fun setRoute(routeName: String?) {
        // The !! throws if the layout lacks that id; a null routeName clears the text.
        findViewById<TextView>(R.id.scanned_stop_route_name)!!.text = routeName
    }
}
