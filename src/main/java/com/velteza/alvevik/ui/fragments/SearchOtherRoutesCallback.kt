/*
 * Receives the outcome of looking up a scanned address in another route. isAddressFound is a
 * Ref.BooleanRef that the creator of this callback also holds. Once onFounded has set it, later
 * onNotFounded calls leave the wrong-route state alone. onFounded shows WRONG_ROUTE with this
 * route's name, wires the status view's button to the confirmation dialog for the found address,
 * and hides the progress.
 */
package com.velteza.alvevik.ui.fragments

import android.view.View
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.FragmentScannerBinding
import com.velteza.alvevik.retrofit.model.RouteData
import com.velteza.alvevik.views.barcode.LoadingStatus
import com.velteza.alvevik.views.barcode.ScannedWrongRouteStopRouteNameView
import kotlin.jvm.internal.Ref
import timber.log.Timber

class SearchOtherRoutesCallback(
    private val isAddressFound: Ref.BooleanRef,
    private val binding: FragmentScannerBinding,
    private val route: RouteData,
    private val fragment: ScannerFragment
) :
    ScannerFragment.OnAddressFoundedCallback {

    override fun onFounded(address: Address) {
        Timber.tag(ScannerFragment.TAG).d("onFounded, address: ${address.addressID}")
        isAddressFound.element = true
        binding.barcodeStatusView.setState(LoadingStatus.WRONG_ROUTE)
        binding.barcodeStatusView.findViewById<ScannedWrongRouteStopRouteNameView>(R.id.scannedWrongRouteStopRouteNameView)!!
            .setRoute(route.parameters.route_name)
        binding.barcodeStatusView.findViewById<View>(R.id.button)!!.setOnClickListener {
            // The address ID is passed to the confirmation dialog as a string.
            fragment.openAddRouteFromAnotherRouteConfirmationDialogFragment(address.addressID.toString())
        }
        fragment.dismissProgress()
    }

    override fun onNotFounded() {
        // Only when no found address has been reported through the shared flag, so a not-found
        // result cannot replace a wrong-route result already on screen.
        if (!isAddressFound.element) {
            binding.barcodeStatusView.setState(LoadingStatus.NOT_FOUND_IN_OTHER_ROUTES)
        }
    }
}
