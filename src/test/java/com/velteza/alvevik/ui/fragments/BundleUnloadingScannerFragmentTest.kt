package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velteza.alvevik.R
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Unloading a bundle of stops (job 23): codes typed by hand, the completion step, its summary and the statuses on the server. */
@RunWith(RobolectricTestRunner::class)
class BundleUnloadingScannerFragmentTest : CompletionStandIn() {

    /** The route's bundles are kept in the account's settings, which outlive the test. */
    @After
    fun dropBundles() = BundledNoteHelper.saveBundleItemStringAndData("")

    /** Taps the scan screen's code field and types [code] into the input it opens, as a user does. */
    private fun typeCode(scan: FragmentActivity, code: String) {
        scan.findViewById<BarcodeInputOutputView>(R.id.bundle_unloading_barcode_input_view)!!.editText.performClick()
        Screen.settle(500)
        val manual = scan.supportFragmentManager.fragments.last { it is ManualBarcodeInputFragment }
        manual.requireView().findViewById<BarcodeInputOutputView>(R.id.manualBarcodeInputView)!!.editText.setText(code)
        Screen.click(scan, "Search")
        Screen.settle(1500)
    }

    @Test
    fun theBundledStopsWhoseParcelsAreTypedByHandAreUnloadedAndCompleted() {
        val route = parcelRoute("PKG-1", "PKG-2", bundled = true)
        val (first, second) = route.addresses.drop(1)
        // As a status change on a bundled stop (UpdateAddressStatusUiAction) opens it.
        val scan = start(Intent(app, LoadingScanActivity::class.java)
            .putExtra(BundleUnloadingScannerFragment.BUNDLE_UNLOADING_KEY, true)
            .putExtra(LoadingScanActivity.BUNDLE_UPDATE_ALL_ADDRESSES, true)
            .putExtra(BundleUnloadingScannerFragment.ADDRESS_KEY, first)
            .putExtra(LoadingScanActivity.KEY_ARGS_ADDRESS_STATUS, AddressStatus.COMPLETED)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "Scanned out of: 0, 2"))

        typeCode(scan, "PKG-1")
        typeCode(scan, "PKG-2")
        assertTrue(Screen.texts(scan).contains("Scanned out of: 2, 2"))
        Screen.click(scan, "Unload")
        // No workflow: the completion step has no actions to wait for.
        Screen.click(scan, "Done")
        assertTrue(Screen.texts(scan).contains("Unloaded"))

        Screen.click(scan, "Done")
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        for (stop in listOf(first, second)) {
            var onServer = serverStop(stop)
            for (wait in 1..40) if (onServer["additional_status"].asString.isEmpty()) { Screen.settle(250); onServer = serverStop(stop) }
            assertEquals("Completed", onServer["additional_status"].asString)
            assertTrue(onServer["is_departed"].asBoolean)
        }
    }
}
