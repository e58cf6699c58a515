package com.velteza.alvevik.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.location.LocationManager
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.FragmentActivity
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.test.platform.app.InstrumentationRegistry
import com.velteza.alvevik.R
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The barcode scans: parcel codes typed by hand load the van, unload a parcel at its stop, and pick one up. */
@RunWith(RobolectricTestRunner::class)
class ScannerFragmentTest : CompletionStandIn() {

    init {
        // A finger drives the phone: its screens open in touch mode, with no field focused before a tap.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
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

    @Test
    fun theWrongItemScreenKeepsItsParcelWhenThePhoneIsTurned() {
        val stop = parcelRoute("PKG-1", "PKG-2").addresses[1]
        stop.setOrderNumber("1")
        val scan = start(Intent(app, LoadingScanActivity::class.java)
            .putExtra(ScannerFragment.IS_UNLOADING_KEY, true).putExtra(ScannerFragment.ADDRESS_KEY, stop)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "1 Elm St"))
        typeCode(scan, "PKG-2")
        assertTrue(Screen.texts(scan).containsAll(listOf("Wrong item", "Return to van")))

        scan.recreate()
        Screen.settle(1000)
        val turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        assertTrue(Screen.texts(turned).toString(), Screen.texts(turned).containsAll(listOf("Wrong item", "Return to van", "PKG-2")))
    }

    @Test
    fun aParcelCodeTypedByHandIsLoadedIntoTheVan() {
        val route = parcelRoute("PKG-1", "PKG-2")
        // As loading more into the current route (LoadMoreIntoCurrentRouteUiAction) opens it.
        val scan = start(Intent(app, LoadingScanActivity::class.java).putExtra(ScannerFragment.IS_UNLOADING_KEY, false)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "0 of 2 scanned"))

        // The harmless mistake: a code of no parcel of the route is not found.
        typeCode(scan, "PKG-9")
        assertTrue(Screen.texts(scan).contains("Not found"))
        scan.onBackPressed()
        // A touch on the input beside its field puts the field out of focus.
        tapCodeField(scan, scan.findViewById(R.id.barcode_input_view)!!)
        val input = scan.supportFragmentManager.fragments.last { it is ManualBarcodeInputFragment }.requireView()
        val beside = Rect().also { input.getGlobalVisibleRect(it) }
        Screen.touch(input, List(2) { Offset(beside.exactCenterX(), beside.bottom - 1f) })
        assertFalse(input.findViewById<View>(R.id.barcodeInputOutputEditText)!!.hasFocus())
        scan.onBackPressed()

        typeCode(scan, "PKG-1")
        assertTrue(Screen.texts(scan).containsAll(listOf("1 Elm St", "1 of 2 scanned")))
        var loaded = serverStop(route.addresses[1]).getAsJsonObject("custom_fields")
        for (wait in 1..40) if (!loaded.has("loaded_without_scan_on_date")) {
            Screen.settle(250); loaded = serverStop(route.addresses[1]).getAsJsonObject("custom_fields")
        }
        assertTrue(loaded.has("loaded_without_scan_on_date"))
        assertTrue(!serverStop(route.addresses[2]).getAsJsonObject("custom_fields").has("loaded_without_scan_on_date"))
    }

    @Test
    fun aCodeTypedByHandAtAPickupIsPickedUpAtItsStop() {
        val stop = parcelRoute("PKG-1", "PKG-2").addresses[1]
        // As a delivery task's pickup scan (LoadingScanLauncherImpl.openPickupScan) opens it.
        val scan = start(Intent(app, LoadingScanActivity::class.java).putExtra(ScannerFragment.IS_PICKUP, true)
            .putExtra("SCAN_TYPE", "pickup").putExtra("ACTION_TITLE", "Pick up").putExtra("ACTION_UUID", "P1")
            .putExtra("ALLOW_SCANNING_MULTIPLE_CODES", true).putExtra("WORKFLOW_GUID", "G1")
            .putExtra(ScannerFragment.ADDRESS_KEY, stop)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "1 Elm St"))

        typeCode(scan, "RET-1")
        typeCode(scan, "RET-2")
        var picked = store.scannedCodes("picked_up")
        for (wait in 1..40) if (picked.size < 2) { Screen.settle(250); picked = store.scannedCodes("picked_up") }
        assertEquals(listOf("RET-1", "RET-2"), picked)
        // The harmless mistake: a code picked up once is not sent again.
        typeCode(scan, "RET-1")
        Screen.settle(1000)
        assertEquals(listOf("RET-1", "RET-2"), store.scannedCodes("picked_up"))
    }

    @Test
    fun aCodeTypedAtAPickupWithNoLocationFixIsNotSavedAndIsPickedUpWhenTypedAgainWithAFix() {
        val stop = parcelRoute("PKG-1", "PKG-2").addresses[1]
        // The device is online but has lost its fix: no provider knows where it is.
        shadowOf(app.getSystemService(LocationManager::class.java)!!).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        val scan = start(Intent(app, LoadingScanActivity::class.java).putExtra(ScannerFragment.IS_PICKUP, true)
            .putExtra("SCAN_TYPE", "pickup").putExtra("ACTION_TITLE", "Pick up").putExtra("ACTION_UUID", "P1")
            .putExtra("ALLOW_SCANNING_MULTIPLE_CODES", true).putExtra("WORKFLOW_GUID", "G1")
            .putExtra(ScannerFragment.ADDRESS_KEY, stop)) as FragmentActivity
        assertTrue(Screen.waitFor(scan, "1 Elm St"))

        typeCode(scan, "RET-1")
        assertEquals("Location unavailable, barcode not saved", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(emptyList<String>(), store.scannedCodes("picked_up"))

        // With a fix again, the same code is not refused as already scanned: it is picked up.
        BackgroundJobs.gpsFix(app, 40.73, -73.99)
        typeCode(scan, "RET-1")
        var picked = store.scannedCodes("picked_up")
        for (wait in 1..40) if (picked.isEmpty()) { Screen.settle(250); picked = store.scannedCodes("picked_up") }
        assertEquals(listOf("RET-1"), picked)
    }
}
