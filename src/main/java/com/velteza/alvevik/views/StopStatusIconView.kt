/*
 * A small frame that inflates its icon layout into itself from every constructor. setup then shows
 * the icon that matches a stop's additional status.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.StopStatusIconViewLayoutBinding

class StopStatusIconView : FrameLayout {

	/**
	 * Set by init during construction, so it is non-null once any constructor returns.
	 */
	var binding: StopStatusIconViewLayoutBinding? = null

	constructor(context: Context) : super(context) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init()
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
		context,
		attrs,
		defStyleAttr
	) {
		init()
	}

	private fun init() {
		binding = StopStatusIconViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
	}

	fun setup(status: Address.AdditionalStatus) {
		binding?.apply {
			when (status) {
				Address.AdditionalStatus.SKIPPED -> stopStatusIcon.setImageResource(R.drawable.ic_stop_status_skipped)
				Address.AdditionalStatus.COMPLETED -> {
					stopStatusIcon.setImageResource(R.drawable.ic_stop_status_completed)
				}
				Address.AdditionalStatus.FAILED -> {
					stopStatusIcon.setImageResource(R.drawable.ic_stop_status_failed)
				}
				// EMPTY clears the icon by setting a null bitmap, so no status icon is shown.
				Address.AdditionalStatus.EMPTY -> stopStatusIcon.setImageBitmap(null)
			}
		}
	}
}
