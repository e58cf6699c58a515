package com.velteza.legacynotes.data.usecase.notes

import javax.inject.Inject
import com.google.gson.Gson
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi
import com.velteza.legacynotes.data.network.model.NotesFilterParams
import com.velteza.legacynotes.data.network.model.NotesFilterRequest
import com.velteza.legacynotes.data.network.model.ServerNoteDto
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.questions.NoteContent

/**
 * Fetches notes already saved on the server for a destination and synchronizes them
 * into the local cache via [LegacyNotesRepository].
 *
 * Matching strategy (to avoid duplicates):
 *   1. **Primary** – match by [LegacyNote.serverNoteId] (exact server identity).
 *   2. **Duplicate detection** – for local notes without [serverNoteId] that match
 *      routeId + destinationId + noteType, compare identity using:
 *      - actionUuid: if both local and server have values and they differ → different note
 *      - for binary attachment notes (PHOTO/VIDEO/VOICE/SIGNATURE): displayText must match
 *      - for text/structured notes: displayText AND strNoteContents must both match
 *      If a matching duplicate is found, update that entity instead of inserting a new one
 *      so the serverNoteId is "adopted" onto the existing local note.
 *   3. **Creation** – insert a new entity only when neither match is found.
 */
class SyncServerLegacyNotesUseCase @Inject constructor(
    private val notesApi: LegacyNotesNetworkApi,
    private val notesRepository: LegacyNotesRepository,
) {
    suspend operator fun invoke(
        routeId: String,
        destinationId: Long,
        destinationUuid: String = "",
    ) {
        AppLogger.tag("LegacyNotes").log(
            "Sync server notes started routeId=%s destinationId=%s destinationUuid=%s",
            routeId,
            destinationId,
            destinationUuid,
        )
        val localNotes = notesRepository
            .getNotesForSync(routeId, destinationId)
            .toMutableList()
        // Collected before the loop because the loop rewrites localNotes. Server notes whose ids
        // are here are skipped below, so a note the user deleted locally is not recreated or
        // revived before the deletion reaches the server.
        val pendingDeleteServerNoteIds = localNotes
            .asSequence()
            .filter { it.syncStatus == com.velteza.legacynotes.api.model.SyncStatus.MARKED_FOR_DELETION }
            .mapNotNull { it.serverNoteId }
            .toSet()
        AppLogger.tag("LegacyNotes").log(
            "Sync server notes local cache size=%s",
            localNotes.size,
        )

        val serverNotesResult = apiRequest {
            notesApi.filterNotes(
                NotesFilterRequest(
                    NotesFilterParams(
                        listOf(routeId),
                        listOf(destinationId.toString()),
                    ),
                    1,
                    50,
                ),
            )
        }

        // On failure the local cache is left untouched and nothing is inserted or updated.
        serverNotesResult.onFailure { error ->
            AppLogger.tag("LegacyNotes").e(
                error,
                "Sync server notes failed routeId=%s destinationId=%s",
                routeId,
                destinationId,
            )
            return
        }

        // getOrThrow cannot throw here because the failure branch above already returned.
        val serverNotes = serverNotesResult.getOrThrow().data
        AppLogger.tag("LegacyNotes").log(
            "Sync server notes fetched server notes count=%s",
            serverNotes.size,
        )

        var updatedCount = 0
        var insertedCount = 0
        var skippedNoIdCount = 0

        for (serverNote in serverNotes) {
            val noteId = serverNote.noteId
            // Without a noteId a server note cannot be matched by id or have its id adopted, so it
            // is dropped.
            if (noteId == null) {
                skippedNoIdCount++
                AppLogger.tag("LegacyNotes").log("Skipping server note without noteId")
                continue
            }

            if (noteId in pendingDeleteServerNoteIds) {
                AppLogger.tag("LegacyNotes").log(
                    "Skipping server note noteId=%s because it is marked for local deletion",
                    noteId,
                )
                continue
            }

            // 1. Primary: exact match by serverNoteId
            val existingByServerId = localNotes.firstOrNull { it.serverNoteId == noteId }

            val contents = serverNote.contents ?: ""
            val uploadType = serverNote.uploadType ?: ""
            val uploadExtension = serverNote.uploadExtension ?: ""
            // Duplicate detection runs on the resolved type, so only a server-id match can supply
            // a fallback type; with no match an unrecognised note becomes TEXT.
            val resolvedType = resolveNoteType(contents, uploadType, uploadExtension)
                ?: existingByServerId?.noteType
                ?: WorkflowNoteType.TEXT

            val mapped = serverNote.toLegacyNote(
                routeIdFallback = routeId,
                destinationIdFallback = destinationId,
                noteType = resolvedType,
            )
            // 2. Duplicate detection: only when no server-id match found
            val existingByIdentity = if (existingByServerId == null) {
                findLocalDuplicate(localNotes, mapped)
            } else {
                null
            }

            // Prefer server-id match, fall back to identity duplicate
            val existing = existingByServerId ?: existingByIdentity

            // This may download the attachment over the network for each server note, unless the
            // matched local note already has a file on disk. It runs on the IO dispatcher, off the
            // caller's thread.
            var finalNote = mapped.copy(
                file = withContext(Dispatchers.IO) { resolveFilePath(mapped, serverNote, existing) },
            )

            if (existing != null) {
                // Server values win unless blank, empty or UNKNOWN. toLegacyNote always sets
                // NoteCompletionType.UNKNOWN, so a matched note always keeps its local completion
                // type.
                finalNote = finalNote.copy(
                    dbId = existing.dbId,
                    // Preserve local display text if server didn't return one
                    displayText = finalNote.displayText.ifBlank { existing.displayText },
                    strNoteContents = finalNote.strNoteContents.ifBlank { existing.strNoteContents },
                    noteCompletionType = if (finalNote.noteCompletionType == NoteCompletionType.UNKNOWN) {
                        existing.noteCompletionType
                    } else {
                        finalNote.noteCompletionType
                    },
                    customNoteAnswers = if (finalNote.customNoteAnswers.isEmpty()) {
                        existing.customNoteAnswers
                    } else {
                        finalNote.customNoteAnswers
                    },
                )
            }

            // A freshly mapped note has dbId 0, so an update happens only when a matched local
            // note already has a positive dbId.
            if (finalNote.dbId > 0) {
                notesRepository.updateNote(finalNote)
                updatedCount++
                AppLogger.tag("LegacyNotes").log(
                    "Updated local note dbId=%s serverNoteId=%s type=%s",
                    finalNote.dbId,
                    noteId,
                    finalNote.noteType,
                )
                // Swapping in the adopted note gives it a serverNoteId, so a later server note in
                // the same batch cannot claim the same local row as a duplicate.
                localNotes.removeAll { it.serverNoteId == noteId || (existingByIdentity != null && it.dbId == existingByIdentity.dbId) }
                localNotes.add(finalNote)
            } else {
                notesRepository.saveNote(finalNote)
                insertedCount++
                AppLogger.tag("LegacyNotes").log(
                    "Inserted local note serverNoteId=%s type=%s",
                    noteId,
                    finalNote.noteType,
                )
                // The inserted copy still has dbId 0 in this cache, but its serverNoteId lets
                // later server notes in the batch find it by id.
                localNotes.removeAll { it.serverNoteId == noteId || (existingByIdentity != null && it.dbId == existingByIdentity.dbId) }
                localNotes.add(finalNote)
            }
        }

        AppLogger.tag("LegacyNotes").log(
            "Sync server notes finished updated=%s inserted=%s skippedNoId=%s finalCacheSize=%s",
            updatedCount,
            insertedCount,
            skippedNoIdCount,
            localNotes.size,
        )
    }

    /**
     * Searches the local cache for a note that is the same logical note as [serverMapped],
     * even if its [serverNoteId] was never set.
     *
     * Matching rules:
     *   - actionUuid: if BOTH sides have a non-blank value and they differ → different note.
     *   - For binary attachment notes (PHOTO/VIDEO/VOICE/SIGNATURE):
     *     compare displayText only — file content cannot be matched from server metadata.
     *   - For text/structured notes: compare both displayText AND strNoteContents.
     *
     * When multiple local candidates match, the one with the newest [LegacyNote.updatedAt]
     * is returned so we update the most recent version.
     */
    private fun findLocalDuplicate(
        localNotes: List<LegacyNote>,
        serverMapped: LegacyNote,
    ): LegacyNote? {
        // Returns null when nothing matches; among several candidates the newest updatedAt wins.
        return localNotes
            .filter { local ->
                // Only consider notes not yet adopted from any server record
                local.serverNoteId == null &&
                    local.syncStatus != com.velteza.legacynotes.api.model.SyncStatus.MARKED_FOR_DELETION &&
                    local.routeId == serverMapped.routeId &&
                    local.destinationId == serverMapped.destinationId &&
                    local.noteType == serverMapped.noteType &&
                    matchesByIdentity(local, serverMapped)
            }
            .maxByOrNull { it.updatedAt }
    }

    /**
     * actionUuid can only rule a match out. If either side is blank, the text comparison below
     * decides alone.
     */
    private fun matchesByIdentity(local: LegacyNote, serverMapped: LegacyNote): Boolean {
        // actionUuid: if both have it and they differ → definitively different notes
        if (!local.actionUuid.isNullOrBlank() && !serverMapped.actionUuid.isNullOrBlank()) {
            if (local.actionUuid != serverMapped.actionUuid) return false
        }

        // The filter in findLocalDuplicate already requires equal noteType, so the server side's
        // type also stands for the local one.
        val isBinaryType = serverMapped.noteType in setOf(
            WorkflowNoteType.PHOTO,
            WorkflowNoteType.VIDEO,
            WorkflowNoteType.VOICE,
            WorkflowNoteType.SIGNATURE,
        )

        return if (isBinaryType) {
            // Server only gives us metadata — compare by displayText
            local.displayText == serverMapped.displayText
        } else {
            // Text/structured: compare displayText AND strNoteContents
            local.displayText == serverMapped.displayText &&
                local.strNoteContents == serverMapped.strNoteContents
        }
    }

    /**
     * Returns "" when there is no uploadUrl or on any failure; the caller treats a blank result as
     * "no download".
     */
    private fun downloadServerAttachment(serverNote: ServerNoteDto): String {
        val uploadUrl = serverNote.uploadUrl.orEmpty()
        if (uploadUrl.isBlank()) return ""

        return try {
            // With no uploadExtension the URL suffix is used, e.g. ".../a.jpg" gives "jpg". With
            // no dot in the URL, or an extension made only of dots, the result is "bin".
            val extension = serverNote.uploadExtension
                .orEmpty()
                .ifBlank { uploadUrl.substringAfterLast('.', "") }
                .trimEnd('.')
                .ifBlank { "bin" }
            // invoke skips server notes without noteId, so on that path this timestamp fallback is
            // never taken.
            val noteId = serverNote.noteId ?: System.currentTimeMillis()
            val folder = File(System.getProperty("java.io.tmpdir"), "legacynotes_server_notes")
            if (!folder.exists()) folder.mkdirs()
            val dest = File(folder, "note_${noteId}.$extension")
            // The trailing separator stops a sibling folder whose name merely starts with this one
            // from passing the check. A failed require throws and is caught below, returning "".
            val folderPath = folder.canonicalPath + File.separator
            require(dest.canonicalPath.startsWith(folderPath)) {
                "Attachment file name resolves outside of ${folder.absolutePath}"
            }
            // The file name depends only on noteId, so a later sync overwrites the same file. A
            // stalled connect or read times out and is caught below.
            URL(uploadUrl).openConnection().apply {
                connectTimeout = 30_000
                readTimeout = 30_000
            }.getInputStream().use { input ->
                dest.outputStream().use { output -> input.copyTo(output) }
            }
            AppLogger.tag("LegacyNotes").log(
                "Downloaded server note attachment noteId=%s file=%s",
                serverNote.noteId,
                dest.absolutePath,
            )
            dest.absolutePath
        } catch (t: Throwable) {
            AppLogger.tag("LegacyNotes").e(
                t,
                "Failed to download server note attachment noteId=%s uploadUrl=%s",
                serverNote.noteId,
                uploadUrl,
            )
            ""
        }
    }

    /**
     * Resolves the local file path for [mapped], reconciling three sources in priority order:
     *
     * 1. **Existing local file** (non-blank && exists on disk).
     * 2. **Server download** — downloads `serverNote.uploadUrl` when the server returned one.
     * 3. **Fallback** — returns the file path already computed by [toLegacyNote].
     */
    private fun resolveFilePath(
        mapped: LegacyNote,
        serverNote: ServerNoteDto,
        existing: LegacyNote?,
    ): String {
        // A stored path whose file is gone from disk counts as missing, so the attachment is
        // fetched again.
        if (!existing?.file.isNullOrBlank() && File(existing!!.file).exists()) {
            return existing.file
        }

        val downloaded = downloadServerAttachment(serverNote)
        if (downloaded.isNotBlank()) return downloaded

        return mapped.file
    }

    /**
     * Determines [WorkflowNoteType] from the server record.
     *
     * Returns null when the server record is too ambiguous to identify, in which case the
     * caller falls back to [LegacyNote.noteType] of any matching local entry, then TEXT.
     */
    private fun resolveNoteType(
        contents: String,
        uploadType: String,
        uploadExtension: String,
    ): WorkflowNoteType? = when {
        // Order matters: the upload type is checked before the extension, so a signature image
        // with a PNG extension becomes SIGNATURE, not PHOTO. Extension checks ignore case.
        uploadType.equals("ESIGNATURE_IMG", ignoreCase = true) ->
            WorkflowNoteType.SIGNATURE

        uploadExtension.uppercase() in setOf("JPG", "JPEG", "GIF", "PNG") ->
            WorkflowNoteType.PHOTO

        uploadExtension.equals("MP4", ignoreCase = true) ->
            WorkflowNoteType.VIDEO

        uploadExtension.equals("M4A", ignoreCase = true) ->
            WorkflowNoteType.VOICE

        contents.startsWith("DeliverySignatureName:") ->
            WorkflowNoteType.SIGNEE_NAME

        contents.startsWith("IDVerified:") ->
            WorkflowNoteType.ID_CHECKED

        contents.startsWith("DriverPODMessageRead:") ->
            WorkflowNoteType.MESSAGE_FOR_DRIVER

        // Both DOB prefixes map to the same type, matching splitDisplayAndContent.
        contents.startsWith("DOB_Done:") || contents.startsWith("DOB_Failed:") ->
            WorkflowNoteType.DOB

        contents.startsWith("ExceptionCode:") ->
            WorkflowNoteType.FAIL_REASON

        contents.startsWith("DriverReleaseCode:") ->
            WorkflowNoteType.RELEASE_CODE

        // Only contents that start with "{" after trimming and contain the literal "question
        // title" key are treated as questionnaires.
        contents.trim().startsWith("{") && contents.contains("\"question title\"") ->
            resolveQuestionnaireType(contents)

        else -> null
    }

    /**
     * Distinguishes SINGLE_CHOICE, MULTI_CHOICE and ANSWER from a questionnaire JSON blob
     * by the input type of its options:
     *   - "multi-choice" → MULTI_CHOICE
     *   - "text"         → ANSWER
     *   - anything else  → SINGLE_CHOICE
     */
    private fun resolveQuestionnaireType(contents: String): WorkflowNoteType {
        // Malformed JSON or a missing options block yields null and so SINGLE_CHOICE.
        val inputType = runCatching {
            Gson().fromJson(contents, NoteContent::class.java)?.options?.inputType
        }.getOrNull()
        return when (inputType) {
            "multi-choice" -> WorkflowNoteType.MULTI_CHOICE
            "text" -> WorkflowNoteType.ANSWER
            else -> WorkflowNoteType.SINGLE_CHOICE
        }
    }

    /**
     * Splits a server `contents` string into (displayText, strNoteContents).
     *
     * Rules:
     *   - If the string starts with a known system note prefix, use that prefix as the displayText
     *     (for "DOB_Done:" and "DOB_Failed:" the displayText is "DOB") and the part after the
     *     first colon as strNoteContents.
     *   - For any other string that contains a colon, split on the first colon:
     *     left side  → displayText  (trimmed)
     *     right side → strNoteContents (trimmed)
     *   - For plain strings without a colon, both fields get the same value.
     */
    private fun splitDisplayAndContent(contents: String): Pair<String, String> = when {
        // System prefixes keep the value untrimmed, e.g. "IDVerified: yes" gives ("IDVerified", "
        // yes").
        contents.startsWith("DeliverySignatureName:") -> {
            val value = contents.substringAfter(":")
            "DeliverySignatureName" to value
        }

        contents.startsWith("IDVerified:") -> {
            val value = contents.substringAfter(":")
            "IDVerified" to value
        }

        contents.startsWith("DriverPODMessageRead:") -> {
            val value = contents.substringAfter(":")
            "DriverPODMessageRead" to value
        }

        contents.startsWith("DOB_Done:") -> {
            val value = contents.substringAfter(":")
            "DOB" to value
        }

        contents.startsWith("DOB_Failed:") -> {
            val value = contents.substringAfter(":")
            "DOB" to value
        }

        // Only the first colon splits, e.g. "a : b:c" gives ("a", "b:c"). Questionnaire JSON also
        // lands here, but toLegacyNote replaces both parts for those types.
        contents.contains(":") -> {
            val key = contents.substringBefore(":").trim()
            val value = contents.substringAfter(":").trim()
            key to value
        }

        else -> contents to contents
    }

    private fun ServerNoteDto.toLegacyNote(
        routeIdFallback: String,
        destinationIdFallback: Long,
        noteType: WorkflowNoteType,
    ): LegacyNote {
        val rawContents = contents ?: ""
        val (parsedDisplayText, parsedContent) = splitDisplayAndContent(rawContents)
        // For FAIL_REASON and RELEASE_CODE the text is the trimmed value after the first colon,
        // e.g. "ExceptionCode: 12" gives "12". Other types keep the raw contents.
        val noteText = when (noteType) {
            WorkflowNoteType.FAIL_REASON,
            WorkflowNoteType.RELEASE_CODE,
                -> parsedContent.trim()

            else ->
                rawContents
        }

        // For questionnaire types the server encodes the full JSON in contents;
        // parse it to use the question title as the display text.
        val noteContent = when (noteType) {
            WorkflowNoteType.SINGLE_CHOICE,
            WorkflowNoteType.MULTI_CHOICE,
            WorkflowNoteType.ANSWER,
                ->
                runCatching { Gson().fromJson(rawContents, NoteContent::class.java) }.getOrNull()

            else -> null
        }
        // Falls back to the split display text when the JSON does not parse or the title is blank.
        val questionTitle = noteContent?.questionTitle?.takeIf { it.isNotBlank() } ?: parsedDisplayText

        val strNoteContents = if (noteType == WorkflowNoteType.SINGLE_CHOICE ||
            noteType == WorkflowNoteType.MULTI_CHOICE ||
            noteType == WorkflowNoteType.ANSWER
        ) {
            rawContents
        } else {
            parsedContent
        }

        // Arguments are positional, so their order must follow the LegacyNote constructor. The
        // time values here are epoch seconds.
        return LegacyNote(
            0L,
            noteId,
            noteUuid.orEmpty(),
            questionTitle,
            routeId?.takeIf { it.isNotBlank() } ?: routeIdFallback,
            routeDestinationId ?: destinationIdFallback,
            strNoteContents,
            activityType?.takeIf { it.isNotBlank() } ?: "other",
            "",
            deviceType.orEmpty(),
            parseTsAdded(tsAdded) ?: (System.currentTimeMillis() / 1000),
            noteType,
            workflowId.orEmpty(),
            workflowActionId.orEmpty(),
            NoteCompletionType.UNKNOWN,
            SyncStatus.SYNCED,
            "",
            System.currentTimeMillis() / 1000,
            customTypes
                .mapNotNull { custom ->
                    val id = custom.noteCustomTypeId
                    val value = custom.noteCustomValue
                    // Entries missing an id or a value are dropped. With repeated ids toMap keeps
                    // the last one.
                    if (id != null && value != null) id to value else null
                }
                .toMap(),
            destinationUuid.orEmpty(),
            0.0,
            0.0,
            0,
            0,
            noteText,
            uploadExtension.orEmpty(),
            tsAdded.orEmpty(),
        )
    }

    /**
     * Returns null for blank or unparseable input; the caller then uses the current time.
     */
    private fun parseTsAdded(tsAdded: String?): Long? {
        if (tsAdded.isNullOrBlank()) return null

        return runCatching {
            // The pattern expects US month/day/year with a 12-hour clock and AM/PM, read as New
            // York time. A new formatter is built per call because SimpleDateFormat is not
            // thread-safe.
            val sdf = SimpleDateFormat("M/d/yyyy h:mm a", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("America/New_York")
            }
            sdf.parse(tsAdded)?.time?.div(1000)
        }.getOrNull()
    }
}
