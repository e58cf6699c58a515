/*
 * Runs one delivery task screen: it builds the list of actions for the current completion type,
 * keeps their states in step with the route's stored results, turns taps into navigation events
 * and saves the photo, video and voice notes that come back. Work starts from init, where
 * observeRoute() is called; each route passed to onRouteUpdated enqueues a one-time notes sync and
 * restarts a collector that rewrites the action states in uiState. That collector also refreshes
 * draftNotes, which the click handlers read to decide whether to show existing notes or prefill a
 * value. taskCompletionType is shared by all paths and changes only through SetCompletionType.
 */
package com.velteza.deliverytask.vm

import androidx.lifecycle.viewModelScope
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.deliverytask.api.model.DraftNote
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.deliverytask.data.usecase.actions.MapToDeliveryActionsStateUseCase
import com.velteza.deliverytask.data.usecase.actions.SubscribeDeliveryActionsResultUseCase
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.EnqueueNotesFilterSyncUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.saveNote
import com.velteza.deliverytask.data.utils.getNoteTypeFromAction
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delivery.model.DeliveryAction
import delivery.model.DeliveryActionState
import delivery.model.DestinationWorkflow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import java.io.File

/**
 * The assisted values (workflow, addressId, initial completion type and non-workflow actions) come
 * from the Factory for each screen; the use cases are injected. locationUseCase,
 * observeRouteUseCase and addressId go only to the base class.
 */
internal class DeliveryTaskViewModel @AssistedInject constructor(
    private val mapActionsUseCase: MapToDeliveryActionsStateUseCase,
    private val addNotesUseCase: AddNotesUseCase,
    private val subscribeDeliveryActionsResultUseCase: SubscribeDeliveryActionsResultUseCase,
    private val enqueueNotesFilterSyncUseCase: EnqueueNotesFilterSyncUseCase,
    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,
    @Assisted
    private val workflow: DestinationWorkflow,
    @Assisted
    addressId: Long,
    @Assisted
    private val initialTaskCompletionType: TaskCompletionType,
    @Assisted
    private val nonWorkflowActions: List<DeliveryTaskApi.NonWorkflowAction>

) : BaseDeliveryTaskViewModel<DeliveryTaskState, DeliveryTaskAction, DeliveryTaskLocalEvent>(
    locationUseCase,
    observeRouteUseCase,
    addressId
) {

    /**
     * Dagger matches assisted parameters by type, so this order and the name taskCompletionType
     * still bind to the constructor's assisted parameters.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            workflow: DestinationWorkflow,
            nonWorkflowActions: List<DeliveryTaskApi.NonWorkflowAction>,
            addressId: Long,
            taskCompletionType: TaskCompletionType
        ): DeliveryTaskViewModel
    }

    /**
     * The running result collector; it is replaced on each rebuild so only one collector writes
     * the action list.
     */
    private var observeValuesJob: Job? = null
    /**
     * Set on the first route update so the notes filter sync is enqueued once per view model,
     * however often the route emits.
     */
    private var hasRequestedInitialNotesRefresh = false

    /**
     * Notes from the latest subscription result; empty until the first emission, so before then no
     * examine screen opens and the date of birth screen gets an empty initial value.
     */
    private var draftNotes: List<DraftNote> = emptyList()

    /**
     * Starts as the injected type and is replaced by SetCompletionType; it picks the action list
     * and is passed into every note save and most events.
     */
    private var taskCompletionType: TaskCompletionType = initialTaskCompletionType

    /**
     * Starting route observation at construction is what lets onRouteUpdated, and so all
     * observing, begin.
     */
    init {
        observeRoute()
    }

    /**
     * Called for each route received; every call rebuilds the action list and restarts the
     * collector.
     */
    override fun onRouteUpdated(routeInfo: RouteInfo) {
        startObserving(routeInfo)
    }

    private fun startObserving(routeInfo: RouteInfo) {
        AppLogger.tag("DeliveryTask").log("startObserving")

        enqueueInitialNotesRefresh(routeInfo)

        // Each route update rebuilds the list from the current taskCompletionType and restarts the
        // result subscription.
        observeValues(routeInfo, taskCompletionType)
    }

    /**
     * The sync covers all actions, not only those for the current completion type, so switching
     * between done and failed needs no second sync.
     */
    private fun enqueueInitialNotesRefresh(routeInfo: RouteInfo) {
        if (hasRequestedInitialNotesRefresh) return
        hasRequestedInitialNotesRefresh = true

        // Every known action once, deduplicated by its uuid
        val actions =
            (workflow.doneActions + workflow.failActions + nonWorkflowActions.map { it.deliveryAction })
                .distinctBy { it.uuid }

        // The route destination id is taken from the route's address model, the same id the result
        // subscription uses.
        enqueueNotesFilterSyncUseCase(
            routeId = routeInfo.routeId,
            routeDestinationId = routeInfo.addressModel.id,
            actions = actions
        )
    }

    /**
     * Picks failActions when the type is FAILED, else doneActions, then adds the non-workflow
     * actions whose completionType equals the type and drops ErpDelivery. Example: doneActions
     * [Photo, ErpDelivery] and non-workflow [Note (DONE), Signature (FAILED)] with type DONE give
     * states for [Photo, Note].
     */
    private fun observeValues(routeInfo: RouteInfo, taskCompletionType: TaskCompletionType) {
        val workflowActions = if (taskCompletionType == TaskCompletionType.FAILED) {
            workflow.failActions
        } else {
            workflow.doneActions
        }

        // Shadows the constructor property of the same name; only the filtered list is used below.
        val nonWorkflowActions = nonWorkflowActions
            .filter { it.completionType == taskCompletionType }
            .map { it.deliveryAction }

        // ErpDelivery never reaches the list; handleDeliveryAction would ignore a click on it
        // anyway.
        val actions = (workflowActions + nonWorkflowActions)
            .filter { it !is DeliveryAction.ErpDelivery }
            .map {
                DeliveryActionState(it)
            }

        // The bare states are published first so the list shows at once; the collector later
        // replaces them with mapped states.
        updateState {
            copy(actions = actions)
        }
        // Cancelling first keeps a collector for the old completion type from overwriting the new
        // list.
        observeValuesJob?.cancel()
        observeValuesJob = null
        // Collects on the IO dispatcher; each emission updates draftNotes before the states are
        // remapped.
        observeValuesJob = viewModelScope.launch(Dispatchers.IO) {
            subscribeDeliveryActionsResultUseCase(
                routeId = routeInfo.routeId,
                destinationId = routeInfo.addressModel.id
            ).collect { result ->
                draftNotes = result.notes
                // Maps whatever is in uiState at the time, so the first emission maps the bare
                // list set above and later ones map the previous result.
                val mappedActions = mapActionsUseCase(
                    actions = uiState.value.actions,
                    notes = result.notes,
                    cash = result.cash,
                    customerRefId = result.customerRefId,
                    barcodes = result.barcodes
                )
                updateState {
                    copy(actions = mappedActions)
                }
            }
        }
    }

    /**
     * A getter, so each read builds a fresh state with no actions.
     */
    override val initialState: DeliveryTaskState get() {
        return DeliveryTaskState(
            actions = emptyList()
        )
    }

    /**
     * Routes screen actions: clicks go through handleDeliveryAction, media results are saved as
     * notes, and a completion type change rebuilds the list.
     */
    override fun onAction(action: DeliveryTaskAction) {
        when (action) {
            is DeliveryTaskAction.DeliveryActionClicked -> {
                // forceAdd false lets an action with existing draft notes open the examine screen
                // instead of adding one.
                handleDeliveryAction(action.action, forceAdd = false)
            }

            is DeliveryTaskAction.DeliveryActionAddClicked -> {
                // forceAdd true skips the examine check so a new note is always added.
                handleDeliveryAction(action.action, forceAdd = true)
            }

            is DeliveryTaskAction.PhotoNoteResult -> handlePhotoNote(action)
            is DeliveryTaskAction.VideoNoteResult -> handleVideoNote(action)
            is DeliveryTaskAction.VoiceNoteResult -> handleVoiceNote(action)
            is DeliveryTaskAction.SetCompletionType -> {
                // With no route yet the list is not rebuilt here; the next route update rebuilds
                // it with the new type.
                taskCompletionType = action.type
                routeInfo?.let { observeValues(it, taskCompletionType) }
            }
        }
    }

    /**
     * allowMultiple and tag come from the action's option and default to false and "" when it has
     * none.
     */
    private fun handleScanLabelCode(
        action: DeliveryActionState,
        allowMultiple: Boolean,
        tag: String
    ) {
        // Without a route there is no address, so no event is sent.
        val routeInfo = routeInfo ?: return
        sendEvent(
            DeliveryTaskLocalEvent.OpenScanLabelCode(
                address = routeInfo.addressModel,
                workflowGuid = workflow.workflowGuid,
                allowMultipleLabelCodeScan = allowMultiple,
                scanTag = tag,
                deliveryAction = action.action
            )
        )
    }

    /**
     * Sends nothing until a route is known.
     */
    private fun handlePickupScan(action: DeliveryActionState) {
        val routeInfo = routeInfo ?: return

        sendEvent(
            DeliveryTaskLocalEvent.OpenPickupScan(
                routeInfo.addressModel,
                workflow.workflowGuid,
                action.action
            )
        )
    }

    /**
     * Prefills the screen with the contents of the last DOB draft note, or "" when there is none.
     */
    private fun handleDateOfBirth(action: DeliveryActionState, forceAdd: Boolean) {
        val title = draftNotes.lastOrNull { it.workflowNoteType == WorkflowNoteType.DOB }
        val draftNote = title?.strNoteContents ?: ""

        // Uses the action's minAge; a non-DateOfBirth action or a null minAge gives 21.
        val minimumAge = (action.action as? DeliveryAction.DateOfBirth)?.minAge ?: 21

        // routeId is sent as "" when no route is known yet.
        sendEvent(
            DeliveryTaskLocalEvent.OpenDateOfBirth(
                displayName = action.action.displayName,
                minAge = minimumAge,
                initialValue = draftNote,
                taskCompletionType = taskCompletionType,
                routeId = routeInfo?.routeId ?: ""
            )
        )
    }

    /**
     * Only a MessageForDriver action goes on; the message value is both the shown message and
     * rawContent, while strNoteContents stays empty.
     */
    private fun handleMessageForDriver(action: DeliveryActionState) {
        val action = action.action as? DeliveryAction.MessageForDriver ?: return

        val hint = action.message.value
        val title = action.displayName

        val requestCode = action.uuid
        val passedValue = action.message.value

        sendEvent(
            DeliveryTaskLocalEvent.OpenMessageScreen(
                displayName = title,
                message = hint,
                buttonText = "",
                workflowNoteType = WorkflowNoteType.MESSAGE_FOR_DRIVER,
                actionUuid = requestCode,
                strNoteContents = "",
                rawContent = passedValue,
                taskCompletionType = taskCompletionType
            )
        )
    }

    /**
     * The display name is both title and message, and strNoteContents is "true" with rawContent
     * empty.
     */
    private fun handleIdChecked(action: DeliveryActionState) {
        val action = action.action as? DeliveryAction.IdChecked ?: return

        val hint = action.displayName
        val title = action.displayName

        val requestCode = action.uuid
        val passedValue = "true"

        sendEvent(
            DeliveryTaskLocalEvent.OpenMessageScreen(
                displayName = title,
                message = hint,
                buttonText = "",
                workflowNoteType = WorkflowNoteType.ID_CHECKED,
                actionUuid = requestCode,
                strNoteContents = passedValue,
                rawContent = "",
                taskCompletionType = taskCompletionType
            )
        )
    }

    /**
     * The request code is the action's display name (see OpenVoice below); it is stored as display
     * text and contents and used to look up the action uuid and multipleAdd.
     */
    private fun handleVoiceNote(voiceNoteResult: DeliveryTaskAction.VoiceNoteResult) {
        val routeInfo = routeInfo ?: return

        val voiceResult = voiceNoteResult.voiceResult
        // An empty request code or path means no recording came back, so nothing is saved.
        if (voiceResult.requestCode.isEmpty() || voiceResult.voicePath.isEmpty()) {
            return
        }

        // routeInfo is read before the launch, so the note goes to the route known at result time;
        // a missing location is saved as 0.0, 0.0.
        viewModelScope.launch(Dispatchers.IO) {
            val requestCode = voiceResult.requestCode
            // Lookup searches only workflow actions of the current type, so a non-workflow action
            // yields uuid "" and multipleAdd false.
            addNotesUseCase.saveNote(
                context = NoteSaveContext(
                    routeId = routeInfo.routeId,
                    addressId = routeInfo.addressModel.id,
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                    workflowGuid = workflow.workflowGuid,
                    actionUuid = getActionGuidByDisplayName(requestCode),
                    noteCompletionType = taskCompletionType,
                    multipleAdd = findActionByDisplayName(requestCode)?.multipleAdd ?: false
                ),
                displayText = requestCode,
                workflowNoteType = WorkflowNoteType.VOICE,
                strNoteContents = requestCode,
                file = File(voiceResult.voicePath)
            )
        }
    }

    /**
     * Same path as voice notes, with the video path and the VIDEO note type.
     */
    private fun handleVideoNote(videoNoteResult: DeliveryTaskAction.VideoNoteResult) {
        val routeInfo = routeInfo ?: return

        val videoResult = videoNoteResult.videoScreenResult
        // Nothing is saved when the request code or file path is empty.
        if (videoResult.requestCode.isEmpty() || videoResult.videoPath.isEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val requestCode = videoResult.requestCode
            addNotesUseCase.saveNote(
                context = NoteSaveContext(
                    routeId = routeInfo.routeId,
                    addressId = routeInfo.addressModel.id,
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                    workflowGuid = workflow.workflowGuid,
                    actionUuid = getActionGuidByDisplayName(requestCode),
                    noteCompletionType = taskCompletionType,
                    multipleAdd = findActionByDisplayName(requestCode)?.multipleAdd ?: false
                ),
                displayText = requestCode,
                workflowNoteType = WorkflowNoteType.VIDEO,
                strNoteContents = requestCode,
                file = File(videoResult.videoPath)
            )
        }
    }

    /**
     * Same path as voice notes, with the photo path and the PHOTO note type.
     */
    private fun handlePhotoNote(photoNoteResult: DeliveryTaskAction.PhotoNoteResult) {
        val routeInfo = routeInfo ?: return

        val photoResult = photoNoteResult.photoScreenResult
        // Nothing is saved when the request code or file path is empty.
        if (photoResult.requestCode.isEmpty() || photoResult.photoPath.isEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val requestCode = photoResult.requestCode
            addNotesUseCase.saveNote(
                context = NoteSaveContext(
                    routeId = routeInfo.routeId,
                    addressId = routeInfo.addressModel.id,
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                    workflowGuid = workflow.workflowGuid,
                    actionUuid = getActionGuidByDisplayName(requestCode),
                    noteCompletionType = taskCompletionType,
                    multipleAdd = findActionByDisplayName(requestCode)?.multipleAdd ?: false
                ),
                displayText = requestCode,
                workflowNoteType = WorkflowNoteType.PHOTO,
                strNoteContents = requestCode,
                file = File(photoResult.photoPath)
            )
        }
    }

    /**
     * Sends nothing until a route is known.
     */
    private fun handleDeliveryScan(action: DeliveryActionState) {
        val routeInfo = routeInfo ?: return

        sendEvent(
            DeliveryTaskLocalEvent.OpenDeliveryScan(
                address = routeInfo.addressModel,
                deliveryAction = action.action
            )
        )
    }

    /**
     * Maps each action kind to its event; media and note kinds first check whether existing drafts
     * should be examined, unless forceAdd is true.
     */
    private fun handleDeliveryAction(actionState: DeliveryActionState, forceAdd: Boolean) {
        when (val action = actionState.action) {
            is DeliveryAction.Cash -> {
                // Cash and customer reference screens take no parameters from here.
                sendEvent(DeliveryTaskLocalEvent.OpenCash)
            }

            is DeliveryAction.QuestionForm -> {
                sendEvent(
                    DeliveryTaskLocalEvent.OpenQuestionForm(
                        form = action,
                        taskCompletionType = taskCompletionType,
                        routeId = routeInfo?.routeId ?: ""
                    )
                )
            }

            is DeliveryAction.MessageForDriver -> handleMessageForDriver(actionState)

            is DeliveryAction.IdChecked -> handleIdChecked(actionState)

            is DeliveryAction.CustomerReferenceId -> {
                sendEvent(DeliveryTaskLocalEvent.OpenCustomerRefId)
            }

            is DeliveryAction.SigneeName,
            is DeliveryAction.ReleaseCode,
            is DeliveryAction.ReceiptNote,
            is DeliveryAction.IntValue,
            is DeliveryAction.Number,
            is DeliveryAction.FailReason -> {
                // These text-style actions share the add-note screen; only the note type from
                // getNoteTypeFromAction differs.
                val workflowNoteType = getNoteTypeFromAction(action)
                sendEvent(
                    DeliveryTaskLocalEvent.OpenAddNoteScreen(
                        noteType = workflowNoteType,
                        displayName = action.displayName,
                        actionUuid = action.uuid,
                        taskCompletionType = taskCompletionType,
                        forceAdd = forceAdd,
                        routeId = routeInfo?.routeId ?: ""
                    )
                )
            }

            is DeliveryAction.PrintInvoice -> {
                // Needs a PRINT_INVOICE draft note; without one the click does nothing, and with
                // several the last is opened.
                val printInvoiceNote =
                    draftNotes.lastOrNull { it.workflowNoteType == WorkflowNoteType.PRINT_INVOICE }
                        ?: return

                sendEvent(
                    DeliveryTaskLocalEvent.OpenPdf(
                        filePath = printInvoiceNote.file,
                        header = printInvoiceNote.displayText
                    )
                )
            }

            is DeliveryAction.Signature -> {
                sendEvent(
                    DeliveryTaskLocalEvent.OpenSignature(taskCompletionType)
                )
            }

            is DeliveryAction.Note -> {

                // With forceAdd false and a TEXT draft already carrying this display name, the
                // examine screen opens instead.
                if (needOpenExamine(forceAdd, WorkflowNoteType.TEXT, action.displayName)) {
                    sendEvent(
                        DeliveryTaskLocalEvent.OpenExamineNotes(
                            WorkflowNoteType.TEXT, action.displayName, taskCompletionType
                        )
                    )

                    return
                }

                // Same value as action, taken from the state before the smart cast.
                val workflowNoteType = getNoteTypeFromAction(actionState.action)

                sendEvent(
                    DeliveryTaskLocalEvent.OpenAddNoteScreen(
                        noteType = workflowNoteType,
                        displayName = action.displayName,
                        actionUuid = action.uuid,
                        taskCompletionType = taskCompletionType,
                        forceAdd = forceAdd,
                        routeId = routeInfo?.routeId ?: "",
                    )
                )
            }

            is DeliveryAction.Voice -> {

                // Existing VOICE drafts with this display name open the examine screen unless
                // forceAdd is true.
                if (needOpenExamine(forceAdd, WorkflowNoteType.VOICE, action.displayName)) {
                    sendEvent(
                        DeliveryTaskLocalEvent.OpenExamineNotes(
                            WorkflowNoteType.VOICE, action.displayName, taskCompletionType
                        )
                    )

                    return
                }

                // The display name doubles as request code so handleVoiceNote can find the action
                // again.
                sendEvent(
                    DeliveryTaskLocalEvent.OpenVoice(
                        header = action.displayName,
                        requestCode = action.displayName
                    )
                )
            }

            is DeliveryAction.Video -> {

                // Existing VIDEO drafts with this display name open the examine screen unless
                // forceAdd is true.
                if (needOpenExamine(forceAdd, WorkflowNoteType.VIDEO, action.displayName)) {
                    sendEvent(
                        DeliveryTaskLocalEvent.OpenExamineNotes(
                            WorkflowNoteType.VIDEO, action.displayName, taskCompletionType
                        )
                    )

                    return
                }

                // The display name is the request code returned in VideoNoteResult.
                sendEvent(DeliveryTaskLocalEvent.OpenVideo(action.displayName))
            }

            is DeliveryAction.Photo -> {

                // Existing PHOTO drafts with this display name open the examine screen unless
                // forceAdd is true.
                if (needOpenExamine(forceAdd, WorkflowNoteType.PHOTO, action.displayName)) {
                    sendEvent(
                        DeliveryTaskLocalEvent.OpenExamineNotes(
                            WorkflowNoteType.PHOTO, action.displayName, taskCompletionType
                        )
                    )

                    return
                }

                // The display name is the request code returned in PhotoNoteResult.
                sendEvent(DeliveryTaskLocalEvent.OpenPhoto(action.displayName))
            }

            is DeliveryAction.PickupScan -> handlePickupScan(actionState)

            is DeliveryAction.DateOfBirth -> handleDateOfBirth(actionState, forceAdd)
            is DeliveryAction.ScanLabelCode -> handleScanLabelCode(
                action = actionState,
                allowMultiple = action.option?.allowMultiple ?: false,
                tag = action.option?.tag ?: ""
            )

            is DeliveryAction.DeliveryScan -> handleDeliveryScan(actionState)

            is DeliveryAction.ErpDelivery,
            is DeliveryAction.Footer,
            is DeliveryAction.ReceiptTitle -> {

            }
        }
    }

    /**
     * Answers the same draft check for the kinds that support examining notes; every other kind
     * gives false.
     */
    fun needOpenExamineNotes(action: DeliveryActionState, forceAdd: Boolean): Boolean {
        return when (action.action) {
            is DeliveryAction.PrintInvoice,
            is DeliveryAction.Photo,
            is DeliveryAction.Video,
            is DeliveryAction.Voice,
            is DeliveryAction.Note,
            is DeliveryAction.DateOfBirth -> {
                needOpenExamine(
                    forceAdd,
                    getNoteTypeFromAction(action.action),
                    action.action.displayName
                )
            }

            else -> {
                false
            }
        }
    }

    private fun needOpenExamine(
        forceAdd: Boolean,
        workflowNoteType: WorkflowNoteType,
        displayName: String
    ): Boolean {
        // True only when forceAdd is false and some draft matches both type and display text.
        // Example: drafts [(PHOTO, "Door")] give true for PHOTO "Door", false for PHOTO "Gate" and
        // false for any check with forceAdd true.
        return !forceAdd && draftNotes.any { it.workflowNoteType == workflowNoteType && it.displayText == displayName }
    }

    /**
     * Searches only the workflow actions for the current type; with duplicate display names the
     * first match wins.
     */
    private fun findActionByDisplayName(displayName: String): DeliveryAction? {
        val actions =
            if (taskCompletionType == TaskCompletionType.FAILED) workflow.failActions else
                workflow.doneActions

        return actions.firstOrNull { it.displayName == displayName }
    }

    /**
     * Returns "" when no workflow action has this display name.
     */
    private fun getActionGuidByDisplayName(displayName: String): String {
        return findActionByDisplayName(displayName)?.uuid ?: ""
    }
}
