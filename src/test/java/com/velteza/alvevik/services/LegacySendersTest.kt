package com.velteza.alvevik.services

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.services.customdata.SendCustomDataService
import com.velteza.alvevik.services.notes.SendNoteServiceDeferred
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.testing.SignedInStandIn
import com.velteza.alvevik.ui.activities.CustomDataEditActivity
import com.velteza.alvevik.ui.activities.NoteAddActivity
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

/**
 * The legacy senders: what a screen stores while the device is offline is sent by the job
 * JobManager schedules for it, once the system runs that job.
 */
@RunWith(RobolectricTestRunner::class)
class LegacySendersTest {

    private val app = ApplicationProvider.getApplicationContext<RouteForMeApplication>()
    private val standIn = SignedInStandIn(app)
    private val url = "http://127.0.0.1:${standIn.server.port()}/"

    @After
    fun closeAll() {
        standIn.close()
        BackgroundJobs.reset(app)
    }

    private fun server(method: String, path: String, body: String? = null): String =
        OkHttpClientProvider.get().newCall(
            Request.Builder().url(url + path).header("Authorization", "Bearer ${AuthToken.legacyApiKey()}")
                .method(method, body?.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { it.body!!.string() }

    /** The current route's last stop, opened from a route planned on the server; [customFields] given to the stop there. */
    private fun currentStop(customFields: String = "{}"): Long {
        BackgroundJobs.connected(app, true)
        val routeId = standIn.addRoute("Monday", LocalDate.now())
        val stopId = JsonParser.parseString(server("GET", "api.v4/route.php?route_id=$routeId")).asJsonObject
            .getAsJsonArray("addresses").last().asJsonObject["route_destination_id"].asLong
        server("PUT", "api.v4/route.php?route_id=$routeId&route_destination_id=$stopId", """{"custom_fields":$customFields}""")
        BackgroundJobs.openAsCurrentRoute(app, routeId)
        return stopId
    }

    private fun serverStop(stopId: Long) =
        JsonParser.parseString(server("GET", "api.v4/route.php?route_id=${DBAdapter.getInstance(app).currentRoute.routeId}"))
            .asJsonObject.getAsJsonArray("addresses").map { it.asJsonObject }.first { it["route_destination_id"].asLong == stopId }

    @Test
    fun noteWrittenOfflineReachesTheServerThroughTheNotesJob() {
        // The notes job drops a call within 7 s of the last one, process-wide: this run starts afresh.
        JobManager.NOTE_SEND_SERVICE_TIMESTAMP = null
        val stopId = currentStop()
        BackgroundJobs.connected(app, false)
        val screen = Robolectric.buildActivity(NoteAddActivity::class.java,
            Intent(app, NoteAddActivity::class.java).putExtra("addressId", stopId)).setup().get()
        screen.findViewById<EditText>(R.id.note_add_text)!!.setText("Left at the back door")
        screen.findViewById<View>(R.id.note_add_save_button)!!.performClick()
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingNotes == 1 })
        // The failed send schedules the notes job when its answer (no connection) comes back.
        assertTrue(BackgroundJobs.settleUntil { app.jobScheduler.allPendingJobs.any { it.service.className == SendNoteServiceDeferred::class.java.name } })

        BackgroundJobs.connected(app, true)
        BackgroundJobs.runPendingJob(app, SendNoteServiceDeferred::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingNotes == 0 })
        assertEquals(listOf("Left at the back door"), serverStop(stopId).getAsJsonArray("notes").map { it.asJsonObject["contents"].asString })
    }

    @Test
    fun customDataEditedOfflineReachesTheServerThroughTheCustomDataJob() {
        val stopId = currentStop("""{"Gate code":""}""")
        BackgroundJobs.connected(app, false)
        val screen = Robolectric.buildActivity(CustomDataEditActivity::class.java,
            Intent(app, CustomDataEditActivity::class.java).putExtra("addressId", stopId)).setup().get()
        val fields = screen.findViewById<ViewGroup>(R.id.destination_custom_data_linear_layout)!!
        assertTrue(BackgroundJobs.settleUntil { fields.findViewWithTag<EditText>("gate code") != null })
        fields.findViewWithTag<EditText>("gate code").setText("4321")
        screen.findViewById<View>(R.id.done_button)!!.performClick()
        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingCustomData == 1 })
        assertTrue(DBAdapter.getInstance(app).firstTemporaryCustomData.customDataJson.contains("4321"))

        BackgroundJobs.connected(app, true)
        BackgroundJobs.runPendingJob(app, SendCustomDataService::class.java)

        assertTrue(BackgroundJobs.settleUntil { DBAdapter.getInstance(app).numberOfPendingCustomData == 0 })
        assertEquals("4321", JsonParser.parseString(serverStop(stopId)["custom_fields_str_json"].asString).asJsonObject["Gate code"].asString)
    }
}
