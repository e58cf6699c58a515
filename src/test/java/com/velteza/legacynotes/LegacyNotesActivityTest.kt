package com.velteza.legacynotes

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.core.content.FileProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.di.LegacyNotesApiEntryPoint
import com.velteza.alvevik.R
import com.velteza.alvevik.services.BackgroundJobs
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.testing.Screen
import com.velteza.alvevik.ui.activities.NotesActivity
import com.velteza.alvevik.ui.fragments.CompletionStandIn
import com.velteza.legacynotes.data.db.LegacyNotesDatabase
import com.velteza.legacynotes.data.db.signature.SignatureDatabase
import dagger.hilt.android.EntryPointAccessors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

/** Stop notes: the notes screens a stop opens list, add and preview its notes, and sync them. */
@RunWith(RobolectricTestRunner::class)
class LegacyNotesActivityTest : CompletionStandIn() {

    /**
     * Process-wide state an earlier test leaves besides its route listeners (without which the note
     * screen has no stop and saves nothing): its local and notes databases, and the notes job's debounce.
     */
    @Before
    fun freshProcessState() {
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        listOf(LegacyNotesDatabase::class.java, SignatureDatabase::class.java).forEach { type ->
            type.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        JobManager.NOTE_SEND_SERVICE_TIMESTAMP = null
    }

    /** Settles until [text] shows, the notes list laid out on the way (Robolectric lays out lazy lists on a requested pass). */
    private fun shows(screen: Activity, text: String): Boolean {
        repeat(40) {
            Screen.roots(screen).flatMap { Screen.views(it) }.filterIsInstance<RootForTest>().forEach { (it as View).requestLayout() }
            Screen.settle(250)
            if (Screen.texts(screen).any { it.contains(text) }) return true
        }
        return false
    }

    /** The stop's note contents (or another [field] of its notes) on the server stand-in. */
    private fun serverNotes(routeId: String, field: String = "contents"): List<String> {
        val body = """{"route_id":"$routeId"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/modules/api/v5.0/notes/filter")
            .header("Authorization", "Bearer " + AuthToken.credentialForRequest()).post(body).build()
        return OkHttpClient().newCall(request).execute().use { answer ->
            JsonParser.parseString(answer.body!!.string()).asJsonObject.getAsJsonArray("data").map { it.asJsonObject[field].asString }
        }
    }

    @Test
    fun aTextNoteAddedAtAStopShowsInItsListAndReachesTheServer() {
        val stop = currentRouteStop()
        // As OpenAddressNotesUiAction opens it.
        val intent = EntryPointAccessors.fromApplication(app, LegacyNotesApiEntryPoint::class.java).legacyNotesApi()
            .legacyNoteActivityIntent(context = app, destinationId = stop.addressID)
        val notes = start(intent)
        assertTrue(shows(notes, "No notes yet"))

        Screen.click(notes, "Add note")
        assertTrue(shows(notes, "Type your note"))
        Screen.type(notes, "Type your note", "Left at the back door")
        // The harmless mistake: a note without its type is not saved.
        Screen.click(notes, "Done")
        assertTrue(Screen.texts(notes).contains("Type*"))
        Screen.click(notes, "Select type")
        Screen.click(notes, "note-insert")
        Screen.click(notes, "Done")
        assertTrue(shows(notes, "Left at the back door"))

        val routeId = DataProvider.getInstance().currentRoute.routeId
        var sent = serverNotes(routeId)
        for (wait in 1..40) if (sent.isEmpty()) { Screen.settle(250); sent = serverNotes(routeId) }
        assertEquals(listOf(":Left at the back door"), sent)

        Screen.click(notes, "Left at the back door")
        assertTrue(Screen.texts(notes).containsAll(listOf("Note", "note-insert", "Left at the back door")))
    }

    @Test
    fun aNoteAddedFromTheOldNotesListShowsThereAndReachesTheServer() {
        val stop = currentRouteStop()
        // As the stop sheet's note button opens it for a stop that has notes (NoteButtonClickHandlerImpl).
        val notes = start(Intent(app, NotesActivity::class.java).putExtra("addressId", stop.addressID))
        Screen.settle(1000)
        notes.findViewById<View>(R.id.notes_activity_add)!!.performClick()
        val add = start(shadowOf(notes).nextStartedActivity)

        // The harmless mistake: an empty note is not saved.
        add.findViewById<View>(R.id.note_add_save_button)!!.performClick()
        assertEquals(add.getString(R.string.note_missing_data_warning), ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.note_add_text)!!.setText("Ring twice")
        add.findViewById<View>(R.id.note_add_save_button)!!.performClick()
        assertTrue(BackgroundJobs.settleUntil { add.isFinishing })

        val routeId = DataProvider.getInstance().currentRoute.routeId
        var sent = serverNotes(routeId)
        for (wait in 1..40) if (sent.isEmpty()) { Screen.settle(250); sent = serverNotes(routeId) }
        assertEquals(listOf("Ring twice"), sent)
        // Back on the list, which reloads its notes as it resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(notes)
        assertTrue(Screen.waitFor(notes, "Ring twice"))
    }

    @Test
    fun theSecondOfTwoGalleryPhotosPickedForANoteReachesTheServer() {
        val stop = currentRouteStop()
        val notes = start(EntryPointAccessors.fromApplication(app, LegacyNotesApiEntryPoint::class.java).legacyNotesApi()
            .legacyNoteActivityIntent(context = app, destinationId = stop.addressID))
        assertTrue(shows(notes, "No notes yet"))
        Screen.click(notes, "Add note")
        assertTrue(shows(notes, "Type your note"))

        // The second photo, picked within the same second as the first, replaces it.
        val (first, second) = listOf("first", "second").map { File(app.cacheDir, "$it.jpg").apply { writeText(it) } }
        fun pick(photo: File) = shadowOf(notes).receiveResult(shadowOf(notes).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, "com.velteza.alvevik.provider", photo)))
        Screen.click(notes, "Gallery")
        while (Date().time % 1000 > 100) Thread.sleep(5)
        pick(first)
        Screen.click(notes, "Gallery")
        pick(second)
        Screen.settle(500)
        Screen.click(notes, "Select type")
        Screen.click(notes, "note-insert")
        Screen.click(notes, "Done")

        val routeId = DataProvider.getInstance().currentRoute.routeId
        var sent = serverNotes(routeId, "upload_url")
        for (wait in 1..40) if (sent.isEmpty()) { Screen.settle(250); sent = serverNotes(routeId, "upload_url") }
        assertEquals(listOf("second"), sent.map { url ->
            url.takeIf { it.isNotEmpty() }?.let { OkHttpClient().newCall(Request.Builder().url(it).build()).execute().use { answer -> answer.body!!.string() } }
        })
    }
}
