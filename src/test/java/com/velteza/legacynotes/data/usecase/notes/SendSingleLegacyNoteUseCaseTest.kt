/*
 * Tests sending one stored note to the server through the shared fixture. The first test adds a
 * note, sends it, edits it through UpdateLegacyNoteUseCase and sends it again, expecting the
 * server to keep one note under the same server id with the new text. The second deletes the
 * server copy behind the local note's back, then edits and sends it, expecting the note to be
 * created again under a new server id. Each check reads the local row with getNote and the server
 * list through filterNotes.
 */
package com.velteza.legacynotes.data.usecase.notes

import android.app.Application
import androidx.room.RoomDatabase
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.provider.RetrofitProvider
import com.velteza.alvevik.core.network.utils.AuthToken
import com.velteza.alvevik.feature.auth.impl.data.api.PasswordAuthApi
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthRequest
import com.velteza.alvevik.utils.AppHosts
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.data.db.LegacyNotesDatabase
import com.velteza.legacynotes.data.db.signature.SignatureDatabase
import com.velteza.legacynotes.data.network.model.NotesFilterParams
import com.velteza.legacynotes.data.network.model.NotesFilterRequest
import com.velteza.legacynotes.di.DataModule
import com.velteza.legacynotes.di.NetworkModule
import com.velteza.standin.server.StandInServer
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import com.velteza.alvevik.core.network.di.NetworkModule as CoreNetworkModule

/** Stop notes: a note added or edited at a stop is stored locally and sent to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendSingleLegacyNoteUseCaseTest : LegacyNotesStandIn() {

    /**
     * The sender uses the fixture's API and repository, so what it sends is read back from the
     * same server and database.
     */
    private val send = SendSingleLegacyNoteUseCase(api, repository)

    /** The stop's notes on the server; a text note goes as "label:text", its label blank here. */
    private suspend fun serverNotes() = api.filterNotes(
        NotesFilterRequest(NotesFilterParams(listOf(stop.first), listOf(stop.second.toString())), 1, 50),
    ).data.map { it.noteId to it.contents }

    @Test
    fun anAddedNoteAndItsEditReachTheServer() = runBlocking {
        val dbId = addNote("Gate code 1234")
        send(dbId)
        // The server id is filled in by the send, so the row is read again instead of reusing
        // anything from before it.
        val added = repository.getNote(dbId)!!
        assertEquals(SyncStatus.SYNCED, added.syncStatus)
        // A one-element list, so the first send creates exactly one note on the server.
        assertEquals(listOf(added.serverNoteId to ":Gate code 1234"), serverNotes())

        UpdateLegacyNoteUseCase(repository)(added.copy(strNoteContents = "Gate code 4321"))
        // The same local id is sent again after the edit, so the sender has to update the existing
        // server note.
        send(dbId)
        assertEquals(SyncStatus.SYNCED, repository.getNote(dbId)!!.syncStatus)
        // The server id is unchanged and the list still has one entry, so the edit replaced the
        // note instead of adding another.
        assertEquals(listOf(added.serverNoteId to ":Gate code 4321"), serverNotes())
    }

    @Test
    fun anEditOfANoteTheServerNoLongerHasIsCreatedAgain() = runBlocking {
        val dbId = addNote("Back door")
        send(dbId)
        val added = repository.getNote(dbId)!!
        // Deleted on the server only; the local row keeps its now stale server id.
        api.deleteNote(added.serverNoteId!!)

        UpdateLegacyNoteUseCase(repository)(added.copy(strNoteContents = "Side door"))
        send(dbId)
        val again = repository.getNote(dbId)!!
        assertEquals(SyncStatus.SYNCED, again.syncStatus)
        // A new server id shows the note was created again rather than updated.
        assertNotEquals(added.serverNoteId, again.serverNoteId)
        // Only the recreated note is on the server, carrying the edited text.
        assertEquals(listOf(again.serverNoteId to ":Side door"), serverNotes())
    }
}
