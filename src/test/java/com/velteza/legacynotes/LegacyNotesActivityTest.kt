package com.velteza.legacynotes

import android.app.Activity
import android.view.View
import androidx.compose.ui.node.RootForTest
import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.di.LegacyNotesApiEntryPoint
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.testing.Screen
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

/** Stop notes (job 23): the notes screen a stop opens lists, adds and previews its notes, and syncs them. */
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

    /** The stop's note contents on the server stand-in. */
    private fun serverNotes(routeId: String): List<String> {
        val body = """{"route_id":"$routeId"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:${standIn.server.port()}/modules/api/v5.0/notes/filter")
            .header("Authorization", "Bearer " + AuthToken.credentialForRequest()).post(body).build()
        return OkHttpClient().newCall(request).execute().use { answer ->
            JsonParser.parseString(answer.body!!.string()).asJsonObject.getAsJsonArray("data").map { it.asJsonObject["contents"].asString }
        }
    }

    @Test
    fun aTextNoteAddedAtAStopShowsInItsListAndReachesTheServer() {
        val stop = currentRouteStop()
        // As OpenAddressNotesUiAction opens it.
        val intent = EntryPointAccessors.fromApplication(app, LegacyNotesApiEntryPoint::class.java).legacyNotesApi()
            .legacyNoteActivityIntent(context = app, destinationId = stop.addressID)
        val notes = start(intent)
        assertTrue(shows(notes, "No notes yet title"))

        Screen.click(notes, "Add note")
        assertTrue(shows(notes, "Note text hint"))
        Screen.type(notes, "Note text hint", "Left at the back door")
        // The harmless mistake: a note without its type is not saved.
        Screen.click(notes, "Done")
        assertTrue(Screen.texts(notes).contains("Type required*"))
        Screen.click(notes, "Select type")
        Screen.click(notes, "note-insert")
        Screen.click(notes, "Done")
        assertTrue(shows(notes, "Left at the back door"))

        val routeId = DataProvider.getInstance().currentRoute.routeId
        var sent = serverNotes(routeId)
        for (wait in 1..40) if (sent.isEmpty()) { Screen.settle(250); sent = serverNotes(routeId) }
        assertEquals(listOf(":Left at the back door"), sent)

        Screen.click(notes, "Left at the back door")
        assertTrue(Screen.texts(notes).containsAll(listOf("Note section", "note-insert", "Left at the back door")))
    }
}
