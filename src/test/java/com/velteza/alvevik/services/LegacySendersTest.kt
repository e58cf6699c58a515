/*
 * Runs each legacy sender end to end on Robolectric. A screen, or the test itself, stores data in
 * the local database while connectivity is reported off. Connectivity then comes back, the job
 * JobManager scheduled is taken from the scheduler's pending jobs and started through
 * BackgroundJobs.runPendingJob, and the test waits for the pending count to reach zero before
 * reading the server's copy over HTTP. Where a sender goes through an alarm, the test first hands
 * that alarm to AlarmReceiver. Every test gets its own SignedInStandIn, and closeAll undoes the
 * process-wide state a test leaves behind.
 */
package com.velteza.alvevik.services

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.core.utils.SecurePreferenceValue
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.Note
import com.velteza.alvevik.data.PickupBarcodeItem
import com.velteza.alvevik.services.activityfeed.SendCustomActivityService
import com.velteza.alvevik.services.barcodescanner.PendingInboundScanService
import com.velteza.alvevik.services.barcodescanner.PendingPickupBarcodeService
import com.velteza.alvevik.services.current_location.ForegroundLocationService
import com.velteza.alvevik.services.customdata.SendCustomDataService
import com.velteza.alvevik.services.markaddress.MarkAddressAsVisitedDepartedService
import com.velteza.alvevik.services.sorting.AddUpdateOrderService
import com.velteza.alvevik.services.sorting.OrderTerritoryDataService
import com.velteza.alvevik.services.routestatus.UpdateRouteStatusService
import com.velteza.alvevik.services.notes.SendNoteServiceDeferred
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.CustomDataEditActivity
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.MainTabActivity
import com.velteza.alvevik.ui.activities.NoteAddActivity
import com.velteza.alvevik.ui.activities.PackageSorterActivity
import com.velteza.alvevik.ui.activities.PendingDataActivity
import com.velteza.alvevik.ui.fragments.ActivityStreamFragment
import com.velteza.alvevik.ui.fragments.ScannerFragment
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.views.barcode.BarcodeInputOutputView
import com.velteza.standin.keystore.AndroidKeyStoreProvider
import java.io.File
import java.io.FileOutputStream
import java.security.Security
import java.time.LocalDate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The legacy senders: what a screen stores while the device is offline is sent by the job
 * JobManager schedules for it, once the system runs that job.
 */
@RunWith(RobolectricTestRunner::class)
class LegacySendersTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    /**
     * JUnit builds a new instance for each test, so each test gets its own signed-in account and
     * server, and closeAll closes them.
     */
    private val standIn = SignedInStandIn(app)
    /**
     * Base address of that server on the local host; the paths given to server() are appended to
     * it, which is why it ends with a slash.
     */
    private val url = "http://127.0.0.1:${standIn.server.port()}/"

    @After
    fun closeAll() {
        standIn.close()
        BackgroundJobs.reset(app)
        // Empties the VLLocationManager singleton that locationFix created, so a later test does
        // not get a manager built on this test's application.
        locationManager(null)
        // The plan a test granted is kept in the account settings, which outlive the test.
        Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", 0)
        // The job services a test ran stay registered for their answers with the process-wide broadcast manager.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Sets the private static instance field of VLLocationManager by reflection; passing null
     * empties it.
     */
    private fun locationManager(manager: VLLocationManager?) =
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, manager)

    /** The host's part: location permission and a GPS fix, as a device gives them. */
    private fun locationFix() {
        // The permissions and the fix come before the manager is created, and the old manager is
        // dropped first, so the new one is built with both already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // These coordinates come back later: the orders test expects unloaded_lat "40.73", and the
        // location tests wait for "lat":40.73 among the server's positions.
        BackgroundJobs.gpsFix(app, 40.73, -73.99)
        locationManager(null)
        VLLocationManager.createInstance(app)
    }

    /**
     * Talks to the server directly with the app's OkHttp client and the legacy API key as a bearer
     * token, without going through the app's senders. A null body sends no body, which OkHttp
     * accepts for GET but rejects for PUT and POST, so those calls always pass one. The whole
     * response body is read and the response is closed by use.
     */
    private fun server(method: String, path: String, body: String? = null): String =
        OkHttpClientProvider.get().newCall(
            Request.Builder().url(url + path).header("Authorization", "Bearer ${AuthToken.legacyApiKey()}")
                .method(method, body?.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { it.body!!.string() }

    /** The current route's last stop, opened from a route planned on the server; [customFields] given to the stop there. */
    private fun currentStop(customFields: String = "{}"): Long {
        // Must be online here because openAsCurrentRoute below loads the route from the server.
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        // The stop is the last address of the planned route; last() throws if the route has none.
        val stopId = JsonParser.parseString(server("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject
            .getAsJsonArray("addresses").last().asJsonObject["route_destination_id"].asLong
        // Writes customFields onto that stop on the server before the app opens the route, so the
        // copy the app loads already carries them. The default "{}" sends an empty object.
        server("PUT", "api.v4/route.php?route_id=$routeId&route_destination_id=$stopId", """{"custom_fields":$customFields}""")
        BackgroundJobs.openAsCurrentRoute(app, routeId)
        return stopId
    }

    /**
     * Takes the route id from the local database's current route, so it only works after
     * openAsCurrentRoute has saved one; first throws if no address has stopId.
     */
    private fun serverStop(stopId: Long) =
        JsonParser.parseString(server("GET", "api.v4/route.php?route_id=${DBAdapter.getInstance(app).currentRoute.routeId}"))
            .asJsonObject.getAsJsonArray("addresses").map { it.asJsonObject }.first { it["route_destination_id"].asLong == stopId }

    @Test
    fun noteWrittenOfflineReachesTheServerThroughTheNotesJob() {
        // The notes job drops a call within 7 s of the last one, process-wide: this run starts afresh.
        JobManager.NOTE_SEND_SERVICE_TIMESTAMP = null
        val stopId = currentStop()
        // Offline from here, so the save below can't reach the server and the note stays in the
        // database as pending.
        BackgroundJobs.connected(app, false)
        val screen = Robolectric.buildActivity(NoteAddActivity::class.java,
            Intent(app, NoteAddActivity::class.java).putExtra("addressId", stopId)).setup().get()
        screen.findViewById<EditText>(R.id.note_add_text)!!.setText("Left at the back door")
        screen.findViewById<View>(R.id.note_add_save_button)!!.performClick()
        // settleUntil gives up after 10 s of 250 ms settles and returns false, so a note that
        // never gets stored fails the assertion instead of hanging the test.
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingNotes == 1 })
        // The failed send schedules the notes job when its answer (no connection) comes back.
        assertTrue(BackgroundJobs.settleUntil { app.jobScheduler.allPendingJobs.any { it.service.className == SendNoteServiceDeferred::class.java.name } })

        // Connectivity has to be back before the job starts, or its send would fail the same way.
        BackgroundJobs.connected(app, true)
        // runPendingJob removes the job from the scheduler and calls onStartJob on a freshly built
        // service with the job's own id and extras.
        BackgroundJobs.runPendingJob(app, SendNoteServiceDeferred::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingNotes == 0 })
        // Exactly one note with this text on the server shows the job sent it once.
        assertEquals(listOf("Left at the back door"), serverStop(stopId).getAsJsonArray("notes").map { it.asJsonObject["contents"].asString })
    }

    /**
     * On a marketplace plan, with storage access, the notes job deletes each note's photo once that
     * note is sent: a note the server fails once keeps its photo for the job's next run.
     */
    @Test
    fun photosOfNotesStoredOfflineAllReachTheServerThroughTheNotesJob() {
        JobManager.NOTE_SEND_SERVICE_TIMESTAMP = null
        // The account type id is written straight into the account settings; closeAll puts it back
        // to 0.
        Settings(app, "settingsUserAccount").putInt("keyUserAccountTypeId", 135)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val stopId = currentStop()
        for (text in listOf("Front door", "Back door")) {
            // One photo per note goes into the app's external DCIM folder under the note's text as
            // its name.
            val photo = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "$text.jpg")
            // Writes a real 40 by 30 JPEG, so the file each note points to can be read and
            // uploaded.
            FileOutputStream(photo).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The notes go straight into the database, not through NoteAddActivity, so no screen
            // tries a first send and the job is their only sender.
            DBAdapter.getInstance(app).addNote(Note().apply {
                routeId = DBAdapter.getInstance(app).currentRoute.routeId; addressId = stopId; setContent(text); activityType = "other"
                deviceLocalTime = Formatters.getFormattedCurrentTime(); id = -1L; fileUrl = photo.absolutePath
            })
        }
        // The server fails note_add.php once, so after the first run one of the two notes is still
        // pending and keeps its photo.
        standIn.server.store().failOnce("/api.v4/note_add.php", 1)
        // No screen scheduled the job here, so the test schedules it itself, with no delay.
        JobManager.startSendNotesJobService(0L)
        BackgroundJobs.runPendingJob(app, SendNoteServiceDeferred::class.java)
        // The job runs again when its retry alarm goes off; the job's 7 s guard would drop that start here.
        JobManager.NOTE_SEND_SERVICE_TIMESTAMP = null
        // Hands alarm 4 to AlarmReceiver; the job must then be pending again, since the next line
        // waits for it and the first run removed it from the scheduler.
        BackgroundJobs.fireAlarm(app, 4)
        BackgroundJobs.runPendingJob(app, SendNoteServiceDeferred::class.java)

        // Not asserted: the map below is the check, and on failure it shows which note has no
        // upload_url.
        BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingNotes == 0 }
        // Both notes must have a non-empty upload_url, including the one the server failed on the
        // first run.
        assertEquals(mapOf("Front door" to true, "Back door" to true), serverStop(stopId).getAsJsonArray("notes")
            .associate { it.asJsonObject["contents"].asString to it.asJsonObject["upload_url"].asString.isNotEmpty() })
    }

    @Test
    fun customDataEditedOfflineReachesTheServerThroughTheCustomDataJob() {
        // The stop starts with an empty Gate code field, so the edit screen has an input for it.
        val stopId = currentStop("""{"Gate code":""}""")
        BackgroundJobs.connected(app, false)
        val screen = Robolectric.buildActivity(CustomDataEditActivity::class.java,
            Intent(app, CustomDataEditActivity::class.java).putExtra("addressId", stopId)).setup().get()
        val fields = screen.findViewById<ViewGroup>(R.id.destination_custom_data_linear_layout)!!
        // The inputs are built after the screen starts, so the test waits for them; each input is
        // tagged with the field's name in lower case, so "Gate code" is found as "gate code".
        assertTrue(BackgroundJobs.settleUntil { fields.findViewWithTag<EditText>("gate code") != null })
        fields.findViewWithTag<EditText>("gate code").setText("4321")
        screen.findViewById<View>(R.id.done_button)!!.performClick()
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingCustomData == 1 })
        // The stored row already holds the typed value before any send.
        assertTrue(DBAdapter.getInstance(app).firstTemporaryCustomData.customDataJson.contains("4321"))

        BackgroundJobs.connected(app, true)
        BackgroundJobs.runPendingJob(app, SendCustomDataService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingCustomData == 0 })
        // The server keeps the custom fields as a JSON string in custom_fields_str_json, so the
        // string is parsed once more to read Gate code.
        assertEquals("4321", JsonParser.parseString(serverStop(stopId)["custom_fields_str_json"].asString).asJsonObject["Gate code"].asString)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun activityReportedOfflineReachesTheServerThroughTheActivitiesJob() {
        // Online while the route is planned and loaded, since both talk to the server.
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        BackgroundJobs.openAsCurrentRoute(app, routeId)
        // The stream's list is static: items another screen left in this process would show here.
        ActivityStreamFragment::class.java.getDeclaredField("activityStreamList").apply { isAccessible = true }.set(null, ArrayList<Any>())
        // selectItem(5) switches the main screen to the page holding the activity input used
        // below; each switch is given a second to load.
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(1000)
        controller.get().selectItem(5)
        Screen.settle(1000)
        // Offline only now, after the page has loaded, so just the two posts below are kept as
        // pending.
        BackgroundJobs.connected(app, false)
        for (message in listOf("Loading dock closed", "Gate code changed")) {
            controller.get().findViewById<EditText>(R.id.customActivityEditText)!!.setText(message)
            controller.get().findViewById<View>(R.id.addCustomActivityImageView)!!.performClick()
            // Lets each post be stored before the next message replaces the field's text.
            Screen.settle(300)
        }
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingActivities == 2 })

        BackgroundJobs.connected(app, true)
        // Hands alarm 3 to AlarmReceiver before the job is started.
        BackgroundJobs.fireAlarm(app, 3)
        BackgroundJobs.runPendingJob(app, SendCustomActivityService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingActivities == 0 })
        val sent = JsonParser.parseString(server("GET", "api.v4/activity_stream.php?route_id=$routeId")).asJsonObject
            .getAsJsonArray("results").map { it.asJsonObject["activity_message"].asString }
        // Compared as sets, so the order the server lists the results in does not matter.
        assertEquals(setOf("Loading dock closed", "Gate code changed"), sent.toSet())
        // Closes the main screen and the windows it left open, so they don't sit over the next
        // test's screens.
        BackgroundJobs.close(controller)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun codesTypedOnTheInboundScannerOfflineReachTheServerThroughTheInboundScanJob() {
        // The scanner screen needs the camera permission to open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        BackgroundJobs.connected(app, false)
        // The extra puts the sorter screen in inbound scan mode.
        val scanner = Robolectric.buildActivity(PackageSorterActivity::class.java, Intent(app, PackageSorterActivity::class.java)
            .putExtra(PackageSorterActivity.INTENT_KEY_INBOUND_SCAN_MODE, true)).setup()
        Screen.settle(500)
        for (code in listOf("PKG-0001", "PKG-0002")) {
            // Tapping the scan field brings up manual entry; the code is then typed there and
            // searched.
            scanner.get().findViewById<BarcodeInputOutputView>(R.id.scannerBarcodeInputOutputView)!!.editText.performClick()
            Screen.settle(300)
            scanner.get().findViewById<BarcodeInputOutputView>(R.id.manualBarcodeInputView)!!.editText.setText(code)
            scanner.get().findViewById<View>(R.id.buttonSearch)!!.performClick()
            Screen.settle(300)
        }
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingInboundScans == 2 })

        // In inbound mode the scanner's pending-data button opens the pending data screen over it.
        scanner.get().findViewById<View>(R.id.scanFinishedPendingDataImageView)!!.performClick()
        // Paused and stopped as the system does when another screen covers it.
        scanner.pause().stop()
        // Builds the pending data screen from the intent the button started.
        val pending = Robolectric.buildActivity(PendingDataActivity::class.java, shadowOf(scanner.get()).nextStartedActivity).setup()
        BackgroundJobs.connected(app, true)
        pending.get().findViewById<View>(R.id.pending_data_activity_synchronize_button)!!.performClick()
        // Hands alarm 8 to AlarmReceiver before the job is started.
        BackgroundJobs.fireAlarm(app, 8)
        BackgroundJobs.runPendingJob(app, PendingInboundScanService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingInboundScans == 0 })
        // Compared as a list, so the codes must reach the server in the order they were typed.
        assertEquals(listOf("PKG-0001", "PKG-0002"), standIn.server.store().scannedCodes("inbound"))
        BackgroundJobs.close(pending)
        // close pauses the screen first, so the covered scanner is restarted and resumed before it
        // is closed.
        BackgroundJobs.close(scanner.restart().resume())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun routeStartedOfflineOnTheStopsScreenReachesTheServerThroughTheRouteStatusJob() {
        // The stops screen is given location permission and a GPS fix before it opens.
        locationFix()
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        BackgroundJobs.openAsCurrentRoute(app, routeId)
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(2000)
        // selectItem(7) switches the main screen to the page with the stops and the Start route
        // button.
        main.get().selectItem(7)
        Screen.settle(3000)
        // Only starting the route happens offline, so it is the one thing left pending.
        BackgroundJobs.connected(app, false)
        Screen.click(main.get(), "Start route")
        // Confirms the dialog that Start route opens.
        Screen.click(main.get(), "Accept")
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingRouteStatusData == 1 })

        BackgroundJobs.connected(app, true)
        BackgroundJobs.runPendingJob(app, UpdateRouteStatusService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingRouteStatusData == 0 })
        // With ?. a missing route_status gives null, so the assertion fails instead of the test
        // throwing.
        assertEquals("started", JsonParser.parseString(server("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject["route_status"]?.asString)
        BackgroundJobs.close(main)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun stopMarkedVisitedOfflineOnTheStopsScreenReachesTheServerThroughTheVisitedDepartedJob() {
        locationFix()
        // Marking a stop visited is a paid plan's feature.
        standIn.server.store().grantSubscription(
            "driver@example.com", "ANDROID_MONTHLY", 145, "Mobile Monthly", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        // The last stop is the one whose row, showing the text Stop, gets marked below.
        val stopId = BackgroundJobs.openAsCurrentRoute(app, routeId).addresses.last().addressID
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(2000)
        main.get().selectItem(7)
        Screen.settle(3000)
        // The route is started while still online, so only the visited mark below is left pending.
        Screen.click(main.get(), "Start route")
        Screen.click(main.get(), "Accept")
        Screen.settle(2000)

        BackgroundJobs.connected(app, false)
        val rows = main.get().findViewById<RecyclerView>(R.id.stopScreenBottomList)!!
        // Looks only among the rows the list has bound, and first throws if the Stop row isn't
        // among them.
        val stopRow = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { row -> Screen.views(row).any { it.id == R.id.addressTextView && (it as TextView).text.toString() == "Stop" } }
        // Takes the checkbox that is shown, since the row may also hold a hidden view with the
        // same id.
        Screen.views(stopRow).first { it.id == R.id.visitedCheckBox && it.isShown }.performClick()
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingVisitedDepartedData == 1 })
        // The mark's alarm goes off at once, while the device is still offline.
        BackgroundJobs.fireAlarm(app, 1)

        BackgroundJobs.connected(app, true)
        BackgroundJobs.runPendingJob(app, MarkAddressAsVisitedDepartedService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingVisitedDepartedData == 0 })
        assertTrue(serverStop(stopId)["is_visited"].asBoolean)
        BackgroundJobs.close(main)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun pickupCodesTypedOfflineOnThePickupScannerReachTheServerThroughThePickupScanJob() {
        locationFix()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        BackgroundJobs.connected(app, true)
        // Opening the route needs the connection; the device goes offline just after.
        val stop = BackgroundJobs.openAsCurrentRoute(app, standIn.addRoute("Monday", LocalDate.now())).addresses.last()
        BackgroundJobs.connected(app, false)
        // The stop's pickup action opens the loading scanner in pickup mode for that stop.
        val scanner = Robolectric.buildActivity(LoadingScanActivity::class.java, Intent(app, LoadingScanActivity::class.java)
            .putExtra(ScannerFragment.IS_PICKUP, true).putExtra("SCAN_TYPE", "picked_up").putExtra(ScannerFragment.ADDRESS_KEY, stop)).setup()
        Screen.settle(1000)
        for (code in listOf("PICK-0001", "PICK-0002")) {
            scanner.get().findViewById<BarcodeInputOutputView>(R.id.barcode_input_view)!!.editText.performClick()
            Screen.settle(300)
            scanner.get().findViewById<BarcodeInputOutputView>(R.id.manualBarcodeInputView)!!.editText.setText(code)
            scanner.get().findViewById<View>(R.id.buttonSearch)!!.performClick()
            // A longer settle than in the inbound test before the next code is entered.
            Screen.settle(1500)
        }
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingPickupBarcodes == 2 })

        BackgroundJobs.connected(app, true)
        // Hands alarm 9 to AlarmReceiver before the job is started.
        BackgroundJobs.fireAlarm(app, 9)
        BackgroundJobs.runPendingJob(app, PendingPickupBarcodeService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingPickupBarcodes == 0 })
        assertEquals(listOf("PICK-0001", "PICK-0002"), standIn.server.store().scannedCodes("picked_up"))
        BackgroundJobs.close(scanner)
    }

    /** The pickup job sends its codes 30 a page, and goes on to the next page while codes are left. */
    @Test
    fun pickupCodesBeyondOnePageAllReachTheServerInOneRunOfThePickupScanJob() {
        BackgroundJobs.connected(app, true)
        val route = BackgroundJobs.openAsCurrentRoute(app, standIn.addRoute("Monday", LocalDate.now()))
        val now = System.currentTimeMillis() / 1000
        // 31 codes, one more than a page of 30, so one run must send a page of 30 and then a page
        // of 1.
        for (i in 1..31) {
            // Each code gets its own pair of timestamps, now + i.
            DBAdapter.getInstance(app).savePikcupBarcode(PickupBarcodeItem("PICK-$i", 40.73, -73.99, null,
                route.addresses.last().addressID, route.routeId, "picked_up", "", now + i, now + i))
        }
        // No screen scheduled the job here, so the test schedules it itself, with no delay.
        JobManager.startPickupBarcodeJobService(0L)
        BackgroundJobs.runPendingJob(app, PendingPickupBarcodeService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingPickupBarcodes == 0 })
        // All 31 codes must arrive, the one on the second page included.
        assertEquals(31, standIn.server.store().scannedCodes("picked_up").size)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun orderUnloadedOfflineOnTheStopsScannerReachesTheServerThroughTheOrdersJob() {
        locationFix()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        BackgroundJobs.connected(app, true)
        // Creates an order on the server whose custom data holds barcode PKG-300.
        val order = JsonParser.parseString(server("POST", "api.v4/order.php", """{"address_1":"9 Harbor Road","custom_data":{"BARCODE":"PKG-300"}}""")).asJsonObject
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        val stopId = JsonParser.parseString(server("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject
            .getAsJsonArray("addresses").last().asJsonObject["route_destination_id"].asLong
        // Ties the last stop to that order by its order_uuid and gives it the same barcode as a
        // custom field.
        server("PUT", "api.v4/route.php?route_id=$routeId&route_destination_id=$stopId",
            """{"custom_fields":{"Barcode":"PKG-300"},"order_uuid":"${order["order_uuid"].asString}"}""")
        val stop = BackgroundJobs.openAsCurrentRoute(app, routeId).addresses.last()
        BackgroundJobs.connected(app, false)
        // A stop row's scan button opens the unloading scanner for that stop.
        val scanner = Robolectric.buildActivity(LoadingScanActivity::class.java, Intent(app, LoadingScanActivity::class.java)
            .putExtra(ScannerFragment.IS_UNLOADING_KEY, true).putExtra(ScannerFragment.ADDRESS_KEY, stop)).setup()
        Screen.settle(1000)
        scanner.get().findViewById<BarcodeInputOutputView>(R.id.barcode_input_view)!!.editText.performClick()
        Screen.settle(300)
        scanner.get().findViewById<BarcodeInputOutputView>(R.id.manualBarcodeInputView)!!.editText.setText("PKG-300")
        scanner.get().findViewById<View>(R.id.buttonSearch)!!.performClick()
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingOrders == 1 })

        BackgroundJobs.connected(app, true)
        BackgroundJobs.runPendingJob(app, AddUpdateOrderService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingOrders == 0 })
        // single() fails unless the server holds exactly the one order made above.
        val sent = JsonParser.parseString(server("POST", "modules/api/v5.0/orders/list", "{}")).asJsonObject
            .getAsJsonArray("data").single().asJsonObject.getAsJsonObject("EXT_FIELD_custom_data")
        // The unloading latitude recorded is the latitude of locationFix's GPS fix.
        assertEquals("40.73", sent["unloaded_lat"].asString)
        BackgroundJobs.close(scanner)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun driversLocationOnTheStopsScreenReachesTheServerThroughTheRequestSender() {
        locationFix()
        // Location tracking is a business plan's feature; the sign-in gives the tracking period (s).
        standIn.server.store().grantSubscription(
            "driver@example.com", "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86_400,
        )
        // Written straight into the account settings, since standIn signed in when the test
        // instance was built, before this subscription was granted.
        Settings(app, "settingsUserAccount").putInt("keyUserAccountLocationTrackingPeriod", 1)
        BackgroundJobs.connected(app, true)
        BackgroundJobs.openAsCurrentRoute(app, standIn.addRoute("Monday", LocalDate.now()))
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(2000)
        main.get().selectItem(7)
        Screen.settle(2000)

        // The host starts the foreground service the stops screen asked for.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .last { it.action == ForegroundLocationService.ACTION_SEND_LOCATION_UPDATES }
        val service = Robolectric.buildService(ForegroundLocationService::class.java, start).create().startCommand(0, 1)
        try {
            val positions = { server("GET", "api.v4/member_last_positions.php") }
            // The server's answer is the assertion's message, so a failure shows what positions it
            // held.
            assertTrue(positions(), BackgroundJobs.settleUntil { positions().contains("\"lat\":40.73") })
        } finally {
            // What the service started (its timer, location updates, the request sender's kept
            // requests and their WorkManager retries) stops, as on sign-out and destroy.
            service.withIntent(Intent(app, ForegroundLocationService::class.java)
                .setAction(ForegroundLocationService.ACTION_STOP_LOCATION_UPDATES)).startCommand(0, 2).destroy()
            // result.get() waits until the cancelling of all work has been carried out.
            WorkManager.getInstance(app).cancelAllWork().result.get()
            BackgroundJobs.close(main)
        }
    }

    /** A driver of the account signs in with an email that has a plus in it; the business plan tracks location. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun driversLocationReachesTheServerUnderTheEmailTheDriverSignedInWith() {
        locationFix()
        val email = "driver+1@example.com"
        // Creates a second account on the server under an email containing a plus.
        server("POST", "api.v4/user_add.php", """{"member_email":"$email","password":"secret1"}""")
        standIn.server.store().grantSubscription(email, "Business", 26, "Business", System.currentTimeMillis() / 1000 + 30 * 86_400)
        // Signs in on the server directly; its answer gives the api_key and member_id the app is
        // set up with below.
        val signIn = JsonParser.parseString(server("POST", "modules/api/v5.0/iam/authenticate", """{"email":"$email","password":"secret1"}""")).asJsonObject
        // From here on, the app's requests are made with this account's API key.
        AuthToken.initAuthToken(signIn["api_key"].asString)
        // The device's Android Keystore, without which the app keeps no email.
        Security.addProvider(AndroidKeyStoreProvider())
        val account = Settings(app, "settingsUserAccount")
        // The member id, email and tracking period go straight into the account settings, as if
        // this account had signed in on the device.
        account.putLong("keyUserAccountMemberId", signIn["member_id"].asLong)
        account.putString("device_email", email)
        account.putInt("keyUserAccountLocationTrackingPeriod", 1)
        BackgroundJobs.connected(app, true)
        BackgroundJobs.openAsCurrentRoute(app, standIn.addRoute("Monday", LocalDate.now()))
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Screen.settle(2000)
        main.get().selectItem(7)
        Screen.settle(2000)

        val start = generateSequence { shadowOf(app).nextStartedService }
            .last { it.action == ForegroundLocationService.ACTION_SEND_LOCATION_UPDATES }
        val service = Robolectric.buildService(ForegroundLocationService::class.java, start).create().startCommand(0, 1)
        try {
            val positions = { server("GET", "api.v4/member_last_positions.php") }
            assertTrue(positions(), BackgroundJobs.settleUntil { positions().contains("\"lat\":40.73") })
        } finally {
            service.withIntent(Intent(app, ForegroundLocationService::class.java)
                .setAction(ForegroundLocationService.ACTION_STOP_LOCATION_UPDATES)).startCommand(0, 2).destroy()
            WorkManager.getInstance(app).cancelAllWork().result.get()
            BackgroundJobs.close(main)
            // Removes what this test added to the process: the stored email, the keystore provider
            // and the decrypted values and key that SecurePreferenceValue keeps in static fields.
            account.deleteKeySync("device_email")
            Security.removeProvider(AndroidKeyStoreProvider.NAME)
            SecurePreferenceValue.clearDecryptedCache()
            SecurePreferenceValue::class.java.getDeclaredField("cachedKey").apply { isAccessible = true }.set(null, null)
        }
    }
}
