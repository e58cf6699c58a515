/*
 * Provides a LinearLayout that inflates a checkable item layout into itself and fills its primary
 * and secondary text from the title and subtitle attributes; the check box is exposed through
 * settingCheckmark.
 */
package com.velteza.mladdress.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import app.binding.CheckableItemBinding
import com.velteza.mladdress.R

class SettingItemView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var binding: CheckableItemBinding

    private var titleText: String? = null
    private var subtitleText: String? = null

    init {
        // Attributes are read first because initBinding copies the already-read strings into the
        // views; a missing attribute leaves its text null.
        readAttributes(context, attrs)
        initBinding()
    }

    private fun initBinding() {
        // Passing this with attachToParent true adds the inflated layout as children of this view.
        binding = CheckableItemBinding.inflate(LayoutInflater.from(context), this, true)

        binding.secondaryText.text = subtitleText
        binding.primaryText.text = titleText
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val attributeSet = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SettingItemView,
                0,
                0
        )

        try {
            titleText = attributeSet.getString(R.styleable.SettingItemView_title)
            subtitleText = attributeSet.getString(R.styleable.SettingItemView_subtitle)
        } finally {
            attributeSet.recycle()
        }
    }

    val settingCheckmark: AppCompatCheckBox
        get() = binding.checkBox
}
