/*
 * Custom view that inflates its own layout of an icon and a text label and gives the label a
 * typeface loaded from assets. When XML attributes are present, the icon and text are read from
 * the styled attributes, with a checked icon and the total string as defaults. A view created
 * without attributes keeps whatever the inflated layout shows.
 */
package com.velteza.routegraph.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velteza.routegraph.R

class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    LayoutInflater.from(context).inflate(R.layout.title_view_layout, this, true)

    // The layout must contain both ids, or the non-null assertions throw during construction.
    val label = findViewById<TextView>(R.id.label)!!
    val icon = findViewById<ImageView>(R.id.icon)!!
    label.typeface = Typeface.createFromAsset(context.assets, "fonts/OpenSansRegular.ttf")

    if (attrs != null) {
      val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.data_label_attributes, 0, 0)

      // Each attribute holds a resource id that is then resolved, so a missing attribute falls
      // back to the default id rather than to null.
      val iconAttr: Drawable = resources.getDrawable(attributes.getResourceId(R.styleable.data_label_attributes_icon, R.drawable.ic_checked))
      val labelAttr: String = resources.getString(attributes.getResourceId(R.styleable.data_label_attributes_label, R.string.total))

      icon.setImageDrawable(iconAttr)
      label.text = labelAttr

      // Returns the TypedArray for reuse; it must come after both reads, since a recycled array
      // must not be read again.
      attributes.recycle()
    }
  }
}
