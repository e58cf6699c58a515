/*
 * Ends a bundle unload by committing status and departure for the stops whose items were scanned.
 * The stop list comes from BundledNoteHelper.BundleUnloadingData, filled by earlier steps.
 * buildSummary and complete split it the same way: a stop with any item not in TO_SCAN counts as
 * unloaded. complete does its database and server marking on an IO thread and finishes the
 * activity on the main thread. Its subscription is held in a CompositeDisposable that is cleared
 * with the view.
 */
package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.BundleUnloadingSummaryAdapter
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.databinding.BundleUnloadingSummaryFragmentBinding
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.ui.helpers.ItemState
import com.velteza.alvevik.ui.helpers.UnloadDataModel
import com.velteza.alvevik.utils.MarkAddressAdditionalStatusHandler
import com.velteza.alvevik.utils.MarkAddressAsDepartedHandler
import com.velteza.alvevik.ws.requesthandler.NoteRequestHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The last step of unloading a bundle of stops: lists the bundle's stops split into those whose
 * items were unloaded and those still to do. Complete gives the unloaded stops the status the
 * unloading was opened with (completed when none was given) and their departure, then closes the
 * unloading screen with RESULT_OK.
 */
class BundleUnloadingSummaryFragment : Fragment() {

    /**
     * Rows for BundleUnloadingSummaryAdapter; hasTopDivider separates the to-do header from an
     * unloaded section above it.
     */
    sealed class BundleUnloadSummaryModel {
        data class Header(
            val headerText: String,
            val headerColor: Int,
            val hasTopDivider: Boolean = false,
        ) : BundleUnloadSummaryModel()

        /**
         * itemStateIconId stays unset, because toSummaryItem passes only the address, state and
         * color.
         */
        data class SummaryItem(
            val itemAddress: Address,
            val itemState: String,
            val itemStateColor: Int,
            val itemStateIconId: Int? = null,
        ) : BundleUnloadSummaryModel()
    }

    private var binding: BundleUnloadingSummaryFragmentBinding? = null
    private val adapter = BundleUnloadingSummaryAdapter()
    /**
     * Cleared in onDestroyView, so a completion still running at that point never reaches its
     * success or error handler.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = BundleUnloadingSummaryFragmentBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            bundleUnloadingCompletionActionList.layoutManager = LinearLayoutManager(requireContext())
            bundleUnloadingCompletionActionList.adapter = adapter
            bundleUnloadingSummaryBackButton.setOnClickListener { requireActivity().onBackPressed() }
            bundleUnloadingSummaryCompleteButton.setOnClickListener { complete() }
        }
        // Built once when the view is created; later changes to the bundle list are not shown.
        adapter.setData(buildSummary())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        binding = null
    }

    private fun complete() {
        // Same mapping as the completion screen: a missing status, or an enum name with no
        // Address.AdditionalStatus constant, falls back to COMPLETED.
        val statusName = (arguments?.getSerializable(LoadingScanActivity.KEY_ARGS_ADDRESS_STATUS) as? Enum<*>)?.name
        val status = Address.AdditionalStatus.values().firstOrNull { it.name == statusName }
            ?: Address.AdditionalStatus.COMPLETED
        // Stops with any item not in TO_SCAN, each taken once by addressID.
        val stops = BundledNoteHelper.BundleUnloadingData.currentUnloadingBundleList.orEmpty()
            .filter { it.itemBarcodeState != ItemState.TO_SCAN }
            .map { it.itemAddress }
            .distinctBy { it.addressID }
            // The current route's own stops where it holds them (the bundle's are copies), as a single stop's completion does.
            .map { item -> DataProvider.getInstance().currentRoute?.addresses?.firstOrNull { it.addressID == item.addressID } ?: item }
        // The application context keeps the background work from holding a reference to the
        // activity.
        val db = DBAdapter.getInstance(requireContext().applicationContext)
        compositeDisposable.add(
            Observable.fromCallable {
                stops.forEach { stop ->
                    // The notes of the bundle's actions go with each stop's status.
                    NoteRequestHandler.sendAllPendingNotes(stop.addressID)
                    // The status is set on the Address object before marking, so the marking
                    // handler receives the stop with its new status.
                    stop.setAdditionalStatus(status.statusName)
                    MarkAddressAdditionalStatusHandler().mark(stop, null)
                    db.setAddressStatus(stop.id, stop.addressID, status)
                    // A stop that has already departed is not marked again; only stops leaving for
                    // the first time get a departure mark.
                    if (!stop.isDeparted) {
                        stop.isDeparted = true
                        MarkAddressAsDepartedHandler().mark(stop)
                        db.setAddressDeparted(stop.id, stop.addressID, true)
                    }
                }
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs only after every stop was processed without error; RESULT_OK tells the
                    // caller the unloading finished.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }, { error ->
                    context?.let {
                        Toast.makeText(it, error.message ?: getString(R.string.unloading_error), Toast.LENGTH_LONG).show()
                    }
                })
        )
    }

    private fun buildSummary(): List<BundleUnloadSummaryModel> {
        val items = BundledNoteHelper.BundleUnloadingData.currentUnloadingBundleList.orEmpty()
        // A stop is unloaded when any of its items left TO_SCAN, and it is listed once, under its
        // first such item.
        val unloaded = items.filter { it.itemBarcodeState != ItemState.TO_SCAN }.distinctBy { it.itemAddress.addressID }
        // Only stops whose items are all still TO_SCAN go to the to-do section. If stop A has one
        // scanned and one TO_SCAN item and stop B has only TO_SCAN items, A is listed as unloaded
        // and B as to do.
        val toDo = items.filter { it.itemBarcodeState == ItemState.TO_SCAN }.distinctBy { it.itemAddress.addressID }
            .filter { item -> unloaded.none { it.itemAddress.addressID == item.itemAddress.addressID } }
        val result = mutableListOf<BundleUnloadSummaryModel>()
        if (unloaded.isNotEmpty()) {
            result.add(BundleUnloadSummaryModel.Header(getString(R.string.unloaded), Color.WHITE))
            unloaded.mapTo(result) { it.toSummaryItem(getString(R.string.unloaded), Color.GREEN) }
        }
        if (toDo.isNotEmpty()) {
            // The divider is drawn only when an unloaded section sits above this header.
            result.add(BundleUnloadSummaryModel.Header(getString(R.string.unloading_error), Color.WHITE, unloaded.isNotEmpty()))
            toDo.mapTo(result) { it.toSummaryItem(getString(R.string.unloading_error), Color.RED) }
        }
        return result
    }

    private fun UnloadDataModel.UnloadItem.toSummaryItem(state: String, color: Int) =
        BundleUnloadSummaryModel.SummaryItem(itemAddress, state, color)
}
