/*
 * Runs the notes screen for one destination. It rebuilds note syncing and observation each time
 * the route changes. Incoming notes become list states, with their type replaced from workflow
 * actions and an activity label attached, and a valid selected note is kept as the list changes.
 * Navigation requests pass through a discard gate: while the detail pane is dirty, the request is
 * parked in pendingAction and a dialog is shown. On confirmation, the detail pane is told to
 * discard and only then is the navigation event sent.
 */
package com.velteza.legacynotes.presentation.notes

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.velteza.legacynotes.api.LegacyNotesFeatureProvider
import com.velteza.legacynotes.api.NoteActivityTypeProvider
import com.velteza.legacynotes.api.model.LegacyNote
import com.velteza.legacynotes.api.model.NoteActivityType
import com.velteza.legacynotes.data.usecase.location.LegacyNotesLocationUseCase
import com.velteza.legacynotes.data.usecase.notes.EnqueueAllPendingLegacyNotesSyncUseCase
import com.velteza.legacynotes.data.usecase.notes.LegacyNotesSendCoordinator
import com.velteza.legacynotes.data.usecase.notes.ObserveLegacyNotesUseCase
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase
import com.velteza.legacynotes.data.usecase.route.LegacyNotesRouteInfo
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase
import com.velteza.legacynotes.data.utils.toLegacyNoteTypeOrNull
import com.velteza.legacynotes.vm.BaseLegacyNotesViewModel
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * ViewModel orchestrating Legacy Notes list and entry actions.
 */
@HiltViewModel(assistedFactory = LegacyNotesViewModel.Factory::class)
class LegacyNotesViewModel @AssistedInject constructor(
    private val observeLegacyNotesUseCase: ObserveLegacyNotesUseCase,
    private val removeLegacyNoteUseCase: RemoveLegacyNoteUseCase,
    private val sendCoordinator: LegacyNotesSendCoordinator,
    private val enqueueAllPendingNotesSyncUseCase: EnqueueAllPendingLegacyNotesSyncUseCase,
    private val activityTypeProvider: NoteActivityTypeProvider,
    featureProvider: LegacyNotesFeatureProvider,
    observeRouteUseCase: ObserveLegacyNotesRouteUseCase,
    locationUseCase: LegacyNotesLocationUseCase,
    @Assisted destinationId: Long,
    @Assisted workflow: DestinationWorkflow?,
) : BaseLegacyNotesViewModel<LegacyNotesScreenState, LegacyNotesAction, LegacyNotesEvent>(
    locationUseCase = locationUseCase,
    observeRouteUseCase = observeRouteUseCase,
    addressId = destinationId
) {

    /**
     * Factory for creating ViewModel instances for a destination and its workflow.
     */
    @AssistedFactory
    interface Factory {
        /**
         * destinationId is passed to the base class as addressId. workflow is read only to build
         * actionTypeMap.
         */
        fun create(
            destinationId: Long,
            workflow: DestinationWorkflow?
        ): LegacyNotesViewModel
    }

    /**
     * Feature flags are read once at construction, so later changes reach this screen only when a
     * new ViewModel is created.
     */
    private val deleteEnabled: Boolean = featureProvider.deleteNoteEnabled()
    private val editEnabled: Boolean = featureProvider.editNoteEnabled()
    /**
     * Fetched once and searched by getNoteActivityTypeLabel for every mapped note.
     */
    private val activityTypes: List<NoteActivityType> = activityTypeProvider.getActivityTypes()
    /**
     * Maps an action uuid to a note type, using both done and fail actions. Actions that give no
     * type are dropped, and a null workflow gives an empty map. On a duplicate uuid toMap keeps
     * the last pair, so a fail action wins over a done action.
     */
    private val actionTypeMap = (workflow?.doneActions.orEmpty() + workflow?.failActions.orEmpty())
        .mapNotNull { action ->
            action.toLegacyNoteTypeOrNull()?.let { actionId ->
                action.uuid to actionId
            }
        }.toMap()

    /**
     * This first SupervisorJob has no parent. It only gives the first cancel in onRouteUpdated
     * something to cancel.
     */
    private var observeJob: Job = SupervisorJob()

    /**
     * The rendezvous Channel makes send suspend until a collector takes the value. receiveAsFlow
     * hands each value to only one collector.
     */
    private val _discardDetailRequests = Channel<Unit>()
    val discardDetailRequests: Flow<Unit> = _discardDetailRequests.receiveAsFlow()

    /**
     * The getter builds a fresh default state on every read.
     */
    override val initialState: LegacyNotesScreenState
        get() = LegacyNotesScreenState()

    init {
        observeRoute()
    }

    /**
     * Called when route state changes.
     * Restarts note syncing and observation for the updated route.
     */
    override fun onRouteUpdated(routeInfo: LegacyNotesRouteInfo) {
        // Stops the previous route's sync and collection so its notes cannot overwrite state for
        // the new route.
        observeJob.cancel()
        // The parent is the viewModelScope Job, so clearing the ViewModel also cancels this work.
        // Being a supervisor, a failing sync does not cancel the note collection.
        observeJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        // Runs on Main, so collect and updateState run on the main thread.
        val observeScope = CoroutineScope(Dispatchers.Main + observeJob)

        // Sync notes for this destination
        observeScope.launch {
            // A missing orderUuid is sent as an empty string.
            sendCoordinator.syncNotes(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id,
                destinationUuid = routeInfo.addressModel.orderUuid.orEmpty()
            )
        }

        // Observe notes for this destination
        observeScope.launch {
            // distinctUntilChanged skips a note list equal to the previous emission.
            observeLegacyNotesUseCase(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id
            )
                .distinctUntilChanged()
                .collect { notes ->
                    val noteStates = notes.map { note ->
                        val mappedType = actionTypeMap[note.actionUuid] ?: note.noteType
                        val updatedNote = note.copy(noteType = mappedType)

                        LegacyNoteState(
                            note = updatedNote,
                            swipeDeleteAvailable = deleteEnabled,
                            editEnabled = editEnabled,
                            noteActivityTypeLabel = getNoteActivityTypeLabel(note),
                        )
                    }

                    // Repairs the selection when the selected note has left the list. Example: old
                    // list ids [1,2,3], selected 2, new list [1,3]. previousIndex is 1, so id 1 is
                    // selected. If the selected note was first (0) or absent (-1), the first new
                    // note is selected, or null if the list is empty.
                    val currentNotes = uiState.value.notes
                    var nextSelectedId = uiState.value.selectedNoteDbId

                    if (nextSelectedId != null && noteStates.none { it.note.dbId == nextSelectedId }) {
                        val previousIndex = currentNotes.indexOfFirst { it.note.dbId == nextSelectedId }
                        nextSelectedId = if (previousIndex > 0) {
                            currentNotes[previousIndex - 1].note.dbId
                        } else {
                            null
                        }
                        // The earlier neighbour may have been removed in the same update.
                        if (nextSelectedId != null && noteStates.none { it.note.dbId == nextSelectedId }) {
                            nextSelectedId = null
                        }
                        if (nextSelectedId == null) {
                            nextSelectedId = noteStates.firstOrNull()?.note?.dbId
                        }
                    }

                    // The list and selection change in one update, so the UI never sees a
                    // selection missing from the list.
                    updateState { copy(notes = noteStates, selectedNoteDbId = nextSelectedId) }
                }
        }
    }

    override fun onAction(action: LegacyNotesAction) {
        when (action) {
            is LegacyNotesAction.Delete -> handleDelete(action.noteState)
            // Back passes through the discard gate like the other navigation requests.
            LegacyNotesAction.Back -> handleRequestNavigation(PendingDiscardAction.ExitNotes)
            is LegacyNotesAction.NoteAdded -> {
                // A just-saved note becomes the selection and the detail pane is clean again, then
                // it is queued for sending.
                updateState { copy(selectedNoteDbId = action.noteDbId, isDetailDirty = false) }
                handleNoteAdded(action)
            }
            is LegacyNotesAction.SelectNote -> {
                updateState { copy(selectedNoteDbId = action.noteDbId) }
            }
            is LegacyNotesAction.DetailDirtyChanged -> {
                updateState { copy(isDetailDirty = action.isDirty) }
            }
            LegacyNotesAction.DiscardConfirmed -> handleDiscardConfirmed()
            LegacyNotesAction.DiscardCancelled -> {
                // Cancelling drops the parked navigation, so a later confirm falls back to
                // ExitNotes.
                pendingAction = null
                updateState { copy(showDiscardDialog = false) }
            }
            LegacyNotesAction.RequestAddNote -> {
                handleRequestNavigation(PendingDiscardAction.AddNote)
            }
            is LegacyNotesAction.RequestEditNote -> {
                handleRequestNavigation(PendingDiscardAction.EditNote(action.noteState.note))
            }
            is LegacyNotesAction.RequestPreviewNote -> {
                handleRequestNavigation(PendingDiscardAction.PreviewNote(action.noteState.note))
            }
        }
    }

    /**
     * Only one request is parked. A new request while the dialog is open replaces the earlier one.
     */
    private fun handleRequestNavigation(pending: PendingDiscardAction) {
        if (uiState.value.isDetailDirty) {
            pendingAction = pending
            updateState { copy(showDiscardDialog = true) }
            return
        }
        emitNavigationEvent(pending)
    }

    private fun emitNavigationEvent(pending: PendingDiscardAction) {
        when (pending) {
            // Leaving the screen first queues a sync of all pending notes, then closes.
            PendingDiscardAction.ExitNotes -> {
                // When leaving Legacy Notes, enqueue sync of all pending notes.
                enqueueAllPendingNotesSyncUseCase()
                sendEvent(LegacyNotesEvent.Close)
            }
            PendingDiscardAction.AddNote -> {
                // The selection is cleared so no existing note stays highlighted while a new one
                // is added.
                updateState { copy(selectedNoteDbId = null) }
                sendEvent(LegacyNotesEvent.NavigateToAddNote)
            }
            is PendingDiscardAction.EditNote -> {
                // Edit and preview select the target note before navigating.
                updateState { copy(selectedNoteDbId = pending.note.dbId) }
                sendEvent(LegacyNotesEvent.NavigateToEditNote(pending.note))
            }
            is PendingDiscardAction.PreviewNote -> {
                updateState { copy(selectedNoteDbId = pending.note.dbId) }
                sendEvent(LegacyNotesEvent.NavigateToPreviewNote(pending.note))
            }
        }
    }

    /**
     * Set only by handleRequestNavigation while the detail pane is dirty. Cleared on confirm or
     * cancel.
     */
    private var pendingAction: PendingDiscardAction? = null

    private fun handleDiscardConfirmed() {
        // With nothing parked, confirming acts as leaving the screen.
        val pending = pendingAction ?: PendingDiscardAction.ExitNotes
        pendingAction = null
        // The flags are cleared at once, before the coroutine, so the dialog closes even while
        // send is still suspended.
        updateState { copy(isDetailDirty = false, showDiscardDialog = false) }
        viewModelScope.launch {
            // Suspends until the detail side collects the request, so the discard happens before
            // navigation.
            _discardDetailRequests.send(Unit)
            emitNavigationEvent(pending)
        }
    }

    /**
     * Returns the display name of the note's activity type, or an empty string if none matches.
     */
    private fun getNoteActivityTypeLabel(note: LegacyNote): String {
        // The first type whose id equals strUpdateType gives the label.
        return activityTypes.find { it.id == note.strUpdateType }?.displayName.orEmpty()
    }

    private fun handleDelete(noteState: LegacyNoteState) {
        // The result is not handled here. The list update arrives through the observed notes flow.
        viewModelScope.launch(Dispatchers.Main) {
            removeLegacyNoteUseCase(
                note = noteState.note,
                completionType = noteState.note.noteCompletionType
            )
        }
    }

    private fun handleNoteAdded(action: LegacyNotesAction.NoteAdded) {
        // The note is queued by its database id, for sending by the coordinator.
        sendCoordinator.enqueue(action.noteDbId)
    }
}
