package com.velteza.alvevik.ui.activities

import android.content.Intent
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.velteza.alvevik.barcode.RouteBarcodeScannerManager
import org.junit.After
import org.junit.Assert.assertEquals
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

        activity.sendBroadcast(Intent("VELTEZA_BARCODE_SCANNED_ACTION")
            .putExtra("com.symbol.datawedge.data_string", "PARCEL-1234")
            .putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-CODE128"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("PARCEL-1234", RouteBarcodeScannerManager.getLastScannedBarcode().text)
    }
}
