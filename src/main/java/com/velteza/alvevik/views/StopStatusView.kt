/*
 * Renders the status rows of one stop in a list: an optional load status row, the stop type label
 * and icon, and either one of the skipped, failed or completed rows or the load assist ID.
 * setState takes everything from the Address and the row position. Position parity picks the zebra
 * background. Each call sets the visibility of every row, so a reused view keeps no state from a
 * previous stop.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.AdditionalStatusViewLayoutBinding
import com.velteza.alvevik.utils.AppGeneralDataUtil
import logging.AppLogger

class StopStatusView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	var binding: AdditionalStatusViewLayoutBinding? = null

	init {
		binding = AdditionalStatusViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
	}

	/**
	 * Writes the ID into the child with id value inside loadAssistIdView; a null ID leaves any
	 * earlier text in place.
	 */
	private fun setLoadAssistId(addressItem: Address) {
		if (addressItem.loadAssistId == null) return
		val loadAssistIdTxt = binding?.loadAssistIdView?.findViewById<TextView?>(R.id.value)
		loadAssistIdTxt?.text = addressItem.loadAssistId
	}

	fun setState(address: Address, position: Int, isExpanded: Boolean = true) {
		binding?.apply {
			// The load status row appears only when the feature flag is on and the stop is a
			// delivery stop with a single barcode field; otherwise it is hidden.
			if (AppGeneralDataUtil.isFeatureEnabled("KEY_SINGLE_BARCODE_RECONCILIATION_ENABLED") &&
				address.isDeliveryStop && address.hasSingleBarcodeField()
			) {
				loadedStateLayout.visibility = VISIBLE
				// Label and background for the stop's load status
				val (loadStatusText, loadStatusBackgroundColorId) =
				when (address.loadStatus) {
					// Loaded and unknown codes use the plain zebra background, so only not loaded
					// (0) and unloaded (2) get a highlight; e.g. code 5 at position 3 shows not
					// loaded on the odd background.
					0 -> R.string.not_loaded to R.drawable.load_status_not_loaded_background
					1 -> R.string.loaded to
						if (position % 2 == 0) R.drawable.stop_row_background_even
						else R.drawable.stop_row_background_odd
					2 -> R.string.unloaded to R.drawable.load_status_unloaded_background
					else -> R.string.not_loaded to
						if (position % 2 == 0) R.drawable.stop_row_background_even
						else R.drawable.stop_row_background_odd
				}
				loadedStateLbl.setText(loadStatusText)
				loadedStateLayout.setBackgroundResource(loadStatusBackgroundColorId)
			} else {
				loadedStateLayout.visibility = GONE
			}
			// Even positions get the even background, e.g. position 4 is even and position 3 is
			// odd.
			val backgroundColorId =
				if (position % 2 == 0) R.drawable.stop_row_background_even
				else R.drawable.stop_row_background_odd
			stopTypeLayout.setBackgroundResource(backgroundColorId)
			stopTypeLayout.visibility = VISIBLE
			// Falls back to the uppercased delivery label when the stop has no type text.
			stopTypeLbl.text =
				if (!address.stopTypeText.isNullOrEmpty()) address.stopTypeText
				else context.getString(R.string.stop_type_delivery).uppercase()
			// Unknown or null stop types show the delivery icon.
			val stopTypeDrawableId =
				when (address.stopType) {
					"PICKUP" -> R.drawable.ic_stop_type_pickup
					"SERVICE" -> R.drawable.ic_stop_type_service
					"MEETUP" -> R.drawable.ic_stop_type_meetup
					"DRIVEBY" -> R.drawable.ic_stop_type_driveby
					"VISIT" -> R.drawable.ic_stop_type_visit
					"BREAK" -> R.drawable.ic_stop_type_break
					"REFUEL" -> R.drawable.ic_stop_type_refuel
					else -> R.drawable.ic_stop_type_delivery
				}
			stopTypeImageView.setImageDrawable(
				ContextCompat.getDrawable(
					context,
					stopTypeDrawableId
				)
			)

			setLoadAssistId(addressItem = address)

			// Logs the skipped row's visibility as it was before this call changes it.
			AppLogger.log(
				"Status: ${address.additionalStatus} skippedLayout.visibility = ${skippedLayout.visibility == VISIBLE}"
			)

			// When collapsed (isExpanded false) every status row is hidden; when expanded only the
			// row for the current status is shown.
			when (address.additionalStatus) {
				Address.AdditionalStatus.SKIPPED -> {
					skippedLayout.visibility = if (isExpanded) VISIBLE else GONE
					failedLayout.visibility = GONE
					completedLayout.visibility = GONE
					loadAssistIdView.visibility = GONE
				}
				Address.AdditionalStatus.FAILED -> {
					failedLayout.visibility = if (isExpanded) VISIBLE else GONE
					skippedLayout.visibility = GONE
					completedLayout.visibility = GONE
					loadAssistIdView.visibility = GONE
				}
				Address.AdditionalStatus.COMPLETED -> {
					completedLayout.visibility = if (isExpanded) VISIBLE else GONE
					failedLayout.visibility = GONE
					skippedLayout.visibility = GONE
					loadAssistIdView.visibility = GONE
				}
				Address.AdditionalStatus.EMPTY -> {
					skippedLayout.visibility = GONE
					failedLayout.visibility = GONE
					completedLayout.visibility = GONE
					// The load assist ID shows only for a stop with no skipped, failed or
					// completed status, and only when the ID is not null, empty or "0".
					loadAssistIdView.visibility =
						if (address.loadAssistId == null ||
							TextUtils.isEmpty(address.loadAssistId) ||
							"0" == address.loadAssistId
						) {
							GONE
						} else {
							VISIBLE
						}
				}
			}
		}
	}

	/**
	 * setState matches address.stopType as plain strings, not through this enum.
	 */
	enum class StopType {
		DELIVERY,
		PICKUP,
		SERVICE,
		DRIVEBY,
		VISIT,
		BREAK,
		MEETUP,
		REFUEL
	}
}
