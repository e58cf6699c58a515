package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.views.DeliveryCodeRadioButton
import com.velteza.alvevik.views.VisitCompletionTaskItemView
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Unloading a bundle of stops: codes typed by hand, a wrong one refused, the completion step's actions, its summary and the statuses and notes on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BundleUnloadingScannerFragmentTest : CompletionStandIn() {

    /** The route's bundles are kept in the account's settings, which outlive the test. */
    @After
    fun dropBundles() = BundledNoteHelper.saveBundleItemStringAndData("")

    /** Taps the scan screen's code field and types [code] into the input it opens, as a user does. */
    private fun typeCode(scan: FragmentActivity, code: String) {
        tapCodeField(scan, scan.findViewById<BarcodeInputOutputView>(R.id.bundle_unloading_barcode_input_view)!!)
        Screen.typeOnKeyboard(scan, code)
        Screen.click(scan, "Search")
        Screen.settle(1500)
    }

    @Test
    fun theBundledStopsWhoseParcelsAreTypedByHandAreUnloadedAndCompleted() {
        workflow("""[{"title":"Gate code","type":"text","required":true,"uuid":"A1"},
            {"title":"Release code","type":"releaseCodes","required":true,"uuid":"A2",
             "options":[{"value":"FDR","description":"Front door"},{"value":"BDR","description":"Back door"}]}]""")
        loadAccount()
        val route = parcelRoute("PKG-1", "PKG-2", "PKG-3", bundled = true)
        val stops = route.addresses.drop(1)
        // As a status change on a bundled stop (UpdateAddressStatusUiAction) opens it.
        val scan = start(Intent(app, LoadingScanActivity::class.java)
            .putExtra(BundleUnloadingScannerFragment.BUNDLE_UNLOADING_KEY, true)
            .putExtra(LoadingScanActivity.BUNDLE_UPDATE_ALL_ADDRESSES, true)
            .putExtra(BundleUnloadingScannerFragment.ADDRESS_KEY, stops.first())
            .putExtra(LoadingScanActivity.KEY_ARGS_ADDRESS_STATUS, AddressStatus.COMPLETED)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "0 of 3 scanned"))

        // The harmless mistake: a code that is in no stop of the route is refused.
        typeCode(scan, "PKG-9")
        assertTrue(Screen.texts(scan).containsAll(listOf("Not on this route", "Current stop", "PKG-9")))
        Screen.click(scan, "Cancel")
        Screen.settle(1000)
        for (code in listOf("PKG-1", "PKG-2", "PKG-3")) typeCode(scan, code)
        assertTrue(Screen.texts(scan).contains("3 of 3 scanned"))
        Screen.click(scan, "Unload")

        // The completion step lists the workflow's action, and waits for it.
        assertTrue(Screen.texts(scan).containsAll(listOf("Mandatory", "Gate code")))
        // The action's name shows with a size, not in a label 0 px wide.
        assertTrue(Screen.sees(scan, "Gate code"))
        Screen.click(scan, "Done")
        assertEquals(scan.getString(R.string.mandatory), ShadowToast.getTextOfLatestToast())
        Screen.click(scan, "Gate code")
        runStarted(scan) {
            it.findViewById<EditText>(R.id.deliverySignatureNameInputEditText)!!.setText("4711")
            it.findViewById<View>(R.id.completeButton)!!.performClick()
        }
        // The workflow's release codes are offered, on the same screen as the first action.
        val releaseRow = Screen.views(scan.window.decorView).filterIsInstance<VisitCompletionTaskItemView>().single { it.taskText.text == "Release code" }
        assertTrue(releaseRow.getGlobalVisibleRect(Rect()))
        assertTrue(Screen.sees(scan, "Release code"))
        Screen.click(scan, "Release code")
        runStarted(scan) {
            Screen.views(it.window.decorView).filterIsInstance<DeliveryCodeRadioButton>().single { b -> b.fullTextView.text == "Back door" }.performClick()
            it.findViewById<View>(R.id.delivery_code_selector_fragment_complete_btn)!!.performClick()
        }
        Screen.click(scan, "Done")
        assertTrue(Screen.texts(scan).contains("Unloaded"))
        // The summary's rows and its Done lie on the phone's screen with a size.
        assertTrue(Screen.sees(scan, "Unloaded") && Screen.sees(scan, "Done"))

        Screen.click(scan, "Done")
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        for (stop in stops) {
            var onServer = serverStop(stop)
            for (wait in 1..40) if (onServer["additional_status"].asString.isEmpty() || onServer["notes"].asJsonArray.isEmpty()) { Screen.settle(250); onServer = serverStop(stop) }
            assertEquals("Completed", onServer["additional_status"].asString)
            assertTrue(onServer["is_departed"].asBoolean)
            for (wait in 1..40) if (onServer["notes"].asJsonArray.size() < 2) { Screen.settle(250); onServer = serverStop(stop) }
            val notes = onServer["notes"].asJsonArray.map { it.asJsonObject["contents"].asString }
            assertEquals(setOf("4711", "BDR"), notes.map { it.substringAfterLast(":") }.toSet())
            // The text note carries its action's title, as a single stop's does.
            assertTrue(notes.toString(), "Gate code:4711" in notes)
        }
        // The app's own stops are completed and departed too: the current route's and the local database's.
        fun local(route: Route?) = stops.map { s -> route?.addresses?.first { it.addressID == s.addressID }?.let { it.additionalStatus to it.isDeparted } }
        assertTrue(BackgroundJobs.settleUntil {
            listOf(DataProvider.getInstance().currentRoute, DBAdapter.getInstance(app).getRouteByRouteID(route.routeId))
                .all { r -> local(r).all { it == (Address.AdditionalStatus.COMPLETED to true) } }
        })
    }

    @Test
    fun aBundleWithTwoRequiredTextActionsIsCompletedOnlyOnceBothAreGiven() {
        workflow("""[{"title":"Gate code","type":"text","required":true,"uuid":"A1"},
            {"title":"Door code","type":"text","required":true,"uuid":"A2"}]""")
        loadAccount()
        val stops = parcelRoute("PKG-1", "PKG-2", bundled = true).addresses.drop(1)
        val scan = start(Intent(app, LoadingScanActivity::class.java)
            .putExtra(BundleUnloadingScannerFragment.BUNDLE_UNLOADING_KEY, true)
            .putExtra(LoadingScanActivity.BUNDLE_UPDATE_ALL_ADDRESSES, true)
            .putExtra(BundleUnloadingScannerFragment.ADDRESS_KEY, stops.first())
            .putExtra(LoadingScanActivity.KEY_ARGS_ADDRESS_STATUS, AddressStatus.COMPLETED)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "0 of 2 scanned"))
        for (code in listOf("PKG-1", "PKG-2")) typeCode(scan, code)
        Screen.click(scan, "Unload")
        assertTrue(Screen.texts(scan).containsAll(listOf("Mandatory", "Gate code", "Door code")))

        // Only the gate code is given: the door code, of the same kind, is still to do.
        Screen.click(scan, "Gate code")
        runStarted(scan) {
            it.findViewById<EditText>(R.id.deliverySignatureNameInputEditText)!!.setText("4711")
            it.findViewById<View>(R.id.completeButton)!!.performClick()
        }
        Screen.click(scan, "Done")
        assertEquals(scan.getString(R.string.mandatory), ShadowToast.getTextOfLatestToast())
        assertFalse(Screen.texts(scan).contains("Unloaded"))

        Screen.click(scan, "Door code")
        runStarted(scan) {
            it.findViewById<EditText>(R.id.deliverySignatureNameInputEditText)!!.setText("0815")
            it.findViewById<View>(R.id.completeButton)!!.performClick()
        }
        Screen.click(scan, "Done")
        assertTrue(Screen.texts(scan).contains("Unloaded"))
    }
}
