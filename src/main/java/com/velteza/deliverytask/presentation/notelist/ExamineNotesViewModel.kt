/*
 * Runs a notes screen for one delivery destination, showing only the notes of one workflow note
 * type and display name, and letting the user add, edit or delete them. Screen arguments come from
 * the saved navigation state. Once a route arrives, onRouteUpdated starts a notes subscription,
 * and each emission replaces the list in UI state. onAction switches between list mode and an edit
 * mode held in editingNote, addingNoteType and noteText. Done updates the edited note or saves a
 * new TEXT note linked to the matching workflow action, then returns to list mode.
 */
package com.velteza.deliverytask.presentation.notelist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.deliverytask.R
import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase
import com.velteza.deliverytask.data.usecase.notes.UpdateNoteUseCase
import com.velteza.deliverytask.data.usecase.notes.saveNote
import com.velteza.deliverytask.data.utils.getUtcTimeInSeconds
import com.velteza.deliverytask.vm.BaseDeliveryTaskViewModel
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryAction
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class ExamineNotesViewModel @AssistedInject constructor(
  private val savedStateHandle: SavedStateHandle,
  private val checkNotesUseCase: CheckNotesUseCase,
  private val removeNoteUseCase: RemoveNoteUseCase,
  private val addNoteUseCase: AddNotesUseCase,
  private val updateNoteUseCase: UpdateNoteUseCase,
  featureProvider: DeliveryTaskFeatureProvider,
  observeRouteUseCase: ObserveRouteUseCase,
  locationUseCase: LocationUseCase,
  @Assisted addressId: Long,
  @Assisted private val workflow: DestinationWorkflow
) : BaseDeliveryTaskViewModel<ExamineNotesScreenState, NotesAction, NotesEvent>(
  locationUseCase = locationUseCase,
  observeRouteUseCase = observeRouteUseCase,
  addressId = addressId
) {

  /**
   * Decoded once at construction; the note type, display name and completion type read below all
   * come from it.
   */
  private val screenRoute = savedStateHandle.toRoute<ExamineNotesScreenRoute>()

  /**
   * Parent of the current notes subscription; onRouteUpdated cancels and replaces it so only one
   * subscription runs at a time.
   */
  private var observeJob = SupervisorJob()

  private val workflowNoteType = screenRoute.workflowNoteType
  private val noteDisplayName = screenRoute.displayName
  private val taskCompletionType = screenRoute.taskCompletionType
  private val deleteEnabled = featureProvider.deleteNoteEnabled()

  /**
   * Baseline for doneEnabled: the edited note's original text, or empty while adding a new note.
   */
  private var initialNoteText = ""

  init {
    observeRoute()
  }

  override fun onAction(action: NotesAction) {
    when (action) {
      NotesAction.AddNoteClicked -> handleAddNote()
      is NotesAction.Delete -> handleRemoveNone(action.noteState.note)

      NotesAction.DoneClicked -> handleTextNoteDone()
      is NotesAction.TextNoteChanged -> updateState {
        copy(
          noteText = action.value,
          doneEnabled = initialNoteText != action.value,
        )
      }

      NotesAction.Back -> resetView()
      // Removes the note being edited, if any, and leaves edit mode even when nothing was being
      // edited.
      NotesAction.DeleteClicked -> {
        uiState.value.editingNote?.let { editing -> handleRemoveNone(editing) }
        resetView()
      }

      is NotesAction.Edit -> {
        // Keep the original text so later edits can compare against it to set doneEnabled.
        initialNoteText = action.noteState.note.strNoteContents
        updateState {
          copy(
            editingNote = action.noteState.note,
            addingNoteType = action.noteState.note.workflowNoteType,
            noteText = action.noteState.note.strNoteContents,
          )
        }
      }
    }
  }

  private fun findActionByDisplayName(actionDisplayName: String): DeliveryAction? {
    // FAILED selects the fail actions; every other completion type, including null, selects the
    // done actions.
    val actions: List<DeliveryAction> = if (taskCompletionType == TaskCompletionType.FAILED) {
      workflow.failActions
    } else {
      workflow.doneActions
    }

    // Returns the first action whose display name matches, or null when none does.
    return actions.find { action ->
      action.displayName == actionDisplayName
    }
  }

  private fun getActionGuidByDisplayName(actionDisplayName: String): String {
    // Yields an empty string when no action matches the display name.
    return findActionByDisplayName(actionDisplayName)?.uuid ?: ""
  }

  private fun handleAddNote() {
    // Ignored until a route has been received, so edit mode never opens without route data.
    routeInfo?.let {
      updateState {
        copy(
          headerRes = R.string.add_note,
          addingNoteType = workflowNoteType,
        )
      }
    }
  }

  private fun handleRemoveNone(note: DraftNote) {
    // Fire-and-forget: the list updates through the notes subscription, not from this call's
    // result.
    viewModelScope.launch(Dispatchers.Main) {
      removeNoteUseCase(note, taskCompletionType)
    }
  }

  private fun handleTextNoteDone() {
    // Without a route, Done does nothing and the view keeps its current state.
    val routeInfo = routeInfo ?: return
    viewModelScope.launch(Dispatchers.Main) {
      val editingNote = uiState.value.editingNote
      // An edited note keeps its previous coordinates when no current location is known. A new
      // note falls back to 0.0, 0.0.
      if (editingNote != null) {
        updateNoteUseCase(
          editingNote.copy(
            strNoteContents = uiState.value.noteText,
            devLat = currentLocation?.latitude ?: editingNote.devLat,
            devLng = currentLocation?.longitude ?: editingNote.devLng,
            utcTime = getUtcTimeInSeconds(),
          )
        )
      } else {
        // A new note always uses the TEXT type. multipleAdd defaults to false when no action
        // matches noteDisplayName.
        addNoteUseCase.saveNote(
          NoteSaveContext(
            routeId = routeInfo.routeId,
            addressId = routeInfo.addressModel.id,
            deviceLat = currentLocation?.latitude ?: 0.0,
            deviceLng = currentLocation?.longitude ?: 0.0,
            workflowGuid = workflow.workflowGuid,
            actionUuid = getActionGuidByDisplayName(noteDisplayName),
            noteCompletionType = taskCompletionType,
            multipleAdd = findActionByDisplayName(noteDisplayName)?.multipleAdd ?: false
          ),
          displayText = noteDisplayName,
          workflowNoteType = WorkflowNoteType.TEXT,
          strNoteContents = uiState.value.noteText,
        )
      }
      // Runs only after the update or save call returns, inside the same coroutine.
      resetView()
    }
  }

  private fun observeNotes(scope: CoroutineScope, routeInfo: RouteInfo) {
    scope.launch(Dispatchers.Main) {
      checkNotesUseCase.subscribeNotes(
        routeId = routeInfo.routeId,
        destinationId = routeInfo.addressModel.id
      ).collect { ns ->
        val notes = ns
          .filter {
            // Keeps only notes of this screen's type and display name. Each one starts with its
            // menu closed and swipe-delete set by the feature flag.
            it.workflowNoteType == workflowNoteType &&
                it.displayText == noteDisplayName
          }
          .map { note ->
            DraftNoteState(
              note = note,
              menuOpened = false,
              swipeDeleteAvailable = deleteEnabled
            )
          }
        // Replaces the whole list on each emission instead of merging with earlier results.
        updateState { val state = this
          state.copy(notes = notes)
        }
      }
    }
  }

  /**
   * Returns to list mode by clearing all edit fields, restoring the Notes header and disabling
   * Done.
   */
  private fun resetView() {
    initialNoteText = ""
    updateState { val state = this
      state.copy(
        editingNote = null,
        addingNoteType = null,
        noteText = "",
        headerRes = R.string.notes,
        doneEnabled = false,
      )
    }
  }

  /**
   * Called with route data. The previous subscription is cancelled before a new one starts.
   */
  override fun onRouteUpdated(routeInfo: RouteInfo) {
    AppLogger.tag("DeliveryTask").log("start observing products and notes")
    observeJob.cancel()
    // The new job is a child of viewModelScope's job, so clearing the view model also cancels it.
    observeJob = SupervisorJob(viewModelScope.coroutineContext[Job])
    val scope = CoroutineScope(Dispatchers.Main + observeJob)
    scope.launch {
      observeNotes(scope, routeInfo)
    }
  }

  /**
   * Getter builds a fresh state on each read; notes can be added only on the TEXT note screen.
   */
  override val initialState: ExamineNotesScreenState
    get() = ExamineNotesScreenState(
      notes = emptyList(),
      headerRes = R.string.notes,
      deleteNoteEnabled = deleteEnabled,
      addButtonVisible = workflowNoteType == WorkflowNoteType.TEXT,
    )

  /**
   * Supplies the address id and workflow at creation time; the other dependencies are injected.
   */
  @AssistedFactory
  interface Factory {

    fun create(
      addressId: Long,
      workflow: DestinationWorkflow
    ): ExamineNotesViewModel
  }
}
