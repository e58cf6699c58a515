/*
 * A confirmation dialog whose icon, texts, button and result all depend on the ForceLoadAction
 * passed under ACTION_KEY in its arguments. onViewCreated reads that action and setState fills the
 * views, wires the report button and, for LOAD_BACK, shows a barcode list. ADD_FROM_OTHER_ROUTE,
 * ADD_FROM_ORDERS and LOAD_BACK send the whole arguments bundle back under their own request keys.
 * Every other action goes through the location helper to setNotScannedReviewItemResult, which a
 * location broadcast received while the dialog is visible can also trigger. The receiver is
 * registered in onCreate and removed in onDestroy, which also disposes compositeDisposable.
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
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.LoadActionDialogBinding
import com.velteza.alvevik.ui.fragments.BundleUnloadingCompletionActionFragment
import com.velteza.alvevik.ui.fragments.NotScannedItemReviewFragment
import com.velteza.alvevik.utils.location.VLLocationManager
import java.io.Serializable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForceLoadActionDialog : DialogFragment() {
    private var binding: LoadActionDialogBinding? = null

    /**
     * Serializable so an action can be stored in a Bundle and read back with getSerializable.
     */
    enum class ForceLoadAction : Serializable {
        ONE_MISSING,
        MULTIPLE_MISSING,
        ONE_LOADED,
        MULTIPLE_LOADED,
        ONE_DAMAGED,
        ADD_FROM_OTHER_ROUTE,
        ADD_FROM_ORDERS,
        LOAD_BACK
    }

    private val compositeDisposable = CompositeDisposable()

    private val locationEnabledBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // This check does not look at the action, so any visible instance answers the
            // broadcast with the not-scanned result.
            if (isVisible) {
                setNotScannedReviewItemResult()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Its lifetime spans onCreate to onDestroy, not the view's lifetime.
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
        val view: View = inflater.inflate(R.layout.load_action_dialog, container, false)
        // The transparent background lets the layout's shape show, and the title feature must be
        // requested before the dialog's content is set.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onDestroy() {
        compositeDisposable.dispose()

        activity?.unregisterReceiver(locationEnabledBroadcastReceiver)

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Re-applied on each resume, and the height reuses a width dimension resource.
        val width = resources.getDimensionPixelSize(R.dimen.dialog_width)
        val height = resources.getDimensionPixelSize(R.dimen.dialog_width_one_third)
        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LoadActionDialogBinding.bind(view)
        // The non-null cast throws if ACTION_KEY is missing or holds another type, so callers must
        // always supply it.
        val action = requireArguments().getSerializable(ACTION_KEY) as ForceLoadAction
        setState(action)
    }

    private fun setState(action: ForceLoadAction) {
        binding?.let { binding ->
            when (action) {
                ForceLoadAction.ONE_MISSING -> {
                    binding.logo.setImageResource(R.drawable.ic_bulk_missing)
                    binding.reportTitle.setText(R.string.item_missing_title)
                    binding.reportDescription.setText(R.string.item_missing_description)
                    binding.reportBtn.setText(R.string.item_missing_btn)
                }
                ForceLoadAction.MULTIPLE_MISSING -> {
                    binding.logo.setImageResource(R.drawable.ic_bulk_missing)
                    // getInt returns 0 when ITEMS_COUNT_KEY is absent, so the plural texts then
                    // show a count of zero.
                    binding.reportTitle.text =
                        getString(
                            R.string.multiple_items_missing_title,
                            requireArguments().getInt(ITEMS_COUNT_KEY)
                        )
                    binding.reportDescription.text =
                        getString(
                            R.string.multiple_items_missing_description,
                            requireArguments().getInt(ITEMS_COUNT_KEY)
                        )
                    binding.reportBtn.setText(R.string.item_missing_btn)
                }
                ForceLoadAction.ONE_LOADED -> {
                    binding.logo.setImageResource(R.drawable.ic_item_loaded)
                    binding.reportTitle.setText(R.string.item_loaded_title)
                    binding.reportDescription.setText(R.string.item_loaded_description)
                    binding.reportBtn.setText(R.string.item_loaded_btn)
                    // Only this branch changes the button background. setState runs once per view,
                    // so other actions keep the layout's default background.
                    binding.reportBtn.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.btn_yellowish_rounded, null)
                }
                ForceLoadAction.MULTIPLE_LOADED -> {
                    binding.logo.setImageResource(R.drawable.ic_item_loaded)
                    binding.reportTitle.text =
                        getString(
                            R.string.multiple_items_loaded_title,
                            requireArguments().getInt(ITEMS_COUNT_KEY)
                        )
                    binding.reportDescription.text =
                        getString(
                            R.string.multiple_items_loaded_description,
                            requireArguments().getInt(ITEMS_COUNT_KEY)
                        )
                    binding.reportBtn.setText(R.string.item_loaded_btn)
                }
                ForceLoadAction.ONE_DAMAGED -> {
                    binding.logo.setImageResource(R.drawable.ic_item_damaged)
                    binding.reportTitle.text =
                        getString(R.string.item_damaged_title)
                    binding.reportDescription.text =
                        getString(R.string.item_damaged_description)
                    binding.reportBtn.setText(R.string.item_damaged_btn)
                }
                ForceLoadAction.ADD_FROM_OTHER_ROUTE -> {
                    binding.logo.setImageResource(R.drawable.ic_bulk_missing)
                    binding.reportTitle.text =
                        getString(R.string.move_stop_title)
                    binding.reportDescription.text =
                        getString(R.string.move_stop_description)
                    binding.reportBtn.text =
                        getString(R.string.save)
                }
                ForceLoadAction.ADD_FROM_ORDERS -> {
                    binding.logo.setImageResource(R.drawable.ic_bulk_missing)
                    binding.reportTitle.text =
                        getString(R.string.add_to_this_route_title)
                    binding.reportDescription.text =
                        getString(R.string.add_to_this_route_description)
                    binding.reportBtn.text =
                        getString(R.string.save)
                }
                ForceLoadAction.LOAD_BACK -> {
                    binding.logo.setImageResource(R.drawable.ic_bulk_missing)
                    // The shared icon is tinted red only for LOAD_BACK.
                    DrawableCompat.setTint(
                        DrawableCompat.wrap(binding.logo.drawable),
                        ContextCompat.getColor(requireContext(), R.color.red)
                    )
                    // Without BARCODES_KEY there is nothing to list, so the dialog dismisses
                    // itself. The button listeners below are still attached.
                    val items = requireArguments().getStringArrayList(BARCODES_KEY)
                    if (items != null) {
                        binding.reportList.visibility = View.VISIBLE
                        binding.reportDescription.visibility = View.GONE
                        // The suffix builds the plural: a single barcode gives an empty suffix,
                        // while three give "s" together with the count 3.
                        binding.reportTitle.text =
                            getString(
                                R.string.cannot_complete_route_title,
                                items.size,
                                if (items.size == 1) "" else "s"
                            )
                        binding.reportBtn.setText(R.string.messsage_dialog_close)
                        // The list replaces the description text and has one row per barcode, in
                        // the order given.
                        val adapter = ForceLoadingListAdapter(items)
                        binding.reportList.layoutManager = LinearLayoutManager(requireActivity())
                        binding.reportList.adapter = adapter
                    } else {
                        this.dismiss()
                    }
                }
            }

            // Reads the same action that setState received, so the label and the result always
            // match.
            binding.reportBtn.setOnClickListener { v ->
                when (action) {
                    ForceLoadAction.ADD_FROM_OTHER_ROUTE -> {
                        // Forwards the dialog's own arguments unchanged, so the listener receives
                        // every key the caller supplied.
                        setFragmentResult(
                            "MOVE_STOP_FROM_ANOTHER_ROUTE_REQUEST_KEY",
                            requireArguments()
                        )
                        this.dismiss()
                    }
                    ForceLoadAction.ADD_FROM_ORDERS -> {
                        setFragmentResult(
                            "ADD_ORDER_TO_THIS_ROUTE_REQUEST_KEY",
                            requireArguments()
                        )
                        this.dismiss()
                    }
                    ForceLoadAction.LOAD_BACK -> {
                        setFragmentResult(
                            BundleUnloadingCompletionActionFragment.LOAD_BACK_REQUEST_KEY,
                            requireArguments()
                        )
                        this.dismiss()
                    }
                    else -> {
                        // Covers the five missing, loaded and damaged actions. The result is sent
                        // only from the callback or from the broadcast receiver.
                        VLLocationManager.showLocationPromptIfNeeded(activity) {
                            setNotScannedReviewItemResult()
                        }
                        compositeDisposable.add(
                            Observable.just(Unit)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { }
                        )
                    }
                }
            }

            binding.cancelBtn.setOnClickListener { v -> this.dismiss() }
        }
    }

    /**
     * Both values are read again from the arguments with nullable casts, so a missing ADDRESS_KEY
     * is sent as a null entry instead of throwing.
     */
    private fun setNotScannedReviewItemResult() {
        setFragmentResult(
            NotScannedItemReviewFragment.NOT_SCANNED_REVIEW_ITEM_REQUEST_KEY,
            bundleOf(ACTION_KEY to (requireArguments().getSerializable(ACTION_KEY) as ForceLoadAction?), ADDRESS_KEY to (requireArguments().getSerializable(
                ADDRESS_KEY
            ) as Address?)
            )
        )
        this.dismiss()
    }

    companion object {
        var TAG: String = ForceLoadActionDialog::class.java.simpleName
        var ACTION_KEY = "ACTION_KEY"
        var ITEMS_COUNT_KEY = "ITEMS_COUNT_KEY"
        var ADDRESS_KEY = "ADDRESS_KEY"
        var BARCODES_KEY = "BARCODES_KEY"
        const val RESULT_CALLBACK_KEY: String = "RESULT_CALLBACK_KEY"
    }
}
