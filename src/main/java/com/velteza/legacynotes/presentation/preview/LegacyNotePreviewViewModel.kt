/*
 * Loads one legacy note by its database id once, when the view model is created, and publishes an
 * assembled preview state through a read-only state flow. The loading work runs on the Default
 * dispatcher. Observers see the default state until the load finishes, and they keep seeing it if
 * no note is found. The assisted factory supplies the id at creation time. Deleting fetches the
 * note again by the same id instead of reading the published state.
 */
package com.velteza.legacynotes.presentation.preview

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.questions.NoteContent
import com.google.gson.Gson
import com.velteza.legacynotes.api.LegacyNotesFeatureProvider
import com.velteza.legacynotes.api.NoteActivityTypeProvider
import com.velteza.legacynotes.api.model.isLegacy
import com.velteza.legacynotes.data.usecase.notes.GetLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.notes.GetNoteCustomTypesUseCase
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase
import com.velteza.legacynotes.data.utils.attachmentPreviewType
import com.velteza.legacynotes.data.utils.questionnaireSelectedAnswers
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = LegacyNotePreviewViewModel.Factory::class)
class LegacyNotePreviewViewModel @AssistedInject constructor(
    private val getLegacyNoteUseCase: GetLegacyNoteUseCase,
    private val getCustomTypesUseCase: GetNoteCustomTypesUseCase,
    private val removeLegacyNoteUseCase: RemoveLegacyNoteUseCase,
    private val activityTypeProvider: NoteActivityTypeProvider,
    private val featureProvider: LegacyNotesFeatureProvider,
    @Assisted val noteDbId: Long
) : ViewModel() {

    /**
     * Only this class writes to the backing flow, and `uiState` exposes it read-only.
     */
    private val _uiState = MutableStateFlow(LegacyNotePreviewState())
    val uiState: StateFlow<LegacyNotePreviewState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            // A missing note ends the load here and leaves the default state in place.
            val note = getLegacyNoteUseCase.invoke(noteDbId) ?: return@launch
            val customTypes = getCustomTypesUseCase.invoke()
            val activityTypes = activityTypeProvider.getActivityTypes()
            val attachmentType = note.attachmentPreviewType()
            // Only SINGLE_CHOICE, MULTI_CHOICE and ANSWER notes are parsed as questionnaire JSON.
            // `runCatching` turns a parse error into null, so the title falls back to the display
            // text and the content becomes empty.
            val questionnaire = when (note.noteType) {
                WorkflowNoteType.SINGLE_CHOICE,
                WorkflowNoteType.MULTI_CHOICE,
                WorkflowNoteType.ANSWER,
                    -> runCatching { Gson().fromJson(note.strNoteContents, NoteContent::class.java) }
                    .getOrNull()
                else -> null
            }
            // The whole state is replaced in one assignment, so observers never see a half-filled
            // preview.
            _uiState.value = LegacyNotePreviewState(
                displayText = note.displayText,
                strNoteContents = note.strNoteContents,
                selectedActivityType = activityTypes.firstOrNull { it.id == note.strUpdateType }
                    ?: activityTypes.first(),
                customTypes = customTypes,
                customTypeAnswers = note.customNoteAnswers.mapKeys { it.key.toInt() },
                filePath = note.file,
                attachmentPreviewType = attachmentType,
                isLegacy = note.isLegacy,
                noteType = note.noteType,
                questionTitle = questionnaire?.questionTitle.orEmpty()
                    .ifBlank { note.displayText },
                questionContent = questionnaire?.options?.questionContent.orEmpty(),
                questionAnswers = note.questionnaireSelectedAnswers(),
                editEnabled = featureProvider.editNoteEnabled(),
                deleteEnabled = featureProvider.deleteNoteEnabled(),
            )
        }
    }

    /**
     * Deletes the note after looking it up again, using its own completion type. Nothing happens
     * if the note no longer exists, and the state is not updated afterwards.
     */
    fun onDeleteClicked() {
        viewModelScope.launch(Dispatchers.Default) {
            val note = getLegacyNoteUseCase.invoke(noteDbId) ?: return@launch
            removeLegacyNoteUseCase.invoke(note = note, completionType = note.noteCompletionType)
        }
    }

    /**
     * Lets the caller pass `noteDbId` at runtime while the other dependencies come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(noteDbId: Long): LegacyNotePreviewViewModel
    }
}
