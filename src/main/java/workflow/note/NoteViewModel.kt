/*
 * Drives a note-editing screen for one address in a delivery workflow, turning UI actions into
 * save or remove calls on the injected WorkflowNoteService. Route details such as route id, note
 * type and display name are decoded from the saved navigation arguments on each action, while
 * addressId, workflow and delegate come from the assisted factory. A background collector keeps
 * the last known device location, which every save attaches as coordinates. RefreshAction loads
 * the stored note text and the selectable fail reasons or release codes into state. Every change
 * or submit action writes on the IO dispatcher and then sends NoteSaved through a one-shot effect
 * channel.
 */
package workflow.note

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.workflow.api.model.WorkflowNoteType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import delivery.model.DeliveryAction
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import addnote.AddNoteScreenRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import workflow.WorkflowNoteService
import kotlin.text.isBlank

@HiltViewModel(assistedFactory = NoteViewModel.Factory::class)
class NoteViewModel @AssistedInject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val observeCurrentLocation: ObserveCurrentLocation,
    @Assisted private val addressId: Long,
    @Assisted private val workflow: DestinationWorkflow,
    @Assisted private val delegate: WorkflowNoteService,
) : BaseViewModel<NoteState, NoteAction>() {

    @AssistedFactory
    interface Factory {
        fun create(
            addressId: Long,
            workflow: DestinationWorkflow,
            delegate: WorkflowNoteService
        ): NoteViewModel
    }

    init {
        // Keeps the latest device location so saved notes carry coordinates.
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so the field keeps updating until the
            // ViewModel is cleared.
            observeCurrentLocation(true, false)
                .collect { location -> currentLocation = location }
        }
    }
    /**
     * Stays null until the first location arrives; saves made before then send 0.0 for both
     * latitude and longitude.
     */
    private var currentLocation: Location? = null

    /**
     * A rendezvous channel: send suspends until the screen collects, and receiveAsFlow hands each
     * effect to a single collector, so an effect is consumed once rather than replayed.
     */
    private val effectChannel = Channel<NoteEffect>()
    val events: Flow<NoteEffect> = effectChannel.receiveAsFlow()

    /**
     * Flags the stored choice among the workflow's fail reasons by comparing codes, for example
     * codes A, B and C with B selected yields a list where only B is flagged. Only the first
     * FailReason action in failActions is used, and without one the list is empty.
     */
    private fun mapFailReasons(
        workflow: DestinationWorkflow,
        selected: DeliveryFailReason?,
    ): List<DeliveryFailReason> {
        val reasons = workflow.failActions.filterIsInstance<DeliveryAction.FailReason>().firstOrNull()?.reasons
            ?: return emptyList()
        return reasons.map { reason ->
            reason.copy(selected = reason.code == selected?.code)
        }
    }

    /**
     * Same flagging for release codes, but the first ReleaseCode action is searched in doneActions
     * before failActions, so a done-side list wins when both exist.
     */
    private fun mapReleaseCodes(
        workflow: DestinationWorkflow,
        selected: DeliveryReleaseCode?,
    ): List<DeliveryReleaseCode> {
        val reasons = (workflow.doneActions + workflow.failActions)
            .filterIsInstance<DeliveryAction.ReleaseCode>()
            .firstOrNull()
            ?.reasons
            ?: return emptyList()
        return reasons.map { reason ->
            reason.copy(selected = reason.code == selected?.code)
        }
    }

    interface NoteViewModelFactory {
        fun create(
            addressId: Long,
            workflow: DestinationWorkflow,
            delegate: WorkflowNoteService,
        ): NoteViewModel
    }

    /**
     * Placeholder with empty text and lists and the TEXT type, shown until RefreshAction fills in
     * the real values.
     */
    override val initialState: NoteState = NoteState("", WorkflowNoteType.TEXT, "", emptyList(), emptyList())

    override fun onAction(action: NoteAction) {
        when (action) {
            // Plain text notes are saved even when blank, whereas receipt notes and signee names
            // are removed once cleared.
            NoteAction.RefreshAction -> refreshState()
            is NoteAction.TextNoteChangedAction -> saveNote(action.text, WorkflowNoteType.TEXT)
            is NoteAction.ReceiptNoteChangedAction -> saveNote(action.text, WorkflowNoteType.RECEIPT_NOTE, removeIfEmpty = true)
            is NoteAction.SigneeNameChangedAction -> saveNote(action.text, WorkflowNoteType.SIGNEE_NAME, removeIfEmpty = true)
            is NoteAction.SubmitNumberAction -> submitNumber(action)
            is NoteAction.SubmitFailReasonAction -> submitFailReason(action)
            is NoteAction.SubmitReleaseCodeAction -> submitReleaseCode(action)
        }
    }

    /**
     * Decodes the route from the saved navigation arguments on every call, so each action uses the
     * values the screen was opened with.
     */
    private fun resolveNoteSession(): AddNoteScreenRoute = savedStateHandle.toRoute()

    private fun submitNumber(action: NoteAction.SubmitNumberAction) {
        val session = resolveNoteSession()
        val noteType = if (action.isDecimal) WorkflowNoteType.DECIMAL else WorkflowNoteType.NUMBER
        viewModelScope.launch(Dispatchers.IO) {
            // Blank input deletes the stored number or decimal note of that type instead of saving
            // an empty value.
            if (action.text.isBlank()) {
                delegate.removeNote(
                    session.routeId,
                    addressId,
                    noteType,
                    session.displayName,
                    session.taskCompletionType,
                )
            } else {
                delegate.saveNote(
                    session.routeId,
                    addressId,
                    workflow.workflowGuid,
                    session.actionUuid,
                    session.taskCompletionType,
                    isActionCompleted(session.actionUuid),
                    session.displayName,
                    noteType,
                    action.text,
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                )
            }
        }
        // Sent right after the write is launched, not after it finishes, so the screen may react
        // before the note is stored.
        emitEffect(NoteEffect.NoteSaved)
    }

    private fun submitFailReason(action: NoteAction.SubmitFailReasonAction) {
        val session = resolveNoteSession()
        viewModelScope.launch(Dispatchers.IO) {
            // A fail reason is always saved, never removed. Its code and its text are passed as
            // separate values after the note type.
            delegate.saveNote(
                session.routeId,
                addressId,
                workflow.workflowGuid,
                session.actionUuid,
                session.taskCompletionType,
                isActionCompleted(session.actionUuid),
                session.displayName,
                WorkflowNoteType.FAIL_REASON,
                action.reason.code,
                action.reason.text,
                currentLocation?.latitude ?: 0.0,
                currentLocation?.longitude ?: 0.0,
            )
        }
        emitEffect(NoteEffect.NoteSaved)
    }

    private fun submitReleaseCode(action: NoteAction.SubmitReleaseCodeAction) {
        val session = resolveNoteSession()
        viewModelScope.launch(Dispatchers.IO) {
            // Stores the chosen release code and its text the same way as a fail reason, with no
            // removal path.
            delegate.saveNote(
                session.routeId,
                addressId,
                workflow.workflowGuid,
                session.actionUuid,
                session.taskCompletionType,
                isActionCompleted(session.actionUuid),
                session.displayName,
                WorkflowNoteType.RELEASE_CODE,
                action.reason.code,
                action.reason.text,
                currentLocation?.latitude ?: 0.0,
                currentLocation?.longitude ?: 0.0,
            )
        }
        emitEffect(NoteEffect.NoteSaved)
    }

    private fun saveNote(text: String, noteType: WorkflowNoteType, removeIfEmpty: Boolean = false) {
        val session = resolveNoteSession()
        viewModelScope.launch(Dispatchers.IO) {
            // Removal needs both blank text and removeIfEmpty, so a blank TEXT note still goes
            // through saveNote.
            if (text.isBlank() && removeIfEmpty) {
                delegate.removeNote(
                    session.routeId,
                    addressId,
                    noteType,
                    session.displayName,
                    session.taskCompletionType,
                )
            } else {
                delegate.saveNote(
                    session.routeId,
                    addressId,
                    workflow.workflowGuid,
                    session.actionUuid,
                    session.taskCompletionType,
                    isActionCompleted(session.actionUuid),
                    session.displayName,
                    noteType,
                    text,
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                )
            }
        }
        emitEffect(NoteEffect.NoteSaved)
    }

    private fun refreshState() {
        val session = resolveNoteSession()
        viewModelScope.launch(Dispatchers.IO) {
            // With forceAdd the editor starts empty, and no stored note is read.
            val noteText = if (session.forceAdd) {
                ""
            } else {
                delegate.getNoteInitialValue(
                    session.routeId,
                    addressId,
                    session.noteType,
                    session.displayName,
                )
            }
            // Option lists are fetched only for the matching note type, and every other type gets
            // an empty list.
            val failReasons = if (session.noteType != WorkflowNoteType.FAIL_REASON) {
                emptyList()
            } else {
                // The delegate returns the stored choice, possibly null, and mapFailReasons flags
                // it within the workflow's list.
                val selected = delegate.getSelectedFailReason(
                    session.routeId,
                    addressId,
                    workflow,
                )
                mapFailReasons(workflow, selected)
            }
            val releaseCodes = if (session.noteType != WorkflowNoteType.RELEASE_CODE) {
                emptyList()
            } else {
                val selected = delegate.getSelectedReleaseCode(
                    session.routeId,
                    addressId,
                    workflow,
                )
                mapReleaseCodes(workflow, selected)
            }
            // updateState supplies the current state as receiver, and buildState copies it, so
            // fields it does not set are kept.
            updateState {
                buildState(session, noteText, failReasons, releaseCodes, this)
            }
        }
    }


    private fun buildState(
        session: AddNoteScreenRoute,
        noteText: String,
        failReasons: List<DeliveryFailReason>,
        releaseCodes: List<DeliveryReleaseCode>,
        state: NoteState,
    ): NoteState = state.copy(
        title = session.displayName,
        type = session.noteType,
        text = noteText,
        failReasons = failReasons,
        releaseCodes = releaseCodes,
    )

    /**
     * Returns the mandatory flag of the done or fail action whose uuid matches, and false when
     * no action matches.
     */
    private fun isActionCompleted(actionUuid: String): Boolean = (workflow.doneActions + workflow.failActions)
        .find { it.uuid == actionUuid }?.mandatory ?: false

    private fun emitEffect(effect: NoteEffect) {
        // Launched on viewModelScope so that a send suspended while waiting for a collector does
        // not block the calling action.
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }
}
