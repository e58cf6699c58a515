package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velteza.alvevik.R
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A stop's barcode scan (job 23): the parcel's code typed by hand unloads it at the stop. */
@RunWith(RobolectricTestRunner::class)
class ScannerFragmentTest : CompletionStandIn() {

    /** Taps the scan screen's code field and types [code] into the input it opens, as a user does. */
    private fun typeCode(scan: FragmentActivity, code: String) {
        val scanner = scan.supportFragmentManager.fragments.first { it is ScannerFragment }
        scanner.requireView().findViewById<BarcodeInputOutputView>(R.id.barcode_input_view)!!.editText.performClick()
        Screen.settle(500)
        val manual = scan.supportFragmentManager.fragments.last { it is ManualBarcodeInputFragment }
        manual.requireView().findViewById<BarcodeInputOutputView>(R.id.manualBarcodeInputView)!!.editText.setText(code)
        Screen.click(scan, "Search")
        Screen.settle(1500)
    }

    @Test
    fun aParcelCodeTypedByHandUnloadsItAtItsStop() {
        val route = parcelRoute("PKG-1", "PKG-2")
        val stop = route.addresses[1]
        // As the stop's scan action (StopScreenFragment.onScanClicked) opens it.
        stop.setOrderNumber("1")
        val scan = start(Intent(app, LoadingScanActivity::class.java)
            .putExtra(ScannerFragment.IS_UNLOADING_KEY, true).putExtra(ScannerFragment.ADDRESS_KEY, stop)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "1 Elm St"))

        // The harmless mistake: the other stop's parcel is refused as the wrong item.
        typeCode(scan, "PKG-2")
        assertTrue(Screen.texts(scan).containsAll(listOf("Wrong item", "Return to van")))
        // The stop's notes on the server tell of the wrong parcel.
        var notes = serverStop(stop).getAsJsonArray("notes")
        for (wait in 1..40) if (notes.isEmpty) { Screen.settle(250); notes = serverStop(stop).getAsJsonArray("notes") }
        assertTrue(notes.single().asJsonObject["contents"].asString.contains("PKG-2"))
        Screen.click(scan, "Return to van")

        typeCode(scan, "PKG-1")
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertTrue(scan.isFinishing)
        Screen.settle(1500)
        val unloaded = serverStop(stop).getAsJsonObject("custom_fields")
        assertEquals("No", unloaded["Additional Code Scanned"].asString)
        assertTrue(unloaded.has("unloaded_on_date"))
    }
}
