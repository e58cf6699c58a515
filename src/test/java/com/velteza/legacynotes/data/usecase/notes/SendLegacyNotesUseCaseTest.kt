/*
 * Tests the bulk send of all pending notes for a stop on top of the shared fixture. The bulk use
 * case gets the single-note sender, the API and the repository, so both use the same server and
 * database. One test mixes a pending note with a synced note marked for deletion and expects
 * SUCCESS, only the pending note on the server, and only that note left locally as SYNCED. The
 * other sends a note for a stop id the server does not have and expects RETRY with the note marked
 * FAILED.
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import com.velteza.alvevik.core.network.di.NetworkModule as CoreNetworkModule

/** Note sync: the send the all-pending worker runs for each stop with unsynced notes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendLegacyNotesUseCaseTest : LegacyNotesStandIn() {

    /**
     * The same single-note sender is passed to the bulk use case, so the notes are sent through
     * this instance.
     */
    private val sendSingle = SendSingleLegacyNoteUseCase(api, repository)
    private val sendAll = SendLegacyNotesUseCase(api, repository, sendSingle)

    /** The stop's notes on the server; a text note goes as "label:text", its label blank here. */
    private suspend fun serverNotes() = api.filterNotes(
        NotesFilterRequest(NotesFilterParams(listOf(stop.first), listOf(stop.second.toString())), 1, 50),
    ).data.map { it.contents }

    @Test
    fun pendingNotesAreSentAndANoteMarkedForDeletionIsDeletedOnTheServer() = runBlocking {
        addNote("Left with neighbour")
        // The old note is sent first so that it has a server copy before it is marked for
        // deletion.
        val old = addNote("Old note")
        sendSingle(old)
        // Only the local row changes; the bulk run below must find it and remove the server copy.
        repository.updateNote(repository.getNote(old)!!.copy(syncStatus = SyncStatus.MARKED_FOR_DELETION))

        assertEquals(SendLegacyNotesUseCase.ExecutionResult.SUCCESS, sendAll(stop.first, stop.second, NoteCompletionType.UNKNOWN))
        assertEquals(listOf(":Left with neighbour"), serverNotes())
        // The note marked for deletion is no longer among the notes for sync, and the sent note is
        // now SYNCED.
        assertEquals(
            listOf("Left with neighbour" to SyncStatus.SYNCED),
            repository.getNotesForSync(stop.first, stop.second).map { it.strNoteContents to it.syncStatus },
        )
    }

    @Test
    fun aNoteForAStopTheServerDoesNotKnowFailsAndTheRunRetries() = runBlocking {
        // Adding 1000 gives an id other than the planned stop's, so the note targets a stop the
        // server's route does not contain.
        val gone = stop.second + 1000
        val dbId = addNote("Ring twice", gone)

        // The bulk run is given the unknown stop id as well, so that note is the one it tries to
        // send.
        assertEquals(SendLegacyNotesUseCase.ExecutionResult.RETRY, sendAll(stop.first, gone, NoteCompletionType.UNKNOWN))
        assertEquals(SyncStatus.FAILED, repository.getNote(dbId)!!.syncStatus)
    }
}
