/*
 * Checks the route-level Zebra scanner activity in two ways. A scan broadcast must be read by its
 * data string and not by its label type. Recreating the screen opened from the manual-add
 * notification must start no main screen. The second test sets an empty current route on the
 * process-wide DataProvider and puts the earlier route back before it asserts.
 */
package com.velteza.alvevik.ui.activities

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.barcode.RouteBarcodeScannerManager
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Route-level Zebra scanner: a DataWedge scan broadcast is checked against the route by its barcode. */
@RunWith(RobolectricTestRunner::class)
class RouteLevelZebraBarcodeScannerActivityTest {

    @After
    fun releaseProcessWideSingletons() {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun aScanBroadcastIsCheckedByItsBarcodeNotItsLabelType() {
        val activity = Robolectric.buildActivity(RouteLevelZebraBarcodeScannerActivity::class.java).setup().get()

        // The two extras carry different values, so the check shows which one the activity takes
        // as the barcode.
        activity.sendBroadcast(Intent("VELTEZA_BARCODE_SCANNED_ACTION")
            .putExtra("com.symbol.datawedge.data_string", "PARCEL-1234")
            .putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-CODE128"))
        // Idling the main looper lets the receiver handle the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("PARCEL-1234", RouteBarcodeScannerManager.getLastScannedBarcode().text)
    }

    @Test
    fun turningTheScreenOpenedFromTheManualAddNotificationOpensNoMainScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The notification's popup offers "Add barcode" by the current route's stops.
        val before = DataProvider.getInstance().currentRoute
        DataProvider.getInstance().setCurrentRoute(Route())
        val screen = Robolectric.buildActivity(RouteLevelZebraBarcodeScannerActivity::class.java,
            Intent(app, RouteLevelZebraBarcodeScannerActivity::class.java)
                .putExtra(RouteLevelZebraBarcodeScannerActivity.INTENT_KEY_IS_OPENED_FROM_NOTIFICATION, true)).setup()

        // recreate destroys the activity and builds it again with the same intent, as a
        // configuration change does.
        screen.recreate()

        // The queue is drained in order until it returns null, and the class name of each started
        // intent is kept.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        // The route is restored before the assertion, so a failure does not leave the empty route
        // for other tests.
        DataProvider.getInstance().setCurrentRoute(before)
        assertFalse(started.toString(), MainTabActivity::class.java.name in started)
    }
}
