/*
 * A dialog that lets the user pick one state, missing, damaged or loaded, for a batch of
 * not-scanned items, and report that choice back to the screen that opened it. Which options show
 * and which one starts selected depend on feature and account checks made in onViewCreated. Clicks
 * on the options update currentItemState. The report button passes handleReportBtnClick to
 * VLLocationManager.showLocationPromptIfNeeded, and a broadcast registered for the dialog's whole
 * lifetime can also call it. Either path posts currentItemState as a fragment result and dismisses
 * the dialog.
 */
package com.velteza.alvevik.dialogs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.BulkActionDialogBinding
import com.velteza.alvevik.loading.NotScannedActionOptionsFeature
import com.velteza.alvevik.ui.fragments.NotScannedItemReviewFragment
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.location.VLLocationManager

class BulkActionDialog : DialogFragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists; every use goes through a null-safe let.
     */
    private var binding: BulkActionDialogBinding? = null
    /**
     * Holds the state that is reported. onViewCreated replaces it with the first visible option,
     * so MISS stays only when no option is visible.
     */
    private var currentItemState = NotScannedItemReviewFragment.ItemState.MISS

    /**
     * Shared by all three option views. It unchecks every option, then checks the clicked one and
     * records its state, which makes the options act as a single-choice group.
     */
    private val itemStateClickListener = View.OnClickListener { v ->
        binding?.let { binding ->
            listOf(
                binding.notScannedItemDamagedItem,
                binding.notScannedItemMissItem,
                binding.notScannedItemLoadedItem
            ).forEach {
                it.setChecked(false)
            }

            if (v == binding.notScannedItemDamagedItem) {
                binding.notScannedItemDamagedItem.setChecked(true)
                binding.notScannedItemMissItem.setChecked(false)
                currentItemState = NotScannedItemReviewFragment.ItemState.DAMAGED
            } else if (v == binding.notScannedItemMissItem) {
                binding.notScannedItemMissItem.setChecked(true)
                binding.notScannedItemDamagedItem.setChecked(false)
                currentItemState = NotScannedItemReviewFragment.ItemState.MISS
            } else if (v == binding.notScannedItemLoadedItem) {
                binding.notScannedItemLoadedItem.setChecked(true)
                binding.notScannedItemDamagedItem.setChecked(false)
                currentItemState = NotScannedItemReviewFragment.ItemState.LOADED
            }
        }
    }

    private val locationEnabledBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The same action is also registered by ForceLoadActionDialog, so only a dialog that
            // is currently visible reports in response to it.
            if (isVisible) {
                handleReportBtnClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on the activity in onCreate and unregistered in onDestroy, so the pair must
        // stay in these two callbacks. RECEIVER_NOT_EXPORTED limits it to broadcasts sent from
        // within this app.
        activity?.registerReceiver(
            locationEnabledBroadcastReceiver,
            IntentFilter("LOADING_SCAN_LOCATION_ENABLED_KEY"),
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.bulk_action_dialog, container, false)
        // The transparent background lets the layout's own shape show. The no-title feature has to
        // be requested before the dialog's content is set, which is why it happens here rather
        // than later.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return view
    }

    override fun onDestroy() {
        activity?.unregisterReceiver(locationEnabledBroadcastReceiver)

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Applies a fixed pixel size from dimension resources every time the dialog resumes.
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width_half)
        val height = resources.getDimensionPixelSize(R.dimen.bulk_action_dialog_height)
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BulkActionDialogBinding.bind(view)
        binding?.let { binding ->
            binding.reportBtn.setOnClickListener {
                // Reporting is handed to the location helper as a callback rather than being
                // called directly.
                VLLocationManager.showLocationPromptIfNeeded(activity) {
                    handleReportBtnClick()
                }
            }
            binding.cancelBtn.setOnClickListener { this.dismiss() }

            // requireArguments throws if the dialog was created without arguments. The count is
            // read untyped, so whatever value the caller stored is passed to the format string.
            binding.bulkDialogTitle.text =
                getString(R.string.bulk_label, requireArguments().get(ITEMS_COUNT_KEY))

            val isMissVisible = NotScannedActionOptionsFeature.isMissingVisibleBulk()
            val isDamageVisible = NotScannedActionOptionsFeature.isDamagedVisibleBulk()
            val isReplaceVisible =
                AccountUtils.isBulkLoadedEnabled()
            binding.notScannedItemMissItem.visibility = if (isMissVisible) View.VISIBLE else View.GONE
            binding.notScannedItemDamagedItem.visibility =
                if (isDamageVisible) View.VISIBLE else View.GONE
            binding.notScannedItemLoadedItem.visibility =
                if (isReplaceVisible) View.VISIBLE else View.GONE
            listOf(
                binding.notScannedItemMissItem,
                binding.notScannedItemDamagedItem,
                binding.notScannedItemLoadedItem
            ).forEach {
                it.setChecked(false)
            }

            // Default selection priority is Miss, then Damaged, then Loaded. For example, with
            // Miss hidden and Damaged visible, Damaged is checked and the state becomes DAMAGED,
            // even if Loaded is also visible.
            if (isMissVisible) {
                binding.notScannedItemMissItem.setChecked(true)
                currentItemState = NotScannedItemReviewFragment.ItemState.MISS
            } else if (isDamageVisible) {
                binding.notScannedItemDamagedItem.setChecked(true)
                currentItemState = NotScannedItemReviewFragment.ItemState.DAMAGED
            } else if(isReplaceVisible){
                binding.notScannedItemLoadedItem.setChecked(true)
                currentItemState = NotScannedItemReviewFragment.ItemState.LOADED
            }

            binding.notScannedItemDamagedItem.setOnClickListener(itemStateClickListener)
            binding.notScannedItemMissItem.setOnClickListener(itemStateClickListener)
            binding.notScannedItemLoadedItem.setOnClickListener(itemStateClickListener)
        }
    }

    /**
     * The result goes under ACTION_KEY to whichever listener is registered for this request key,
     * and the dialog then closes.
     */
    private fun handleReportBtnClick() {
        val bundle = bundleOf(ACTION_KEY to currentItemState)
        setFragmentResult("NOT_SCANNED_ITEM_REQUEST_KEY", bundle)
        this.dismiss()
    }

    companion object {
        var TAG: String = BulkActionDialog::class.java.simpleName
        var ITEMS_COUNT_KEY = "ITEMS_COUNT_KEY"
        var ACTION_KEY = "ACTION_KEY"
    }
}
