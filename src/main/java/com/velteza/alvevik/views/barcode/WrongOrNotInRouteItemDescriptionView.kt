/*
 * Shows a header, a description and one of two image containers for a scanned item in one of three
 * states. Each state setter shows one image container, hides the other and fills the header and
 * description from string resources, so the last setter called decides what is shown. The overload
 * that takes a custom description applies the wrong-item state first and then replaces only the
 * description text.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.WrongOrNotInRouteItemDescriptionViewBinding

class WrongOrNotInRouteItemDescriptionView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private var binding: WrongOrNotInRouteItemDescriptionViewBinding? = null

    init {
        binding = WrongOrNotInRouteItemDescriptionViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    fun setWrongItemState() {
        binding?.let {
            with(it) {
                wrongItemDescriptionImageConstraintLayout.visibility = View.VISIBLE
                notInRouteItemDescriptionImageConstraintLayout.visibility = View.GONE
                wrongOrNotInRouteItemDescriptionHeader.text = context.getString(R.string.wrong_item)
                wrongOrNotInRouteItemDescriptionText.text =
                    context.getString(R.string.wrong_item_description_text)
            }
        }
    }

    /**
     * A null or empty customDescription keeps the default wrong-item description set by
     * setWrongItemState(). Any other value overwrites it.
     */
    fun setWrongItemState(customDescription: String?) {
        setWrongItemState()
        if (!customDescription.isNullOrEmpty()) {
            binding?.wrongOrNotInRouteItemDescriptionText!!.text = customDescription
        }
    }

    /**
     * Uses the same image container as the wrong-item state, showing it and hiding the
     * not-in-route one. It differs from that state only in its header and description strings.
     */
    fun setAdditionalBarcodeState() {
        binding?.let {
            with(it) {
                notInRouteItemDescriptionImageConstraintLayout.visibility = View.GONE
                wrongItemDescriptionImageConstraintLayout.visibility = View.VISIBLE
                wrongOrNotInRouteItemDescriptionHeader.text =
                    context.getString(R.string.additional_barcode_label)
                wrongOrNotInRouteItemDescriptionText.text =
                    context.getString(R.string.additional_barcode_description)
            }
        }
    }

    fun setNotInRouteItemState() {
        binding?.let {
            with(it) {
                notInRouteItemDescriptionImageConstraintLayout.visibility = View.VISIBLE
                wrongItemDescriptionImageConstraintLayout.visibility = View.GONE
                wrongOrNotInRouteItemDescriptionHeader.text =
                    context.getString(R.string.not_in_route_item)
                wrongOrNotInRouteItemDescriptionText.text =
                    context.getString(R.string.not_in_route_item_description_text)
            }
        }
    }
}
