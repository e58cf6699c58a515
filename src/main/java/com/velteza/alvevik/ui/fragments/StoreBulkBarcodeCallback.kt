/*
 * Handles the server's answer to storing several label codes at once. When the answer's status is
 * true, each ScanLabelCode is saved locally as a PickupBarcodeItem with the current route and the
 * shared timestampUtc, and a success toast shows. Otherwise a failure toast shows. Any response
 * then publishes a fragment result, sets the activity result and presses back. A network failure
 * only shows the error message and hides the progress, so the screen stays open and no result is
 * set.
 */
package com.velteza.alvevik.ui.fragments

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.velteza.alvevik.R
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.PickupBarcodeItem
import com.velteza.alvevik.retrofit.model.AddBarcodeStatus
import com.velteza.alvevik.retrofit.model.ScanLabelCode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class StoreBulkBarcodeCallback(
    private val labelCodes: List<ScanLabelCode>,
    private val fragment: ScannerFragment,
    private val timestampUtc: Long
) : Callback<AddBarcodeStatus> {

    override fun onFailure(call: Call<AddBarcodeStatus>, t: Throwable) {
        Timber.tag(ScannerFragment.TAG).e(t, "addPickupBarcode, onFailure")
        // A null throwable message is shown as an empty toast.
        fragment.showToast(t.message.orEmpty())
        fragment.dismissProgress()
    }

    override fun onResponse(
        call: Call<AddBarcodeStatus>,
        response: Response<AddBarcodeStatus>
    ) {
        Timber.tag(ScannerFragment.TAG).d("addPickupBarcode, onResponse: ${response.body()}")
        // A null body, as Retrofit gives for non-2xx responses, or a status other than true counts
        // as not added.
        val added = response.body() != null && response.body()?.status == true
        if (added) {
            labelCodes.forEach {
                // The selected address is read with ?. here, so without a selected address the
                // items are saved with null order and address IDs.
                val barcodeItem = PickupBarcodeItem(
                    it.labelCode,
                    it.lat,
                    it.lng,
                    fragment.selectedAddress?.orderUuid,
                    fragment.selectedAddress?.addressID,
                    DataProvider.getInstance().currentRoute.routeId,
                    it.scanType,
                    it.scannedAt,
                    it.eventTimestamp, timestampUtc,
                    it.labelCodeType,
                    it.workflowId, it.actionName, it.actionUuid

                )
                // Items are saved one at a time, in the order of labelCodes.
                DBAdapter.getInstance(fragment.context)
                    .savePikcupBarcode(barcodeItem, 1)

            }
            fragment.showToast(fragment.getString(R.string.barcode_was_added_successfully))
        } else {
            fragment.showToast(fragment.getString(R.string.barcode_add_fail))
        }
        fragment.dismissProgress()
        // This is reached whenever any response arrives, whatever its status. Listeners on
        // LOAD_PICKUP_BARCODE_KEY get the flag set to whether the barcodes were added, and the
        // activity gets RESULT_OK only when they were.
        fragment.setFragmentResult(
            BundleUnloadingCompletionActionFragment.LOAD_PICKUP_BARCODE_KEY,
            bundleOf(
                BundleUnloadingCompletionActionFragment.PICKUP_BARCODE_ADDED_SUCCESSFULLY to added,
            )
        )
        // The result code is set before the back press, so it is already in place if that press
        // closes the activity.
        fragment.activity?.setResult(if (added) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        fragment.activity?.onBackPressed()
    }
}
