/*
 * Handles the server's answer to adding one pickup barcode. When the answer's status is true, it
 * builds a PickupBarcodeItem from the scanned code, the request body's location and time fields,
 * the fragment's selected address and the current route. It then hands the item to
 * ScannerFragment.SaveBarcode, whose callback shows the success toast. Any other answer shows a
 * failure toast.
 */
package com.velteza.alvevik.ui.fragments

import com.velteza.alvevik.R
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.PickupBarcodeItem
import com.velteza.alvevik.retrofit.model.AddBarcodeStatus
import com.velteza.alvevik.retrofit.model.Barcode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class SavePickupBarcodeCallback(
    private val barcode: String,
    private val barcodeBody: Barcode,
    private val fragment: ScannerFragment
) : Callback<AddBarcodeStatus> {

    /**
     * A failure logs, resumes the scanner and hides progress, as in onResponse.
     */
    override fun onFailure(call: Call<AddBarcodeStatus>, t: Throwable) {
        Timber.tag(ScannerFragment.TAG).e(t, "addPickupBarcode, onFailure")
        fragment.resumeScanner()
        fragment.dismissProgress()
    }

    override fun onResponse(
        call: Call<AddBarcodeStatus>,
        response: Response<AddBarcodeStatus>
    ) {
        Timber.tag(ScannerFragment.TAG).d("addPickupBarcode, onResponse: ${response.body()}")
        // A null body, which Retrofit returns for non-2xx responses, and a false or null status
        // both take the failure branch.
        if (response.body()?.status == true) {
            // The order and address IDs come from fragment.selectedAddress, so an address must be
            // selected before the request is sent.
            val barcodeItem = PickupBarcodeItem(
                barcode,
                barcodeBody.lat,
                barcodeBody.lng,
                fragment.selectedAddress!!.orderUuid,
                fragment.selectedAddress!!.addressID,
                DataProvider.getInstance().currentRoute.routeId,
                barcodeBody.scan_type,
                barcodeBody.scanned_at,
                barcodeBody.timestamp_date, barcodeBody.timestamp_utc
            )
            ScannerFragment.SaveBarcode(
                DBAdapter.getInstance(fragment.context),
                barcodeItem, true
            ) {
                fragment.showToast(
                    fragment.getString(
                        R.string.barcode_was_added_successfully
                    )
                )
            }.execute()
        } else {
            fragment.showToast(fragment.getString(R.string.barcode_add_fail))
        }
        // These run after either branch, so the scanner restarts and the progress closes whatever
        // the status was.
        fragment.resumeScanner()
        fragment.dismissProgress()
    }
}
