/*
 * Drives a screen that creates or edits one note for a destination, chosen by the assisted
 * destinationId and noteDbId, where a noteDbId above zero means an existing stored note. At start
 * it puts the activity types and the delete flag into state, then fills the form on the IO
 * dispatcher from a draft matching this note, from the stored note, or as a blank form. User
 * actions change the screen state. Dirty states are written to a per-address draft store, both by
 * explicit saveDraft calls and by a collector on uiState. Save, delete and discard each clear that
 * draft. Attachment files are removed in the application scope so the removal still runs after the
 * view model is gone, but a file the stored note still points to is kept.
 */
package com.velteza.legacynotes.presentation.addeditnote

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.legacynotes.api.LegacyNotesFeatureProvider
import com.velteza.legacynotes.api.NoteActivityTypeProvider
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.usecase.location.LegacyNotesLocationUseCase
import com.velteza.legacynotes.data.usecase.notes.AddLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.notes.GetLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.notes.GetNoteCustomTypesUseCase
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.route.LegacyNotesRouteInfo
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase
import com.velteza.legacynotes.vm.BaseLegacyNotesViewModel
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.workflow.api.model.WorkflowNoteType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model through Factory, which supplies destinationId and noteDbId at
 * creation time.
 */
@HiltViewModel(assistedFactory = LegacyAddEditNoteViewModel.Factory::class)
class LegacyAddEditNoteViewModel @AssistedInject constructor(
    private val addLegacyNoteUseCase: AddLegacyNoteUseCase,
    private val updateLegacyNoteUseCase: UpdateLegacyNoteUseCase,
    private val getLegacyNoteUseCase: GetLegacyNoteUseCase,
    private val getCustomTypesUseCase: GetNoteCustomTypesUseCase,
    private val removeLegacyNoteUseCase: RemoveLegacyNoteUseCase,
    private val activityTypeProvider: NoteActivityTypeProvider,
    private val signatureRepository: SignatureRepository,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val draftStore: LegacyAddEditNoteDraftStore,
    private val featureProvider: LegacyNotesFeatureProvider,
    observeRouteUseCase: ObserveLegacyNotesRouteUseCase,
    locationUseCase: LegacyNotesLocationUseCase,
    @Assisted("destinationId") destinationId: Long,
    @Assisted("noteDbId") val noteDbId: Long,
) : BaseLegacyNotesViewModel<LegacyAddEditNoteScreenState, LegacyAddEditNoteAction, LegacyAddEditNoteEvent>(
    locationUseCase = locationUseCase,
    observeRouteUseCase = observeRouteUseCase,
    addressId = destinationId,
) {
    /**
     * Activity types must be in state before syncWithDraftStore runs, because both draft restore
     * and note preload match the saved id against state.activityTypes, and preloadForm falls back
     * to the first entry, so it needs the list to be non-empty.
     */
    init {
        val activityTypes = activityTypeProvider.getActivityTypes()
        updateState {
            copy(
                activityTypes = activityTypes,
                deleteEnabled = featureProvider.deleteNoteEnabled(),
            )
        }

        observeRoute()
        syncWithDraftStore()

        // Custom types may arrive after a draft or note has filled the form; only the customTypes
        // field changes, and the answers already in state are kept.
        viewModelScope.launch(Dispatchers.IO) {
            val customTypes = getCustomTypesUseCase.invoke()
            updateState { copy(customTypes = customTypes) }
        }

        // Persist every dirty state change as a draft for this address.
        viewModelScope.launch {
            // Because restoreFromDraft sets isDirty, a restored draft is written straight back,
            // while a clean preloaded or blank form never reaches the store.
            uiState.collect { state ->
                if (state.isDirty) {
                    draftStore.save(
                        LegacyAddEditNoteDraft(
                            destinationId = addressId,
                            noteDbId = noteDbId,
                            selectedType = state.selectedType,
                            selectedActivityTypeId = state.selectedActivityType?.id,
                            customTypeAnswers = state.customTypeAnswers,
                            noteText = state.noteText,
                            filePath = state.filePath,
                            attachmentPreviewType = state.attachmentPreviewType,
                            canClearAttachment = state.canClearAttachment,
                        )
                    )
                }
            }
        }
    }

    /**
     * A getter, so the state is rebuilt on each read; the flag passed is true only when noteDbId
     * is positive, so 0 or a negative id opens the form as a new note.
     */
    override val initialState: LegacyAddEditNoteScreenState get() =
        LegacyAddEditNoteScreenState(
            noteDbId > 0L,
        )

    override fun onAction(action: LegacyAddEditNoteAction) {
        when (action) {
            is LegacyAddEditNoteAction.SelectType -> {
                // A type change alone neither marks the form dirty nor calls saveDraft, so by
                // itself it triggers no discard dialog; the collector stores it only if the form
                // was already dirty.
                updateState { copy(selectedType = action.type) }
            }
            is LegacyAddEditNoteAction.SelectActivityType -> {
                updateState { copy(selectedActivityType = action.activityType, isDirty = true) }
                saveDraft()
            }
            is LegacyAddEditNoteAction.OpenActivityTypeSelection -> {
                // currentId is null when no activity type has been chosen yet.
                sendEvent(
                    LegacyAddEditNoteEvent.NavigateToActivityTypeSelection(
                        currentId = uiState.value.selectedActivityType?.id,
                    )
                )
            }
            is LegacyAddEditNoteAction.UpdateCustomTypeAnswer -> {
                // Adding the pair replaces any earlier answer for the same id, for example {3:"a"}
                // plus (3 to "b") gives {3:"b"}.
                updateState {
                    copy(
                        customTypeAnswers = this.customTypeAnswers + (action.customTypeId to action.value),
                        isDirty = true,
                    )
                }
                saveDraft()
            }
            is LegacyAddEditNoteAction.OpenCustomTypeSelector -> {
                // An unanswered custom type is passed on as an empty string.
                sendEvent(
                    LegacyAddEditNoteEvent.NavigateToCustomTypeSelector(
                        customTypeId = action.customTypeId,
                        currentValue = uiState.value.customTypeAnswers[action.customTypeId].orEmpty(),
                    )
                )
            }
            is LegacyAddEditNoteAction.UpdateNoteText -> {
                updateState { copy(noteText = action.text, isDirty = true) }
                saveDraft()
            }
            is LegacyAddEditNoteAction.SetAttachment -> {
                // This runs before the state update. clearAttachment snapshots the current state,
                // so the old file is removed (unless the stored note still uses it) and the new
                // path is kept.
                clearAttachment()
                updateState {
                    copy(
                        filePath = action.path,
                        attachmentPreviewType = action.type,
                        canClearAttachment = true,
                        isDirty = true,
                    )
                }
                saveDraft()
            }
            LegacyAddEditNoteAction.ClearAttachment -> {
                handleClearAttachment()
            }
            LegacyAddEditNoteAction.Save -> {
                handleSave()
            }
            LegacyAddEditNoteAction.Delete -> {
                handleDelete()
            }
            LegacyAddEditNoteAction.OpenSignature -> {
                handleOpenSignature()
            }
            LegacyAddEditNoteAction.OpenVoice -> {
                sendEvent(LegacyAddEditNoteEvent.NavigateToVoiceScreen)
            }
            LegacyAddEditNoteAction.OpenCamera -> {
                sendEvent(LegacyAddEditNoteEvent.NavigateToPhotoScreen)
            }
            LegacyAddEditNoteAction.OpenGallery -> {
                sendEvent(LegacyAddEditNoteEvent.NavigateToGallery)
            }
            LegacyAddEditNoteAction.BackPressed -> {
                // A clean form closes at once and leaves the draft store untouched.
                if (uiState.value.isDirty) {
                    updateState { copy(showDiscardDialog = true) }
                } else {
                    sendEvent(LegacyAddEditNoteEvent.Close)
                }
            }
            LegacyAddEditNoteAction.DiscardConfirmed -> {
                handleDiscardConfirmed()
            }
            LegacyAddEditNoteAction.DiscardCancelled -> {
                updateState { copy(showDiscardDialog = false) }
            }
        }
    }

    /**
     * Route changes need no reaction here; save, signature and attachment cleanup read the base
     * class routeInfo when they run.
     */
    override fun onRouteUpdated(routeInfo: LegacyNotesRouteInfo) = Unit

    private fun handleSave() {
        viewModelScope.launch(Dispatchers.IO) {
            // State and route are read once when the coroutine starts, so edits made while saving
            // are not part of this save.
            val state = uiState.value
            val latestRouteInfo = routeInfo
            // When no activity type is selected, "other" is stored as the activity type.
            val activityTypeId = state.selectedActivityType?.id ?: "other"
            // If the id is positive but the lookup returns null, the branch below inserts a new
            // note instead.
            val existingNote = if (noteDbId > 0L) {
                getLegacyNoteUseCase.invoke(noteDbId)
            } else {
                null
            }

            val savedNoteDbId = if (existingNote == null) {
                // A new note needs route info; without it the coroutine returns with no Saved
                // event and the draft is kept.
                if (latestRouteInfo == null) {
                    return@launch
                }

                // A signature attachment forces the signature note type, whatever type is
                // selected.
                val inferredType = if (state.attachmentPreviewType == AttachmentPreviewType.SIGNATURE) {
                    WorkflowNoteType.SIGNATURE
                } else {
                    state.selectedType
                }

                addLegacyNoteUseCase.invoke(
                    noteType = inferredType,
                    routeId = latestRouteInfo.routeId,
                    addressId = latestRouteInfo.addressModel.id,
                    strNoteContents = state.noteText,
                    file = state.filePath.takeIf { it.isNotBlank() }?.let(::File),
                    customNoteAnswers = state.customTypeAnswers.mapKeys { (key, _) -> key.toLong() },
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                    displayText = "",
                    workflowGuid = "",
                    actionUuid = "",
                    noteCompletionType = NoteCompletionType.UNKNOWN,
                    activityType = activityTypeId,
                )
            } else {
                // Other fields of the stored note are kept. uploadExtension is emptied, so
                // preloadForm later derives the extension from the file path.
                val updatedNote = existingNote.copy(
                    strNoteContents = state.noteText,
                    strUpdateType = activityTypeId,
                    file = state.filePath,
                    customNoteAnswers = state.customTypeAnswers.mapKeys { (key, _) -> key.toLong() },
                    uploadExtension = "",
                )
                updateLegacyNoteUseCase.invoke(updatedNote)
                existingNote.dbId
            }

            // The draft is dropped only after the insert or update returns, then the screen gets
            // the saved id.
            draftStore.clear(addressId)
            sendEvent(LegacyAddEditNoteEvent.Saved(savedNoteDbId))
        }
    }

    private fun handleDelete() {
        viewModelScope.launch(Dispatchers.IO) {
            // If no note is found, nothing happens: the draft stays and the screen is not closed.
            val note = getLegacyNoteUseCase.invoke(noteDbId) ?: return@launch
            removeLegacyNoteUseCase.invoke(
                note = note,
                completionType = note.noteCompletionType,
            )
            draftStore.clear(addressId)
            sendEvent(LegacyAddEditNoteEvent.Close)
        }
    }

    /**
     * The extension comes from uploadExtension, or from the file name when that is blank. For
     * example, "/x/a.jpeg" gives "JPEG", which maps to PHOTO, while "a.txt" gives no preview type.
     */
    private fun preloadForm(note: LegacyNote) {
        val extension = note.uploadExtension.ifBlank {
            File(note.file).extension
        }
        val previewType = if (note.file.isNotBlank()) {
            when (extension.uppercase()) {
                "JPG", "PNG", "GIF", "JPEG" -> AttachmentPreviewType.PHOTO
                "PDF" -> AttachmentPreviewType.PDF
                "M4A" -> AttachmentPreviewType.VOICE
                "MP4" -> AttachmentPreviewType.VIDEO
                else -> null
            }
        } else {
            null
        }

        // isDirty is set false so a freshly loaded note is not written out as a draft.
        updateState {
            // When no activity type matches strUpdateType, the first one is used; answer keys go
            // back from Long to Int.
            copy(
                selectedType = note.noteType,
                selectedActivityType = this.activityTypes.firstOrNull { type ->
                    type.id == note.strUpdateType
                } ?: this.activityTypes.first(),
                customTypeAnswers = note.customNoteAnswers.mapKeys { (id, _) -> id.toInt() },
                noteText = note.strNoteContents,
                filePath = note.file,
                attachmentPreviewType = previewType,
                canClearAttachment = note.serverNoteId == null,
                isDirty = false,
            )
        }
    }

    /**
     * Any current attachment is removed before the fields are blanked; canClearAttachment becomes
     * true and the discard dialog is hidden.
     */
    private fun resetToBlank() {
        clearAttachment()
        updateState {
            copy(
                selectedType = WorkflowNoteType.TEXT,
                selectedActivityType = null,
                customTypeAnswers = mapOf(),
                noteText = "",
                filePath = "",
                attachmentPreviewType = null,
                canClearAttachment = true,
                isDirty = false,
                showDiscardDialog = false,
            )
        }
    }

    /**
     * Unlike preloadForm, an unmatched activity type id leaves no selection. isDirty is true, so
     * Back asks before discarding the restored work.
     */
    private fun restoreFromDraft(draft: LegacyAddEditNoteDraft) {
        updateState { val state = this
            state.copy(
                selectedType = draft.selectedType,
                selectedActivityType = state.activityTypes.firstOrNull { type ->
                    type.id == draft.selectedActivityTypeId
                },
                customTypeAnswers = draft.customTypeAnswers,
                noteText = draft.noteText,
                filePath = draft.filePath,
                attachmentPreviewType = draft.attachmentPreviewType,
                canClearAttachment = draft.canClearAttachment,
                isDirty = true,
            )
        }
    }

    /**
     * Takes a snapshot of the current state, so it must run after the updateState that precedes it
     * in each action.
     */
    private fun saveDraft() {
        val state = uiState.value
        draftStore.save(
            LegacyAddEditNoteDraft(
                destinationId = addressId,
                noteDbId = noteDbId,
                selectedType = state.selectedType,
                selectedActivityTypeId = state.selectedActivityType?.id,
                customTypeAnswers = state.customTypeAnswers,
                noteText = state.noteText,
                filePath = state.filePath,
                attachmentPreviewType = state.attachmentPreviewType,
                canClearAttachment = state.canClearAttachment,
            )
        )
    }

    private fun syncWithDraftStore() {
        viewModelScope.launch(Dispatchers.IO) {
            // A draft saved for another note at the same address is ignored here but not removed,
            // and the form falls through to the stored note or a blank form.
            val draft = draftStore.peek(addressId)?.takeIf { it.noteDbId == noteDbId }
            if (draft != null) {
                restoreFromDraft(draft)
                return@launch
            }

            if (noteDbId <= 0L) {
                resetToBlank()
            } else {
                getLegacyNoteUseCase.invoke(noteDbId)?.let(::preloadForm)
            }
        }
    }

    private fun handleOpenSignature() {
        // No navigation happens without route info; the current file path is passed as
        // relatedEntityId.
        routeInfo?.let { info ->
            sendEvent(
                LegacyAddEditNoteEvent.NavigateToSignatureScreen(
                    addressId = info.addressModel.id,
                    relatedEntityId = uiState.value.filePath,
                )
            )
        }
    }

    private fun handleClearAttachment() {
        clearAttachment()
        // canClearAttachment is left as it was; only the path and preview type are cleared.
        updateState {
            copy(
                filePath = "",
                attachmentPreviewType = null,
                isDirty = true,
            )
        }
        saveDraft()
    }

    /**
     * Any attachment added in this session is deleted and the draft dropped before closing, so
     * nothing from this session survives.
     */
    private fun handleDiscardConfirmed() {
        // Cleanup is started before the Close event and runs in the application scope, so it
        // continues after the screen is gone.
        clearAttachment()
        draftStore.clear(addressId)
        sendEvent(LegacyAddEditNoteEvent.Close)
    }

    private fun clearAttachment() {
        // State is read before launching, so a state update made right after this call, as in
        // SetAttachment, does not change which file gets removed.
        val state = uiState.value
        applicationScope.launch(Dispatchers.IO) {
            // The stored note's own file is kept; only saving replaces or drops it.
            if (noteDbId > 0L && getLegacyNoteUseCase.invoke(noteDbId)?.file == state.filePath) return@launch
            // The signature record can only be removed when route info is present; without it only
            // the local file is deleted.
            if (state.attachmentPreviewType == AttachmentPreviewType.SIGNATURE) {
                routeInfo?.let { info ->
                    signatureRepository.deleteSignature(
                        info.routeId,
                        addressId,
                        state.filePath,
                    )
                }
            }
            if (state.filePath.isNotBlank()) {
                // Only a file that exists is deleted; a blank path is skipped.
                File(state.filePath).takeIf { it.exists() }?.delete()
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(@Assisted("destinationId") destinationId: Long, @Assisted("noteDbId") noteDbId: Long): LegacyAddEditNoteViewModel
    }
}
