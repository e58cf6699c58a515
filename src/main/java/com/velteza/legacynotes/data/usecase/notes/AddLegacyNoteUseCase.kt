/*
 * Builds a LegacyNote from workflow input plus values gathered on the device, then saves it
 * through LegacyNotesRepository. The device type, timestamp and file path are worked out here, not
 * given by the caller. The method returns the Long that saveNote gives back.
 */
package com.velteza.legacynotes.data.usecase.notes

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import android.content.Context
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.data.utils.getUtcTimeInSeconds
import com.velteza.alvevik.core.utils.ApplicationUtils
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import logging.AppLogger

class AddLegacyNoteUseCase @Inject constructor(
    private val repository: LegacyNotesRepository,
    @ApplicationContext private val context: Context
) {
    suspend operator fun invoke(
        noteType: WorkflowNoteType,
        routeId: String,
        addressId: Long,
        strNoteContents: String,
        file: File? = null,
        customNoteAnswers: Map<Long, String> = emptyMap(),
        deviceLat: Double,
        deviceLng: Double,
        rawContent: String = "",
        displayText: String,
        workflowGuid: String,
        actionUuid: String,
        noteCompletionType: NoteCompletionType,
        activityType: String = "other",
    ): Long {
        // Only the absolute path of the file is stored, not its contents. With no file, the field
        // is an empty string.
        val noteContent = file?.absolutePath.orEmpty()
        // The device label depends on ApplicationUtils.isTablet for the application context, so
        // one install always reports the same label.
        val deviceType = if (ApplicationUtils.isTablet(context)) "android_tablet" else "android_phone"
        // The timestamp is taken when this call runs, in UTC seconds, not when the user acted.
        val createdAt = getUtcTimeInSeconds()

        // serverNoteUuid starts empty, and remoteSpeed and remoteAltitude are always 0. Only
        // devLat and devLng carry the caller's position.
        val note = LegacyNote(
            routeId = routeId,
            destinationId = addressId,
            strNoteContents = strNoteContents,
            displayText = displayText,
            strUpdateType = activityType,
            file = noteContent,
            serverNoteUuid = "",
            deviceType = deviceType,
            utcTime = createdAt,
            noteType = noteType,
            workflowGuid = workflowGuid,
            actionUuid = actionUuid,
            noteCompletionType = noteCompletionType,
            remoteSpeed = 0,
            remoteAltitude = 0,
            customNoteAnswers = customNoteAnswers,
            devLat = deviceLat,
            devLng = deviceLng,
            rawContent = rawContent
        )
        AppLogger.tag("LegacyNotes").d(
            "AddNote type=%s routeId=%s addressId=%s",
            noteType, routeId, addressId
        )
        return repository.saveNote(note)
    }
}
