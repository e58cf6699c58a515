/*
 * Pulls every note the server holds for one route destination and merges them into the local
 * draft-note store, then deletes local copies the server no longer lists. The invoke method pages
 * through filterNotes, then for each server note resolves a note type, maps it to a DraftNote,
 * finds a local row to overwrite (by server id, else by content identity), attaches a downloaded
 * or kept file, and updates or inserts. A mutable in-memory copy of the local rows is kept in step
 * with each write, so later server notes match against rows already merged in this run. Local
 * notes marked for deletion are neither overwritten nor deleted here.
 */
package com.velteza.deliverytask.data.usecase.notes

import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.network.NotesApi
import com.velteza.deliverytask.data.network.model.NotesFilterParams
import com.velteza.deliverytask.data.network.model.NotesFilterRequest
import com.velteza.deliverytask.data.network.model.ServerNoteDto
import com.velteza.deliverytask.data.utils.toNoteTypeOrNull
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import logging.AppLogger
import java.io.File
import java.net.URL
import javax.inject.Inject

/**
 * Holds no state between calls; every invocation reads the repository again and rebuilds its
 * working lists.
 */
class SyncServerNotesUseCase @Inject constructor(
    private val notesApi: NotesApi,
    private val notesRepository: NotesRepository,
) {
    /** Merge server notes into [com.velteza.deliverytask.api.model.DraftNote] rows (download attachments, map [uploadType]). */
    suspend operator fun invoke(
        routeId: String,
        destinationId: Long,
        deliveryActions: List<DeliveryAction>,
        destinationUuid: String = "",
    ) {
        AppLogger.tagged("DeliveryTask").info(
            "Sync server notes started routeId=%s destinationId=%s destinationUuid=%s actions=%s",
            routeId,
            destinationId,
            destinationUuid,
            deliveryActions.size,
        )
        // Map from workflow action ids to note types/labels so server notes can be
        // converted into local drafts with the same UI semantics.
        val actionMetaByUuid = buildActionMetaByUuid(deliveryActions)
        // localNotes changes as notes are merged, while localSnapshot is frozen before any write,
        // so notes inserted during this run can never be judged stale below.
        val localNotes = notesRepository.getDraftNotesForSync(routeId, destinationId).toMutableList()
        val localSnapshot = localNotes.toList()
        // Server notes whose ids are in this set are skipped, so a pending local deletion is not
        // undone by re-downloading the note.
        val locallyDeletedServerNoteIds = localNotes
            .filter { it.syncStatus == NoteSyncStatus.MARKED_FOR_DELETION }
            .map { it.serverNoteId }
            .toSet()
        AppLogger.tagged("DeliveryTask").info(
            "Sync server notes local cache size=%s mappedActionTypes=%s",
            localNotes.size,
            actionMetaByUuid.size,
        )

        // Paging starts at page 1 and asks for 50 notes per page.
        val allServerNotes = mutableListOf<ServerNoteDto>()
        var pageNumber = 1
        val perPage = 50
        // A page shorter than perPage ends paging; a full page asks for the next one, which may
        // come back empty. For example, 120 notes give pages of 50, 50 and 20, and the loop stops
        // after page 3. At most MAX_PAGES pages, 5000 notes, are read.
        do {
            val response = apiRequest {
                notesApi.filterNotes(
                    NotesFilterRequest(
                        filters = NotesFilterParams(
                            routeIds = listOf(routeId),
                            routeDestinationIds = listOf(destinationId.toString()),
                        ),
                        page = pageNumber,
                        perPage = perPage,
                    ),
                )
            }.getOrElse { error ->
                AppLogger.tagged("DeliveryTask").error(
                    error,
                    "Sync server notes failed routeId=%s destinationId=%s page=%s",
                    routeId,
                    destinationId,
                    pageNumber,
                )
                // Any failed page aborts the whole sync with nothing written. Notes from earlier
                // pages are dropped and stale deletion never runs, so a partial fetch cannot
                // remove local notes.
                return
            }
            allServerNotes.addAll(response.data)
            if (response.data.size < perPage) break
            pageNumber++
            if (pageNumber > MAX_PAGES) {
                AppLogger.tagged("DeliveryTask").warn(
                    "Sync server notes hit page cap=%s routeId=%s destinationId=%s - stopping pagination",
                    MAX_PAGES,
                    routeId,
                    destinationId,
                )
            }
        } while (pageNumber <= MAX_PAGES)
        AppLogger.tagged("DeliveryTask").info(
            "Sync server notes fetched server notes count=%s",
            allServerNotes.size,
        )

        var insertedNotes = 0
        var updatedNotes = 0
        var skippedNoNoteId = 0
        for (serverNote in allServerNotes) {
            val noteId = serverNote.noteId
            // Notes without a server id cannot be matched or tracked for staleness, so they are
            // counted and ignored.
            if (noteId == null) {
                skippedNoNoteId += 1
                AppLogger.tagged("DeliveryTask").info("Skipping server note without noteId")
                continue
            }
            if (noteId in locallyDeletedServerNoteIds) {
                AppLogger.tagged("DeliveryTask").info(
                    "Skipping server note noteId=%s because it is marked for local deletion",
                    noteId,
                )
                continue
            }
            // A local row already linked to this server id takes priority over any content-based
            // match.
            val existingByServerId = localNotes.firstOrNull { it.serverNoteId == noteId }
            // Metadata exists only for actions that buildActionMetaByUuid could map to a note
            // type; any other action id gives null.
            val meta = actionMetaByUuid[serverNote.workflowActionId.orEmpty()]
            val contents = serverNote.contents.orEmpty()
            val uploadType = serverNote.uploadType.orEmpty()
            // Type order: action metadata, then content heuristics, then the type already stored
            // locally, then TEXT.
            val workflowNoteType = resolveNoteType(
                actionUuid = serverNote.workflowActionId.orEmpty(),
                contents = contents,
                uploadType = uploadType,
                actionMetaByUuid = actionMetaByUuid,
            ) ?: existingByServerId?.workflowNoteType
            ?: WorkflowNoteType.TEXT
            var note = serverNote.toDraftNote(
                routeIdFallback = routeId,
                destinationIdFallback = destinationId,
                workflowNoteType = workflowNoteType,
                actionMeta = meta,
            )
            // The duplicate search runs only when no row carries this server id. It looks for a
            // local draft that has no server id yet but matches by content.
            val duplicateCandidate = if (existingByServerId == null) {
                findLocalDuplicate(localNotes, note)
            } else {
                null
            }
            val matchedLocal = existingByServerId ?: duplicateCandidate
            // The file path is chosen after matching, so a matched row's existing file can be kept
            // when no download succeeds.
            val resolvedFile = resolveFilePath(
                mapped = note,
                serverNote = serverNote,
                existing = matchedLocal,
            )
            note = note.copy(file = resolvedFile)
            // Server values win unless blank, empty or UNKNOWN. toDraftNote always sets
            // noteCompletionType to UNKNOWN, so the matched row's completion type is always kept.
            // Taking dbId makes the write below an update.
            if (matchedLocal != null) {
                note = note.copy(
                    dbId = matchedLocal.dbId,
                    displayText = if (note.displayText.isBlank()) matchedLocal.displayText else note.displayText,
                    strNoteContents = if (note.strNoteContents.isBlank()) matchedLocal.strNoteContents else note.strNoteContents,
                    noteCompletionType = if (note.noteCompletionType == TaskCompletionType.UNKNOWN) matchedLocal.noteCompletionType else note.noteCompletionType,
                    customNoteAnswers = if (note.customNoteAnswers.isEmpty()) matchedLocal.customNoteAnswers else note.customNoteAnswers,
                )
            }
            // A positive dbId, which here comes only from a matched local row, means update;
            // anything else is inserted as a new row.
            if (note.dbId > 0L) {
                notesRepository.updateNote(note)
                updatedNotes += 1
                AppLogger.tagged("DeliveryTask").info(
                    "Updated local note dbId=%s serverNoteId=%s type=%s",
                    note.dbId,
                    noteId,
                    note.workflowNoteType,
                )
            } else {
                notesRepository.saveDraftNote(note)
                insertedNotes += 1
                AppLogger.tagged("DeliveryTask").info(
                    "Inserted local note serverNoteId=%s type=%s",
                    noteId,
                    note.workflowNoteType,
                )
            }
            // Keeps the in-memory list in step with the store: the old row for this server id and
            // any matched duplicate draft are replaced by the merged note, so neither is matched
            // again.
            localNotes.removeAll {
                it.serverNoteId == noteId ||
                    (duplicateCandidate != null && it.dbId == duplicateCandidate.dbId)
            }
            localNotes.add(note)
        }
        AppLogger.tagged("DeliveryTask").info(
            "Sync server notes finished updated=%s inserted=%s skippedNoId=%s finalCacheSize=%s",
            updatedNotes,
            insertedNotes,
            skippedNoNoteId,
            localNotes.size,
        )
        // Stale rows are local notes linked to a server id the server no longer returned. Rows
        // without a server id and rows pending deletion are never removed here.
        val serverNoteIds = allServerNotes.mapNotNull { it.noteId }.toSet()
        val stale = localSnapshot.filter { local ->
            local.serverNoteId != null &&
                local.serverNoteId !in serverNoteIds &&
                local.syncStatus != NoteSyncStatus.MARKED_FOR_DELETION
        }
        for (local in stale) {
            notesRepository.deleteNote(local)
            AppLogger.tagged("DeliveryTask").info(
                "Deleted stale local note no longer present on server dbId=%s serverNoteId=%s",
                local.dbId,
                local.serverNoteId,
            )
        }
    }

    /**
     * Builds action metadata by workflow action uuid so server notes can be mapped
     * into local notes consistently across different action implementations.
     */
    private fun buildActionMetaByUuid(actions: List<DeliveryAction>): Map<String, ActionMeta> =
        actions.mapNotNull { action ->
            action.toNoteTypeOrNull()?.let { noteType ->
                action.uuid to ActionMeta(
                    noteType = noteType,
                    displayName = action.displayName,
                    valueTextByCode = when (action) {
                        is DeliveryAction.FailReason -> action.reasons.associate { it.code to it.text }
                        is DeliveryAction.ReleaseCode -> action.reasons.associate { it.code to it.text }
                        else -> emptyMap()
                    },
                )
            }
        }.toMap()

    /**
     * Downloads the note's attachment into a temp subfolder and returns its absolute path, or ""
     * when there is no URL or any step throws. The extension is uploadExtension, else the text
     * after the last '.' of the URL, stripped of dots, else "bin". So note 42 with extension "jpg"
     * becomes note_42.jpg. The file name falls back to the current time in milliseconds when the
     * note has no id.
     */
    private fun downloadServerAttachment(serverNote: ServerNoteDto): String {
        val uploadUrl = serverNote.uploadUrl.orEmpty()
        if (uploadUrl.isBlank()) return ""
        return runCatching {
            val ext = serverNote.uploadExtension.orEmpty()
                .ifBlank { uploadUrl.substringAfterLast('.', "") }
                .trim('.')
                .ifBlank { "bin" }
            val id = serverNote.noteId ?: System.currentTimeMillis()
            val dir = File(System.getProperty("java.io.tmpdir"), "deliverytask_server_notes").apply {
                if (!exists()) mkdirs()
            }
            val out = File(dir, "note_${id}.$ext")
            // Data is written to a .part file first and renamed only after the copy completes, so
            // the final name never points at a half-written download.
            val part = File(dir, "note_${id}.$ext.part")
            URL(uploadUrl).openStream().use { input ->
                part.outputStream().use { output -> input.copyTo(output) }
            }
            check(part.renameTo(out)) { "Could not move downloaded attachment to ${out.absolutePath}" }
            AppLogger.tagged("DeliveryTask").info(
                "Downloaded server note attachment noteId=%s file=%s",
                serverNote.noteId,
                out.absolutePath,
            )
            out.absolutePath
        }.onFailure { error ->
            AppLogger.tagged("DeliveryTask").error(
                error,
                "Failed to download server note attachment noteId=%s uploadUrl=%s",
                serverNote.noteId,
                uploadUrl,
            )
        }.getOrDefault("")
    }

    /**
     * Candidates must have no server id, not be pending deletion, and share route, destination,
     * note type and identity with the mapped note. The most recently updated candidate wins; none
     * gives null.
     */
    private fun findLocalDuplicate(
        notes: List<DraftNote>,
        serverMapped: DraftNote,
    ): DraftNote? {
        return notes
            .filter {
                it.serverNoteId == null &&
                    it.syncStatus != NoteSyncStatus.MARKED_FOR_DELETION &&
                    it.routeId == serverMapped.routeId &&
                    it.destinationId == serverMapped.destinationId &&
                    it.workflowNoteType == serverMapped.workflowNoteType &&
                    matchesByIdentity(it, serverMapped)
            }
            .maxByOrNull { it.updatedAt }
    }

    /**
     * Action ids rule out a match only when both are non-blank and differ; a blank id on either
     * side leaves the decision to the text checks.
     */
    private fun matchesByIdentity(local: DraftNote, serverMapped: DraftNote): Boolean {
        if (local.actionUuid.isNotBlank() && serverMapped.actionUuid.isNotBlank() &&
            local.actionUuid != serverMapped.actionUuid
        ) {
            return false
        }
        return when (serverMapped.workflowNoteType) {
            // Media and signature notes compare only the display label; other types must also have
            // equal contents.
            WorkflowNoteType.PHOTO,
            WorkflowNoteType.VIDEO,
            WorkflowNoteType.VOICE,
            WorkflowNoteType.SIGNATURE,
            -> local.displayText == serverMapped.displayText

            else -> local.displayText == serverMapped.displayText &&
                local.strNoteContents == serverMapped.strNoteContents
        }
    }

    /**
     * Priority: a fresh download, then the matched row's file if it still exists on disk, then the
     * mapped note's file, which toDraftNote leaves as "". A download is attempted on every sync
     * that has a URL, even when a local file exists.
     */
    private fun resolveFilePath(
        mapped: DraftNote,
        serverNote: ServerNoteDto,
        existing: DraftNote?,
    ): String {
        val downloaded = downloadServerAttachment(serverNote)
        return when {
            downloaded.isNotBlank() -> downloaded
            existing?.file?.isNotBlank() == true && File(existing.file!!).exists() -> existing.file
            else -> mapped.file
        }
    }

    /**
     * Returns null when the action is unmapped and no heuristic applies, leaving the fallback to
     * the caller.
     */
    private fun resolveNoteType(
        actionUuid: String,
        contents: String,
        uploadType: String,
        actionMetaByUuid: Map<String, ActionMeta>,
    ): WorkflowNoteType? {
        val byActionId = actionMetaByUuid[actionUuid]?.noteType
        return byActionId ?: resolveNoteTypeByHeuristic(contents, uploadType)
    }

    /**
     * Fallback mapping from raw server note content when action id is unavailable
     * or not present in the local action map.
     */
    private fun resolveNoteTypeByHeuristic(
        contents: String,
        uploadType: String,
    ): WorkflowNoteType? =
        when {
            // The upload type check ignores case, but the content prefix checks below are
            // case-sensitive.
            uploadType.equals("ESIGNATURE_IMG", ignoreCase = true) -> WorkflowNoteType.SIGNATURE
            contents.startsWith("DeliverySignatureName:") -> WorkflowNoteType.SIGNEE_NAME
            contents.startsWith("IDVerified:") -> WorkflowNoteType.ID_CHECKED
            contents.startsWith("DriverPODMessageRead:") -> WorkflowNoteType.MESSAGE_FOR_DRIVER
            contents.startsWith("DOB_Done:") || contents.startsWith("DOB_Failed:") -> WorkflowNoteType.DOB
            else -> null
        }

    /**
     * Server note `contents` may be prefixed by workflow action label, for example:
     * `DeliverySignatureName:John`, `IDVerified:True`, etc.
     */
    private fun splitDisplayAndContent(contents: String): Pair<String, String> =
        when {
            // Known prefixes get fixed labels and an untrimmed remainder; both DOB prefixes
            // collapse to the label "DOB".
            contents.startsWith("DeliverySignatureName:") ->
                "DeliverySignatureName" to contents.substringAfter(":")

            contents.startsWith("IDVerified:") ->
                "IDVerified" to contents.substringAfter(":")

            contents.startsWith("DriverPODMessageRead:") ->
                "DriverPODMessageRead" to contents.substringAfter(":")

            contents.startsWith("DOB_Done:") ->
                "DOB" to contents.substringAfter(":")

            contents.startsWith("DOB_Failed:") ->
                "DOB" to contents.substringAfter(":")

            // Any other text splits at the first colon with both sides trimmed, so "Gate code:
            // 12:30" gives "Gate code" and "12:30". Text with no colon is used as both label and
            // value.
            contents.contains(":") ->
                contents.substringBefore(":").trim() to contents.substringAfter(":").trim()

            else -> contents to contents
        }

    /**
     * Builds a SYNCED draft from the server payload. Missing route or destination ids fall back to
     * the ones being synced, and both timestamps are in epoch seconds.
     */
    private fun ServerNoteDto.toDraftNote(
        routeIdFallback: String,
        destinationIdFallback: Long,
        workflowNoteType: WorkflowNoteType,
        actionMeta: ActionMeta?,
    ): DraftNote {
        val raw = contents.orEmpty()
        val (displayFromServer, valuePart) = splitDisplayAndContent(raw)
        val valuePartTrimmed = valuePart.trim()
        // For fail reasons and release codes, the trimmed code is turned into its reason text
        // through the action's table, falling back to the code itself. If the table maps "X1" to
        // "Customer absent", contents "Reason:X1" store "Customer absent". Every other type keeps
        // the full raw contents.
        val mappedFailValue = when (workflowNoteType) {
            WorkflowNoteType.FAIL_REASON,
            WorkflowNoteType.RELEASE_CODE,
            -> actionMeta?.valueTextByCode?.get(valuePartTrimmed).orEmpty().ifBlank { valuePartTrimmed }

            else -> raw
        }
        // A non-blank action display name wins over the label parsed from the contents.
        val displayName = actionMeta?.displayName
            ?.takeIf { it.isNotBlank() }
            ?: displayFromServer

        return DraftNote(
            serverNoteId = noteId,
            serverNoteUuid = noteUuid.orEmpty(),
            displayText = displayName,
            routeId = routeId.orEmpty().ifBlank { routeIdFallback },
            destinationId = routeDestinationId ?: destinationIdFallback,
            strNoteContents = when (workflowNoteType) {
                // Choice and answer notes keep the full raw contents, label included; other types
                // keep only the value part.
                WorkflowNoteType.SINGLE_CHOICE,
                WorkflowNoteType.MULTI_CHOICE,
                WorkflowNoteType.ANSWER,
                -> raw

                else -> valuePart
            },
            strUpdateType = activityType.orEmpty().ifBlank { "other" },
            lastSyncError = "",
            deviceType = deviceType.orEmpty(),
            utcTime = System.currentTimeMillis() / 1_000L,
            workflowNoteType = workflowNoteType,
            workflowGuid = workflowId.orEmpty(),
            actionUuid = workflowActionId.orEmpty(),
            noteCompletionType = TaskCompletionType.UNKNOWN,
            syncStatus = NoteSyncStatus.SYNCED,
            file = "",
            updatedAt = System.currentTimeMillis() / 1_000L,
            customNoteAnswers = customTypes
                .mapNotNull { type ->
                    val key = type.noteCustomTypeId
                    // Custom answers missing an id or a value are dropped; if an id repeats, the
                    // last value wins in toMap.
                    val value = type.noteCustomValue
                    if (key != null && value != null) key to value else null
                }
                .toMap(),
            destinationUuid = destinationUuid.orEmpty(),
            rawContent = mappedFailValue,
        )
    }

    /**
     * Minimal action metadata needed to reconstruct local note rows from server note payloads.
     */
    private data class ActionMeta(
        val noteType: WorkflowNoteType,
        val displayName: String,
        val valueTextByCode: Map<String, String> = emptyMap(),
    )

    /**
     * Bounds the do-while in invoke, which stops after this many pages even if every page is full.
     */
    private companion object {
        /** Hard cap on filterNotes pagination to prevent runaway loops. */
        const val MAX_PAGES = 100
    }
}
