/*
 * Drives the message screen: state comes from the navigation route, and the single Done action
 * saves the route's note content with the current route, address, device location and workflow
 * action, then emits Close. A volatile flag drops repeated Done presses while a save is running.
 * The flag is cleared only when the save coroutine ends with an error or cancellation, so after a
 * successful save further presses stay ignored.
 */
package com.velteza.deliverytask.presentation.message

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.api.utils.route.RouteInfo
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.saveNote
import com.velteza.deliverytask.vm.BaseDeliveryTaskViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import delivery.model.DestinationWorkflow

internal class MessageViewModel @AssistedInject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val addNoteUseCase: AddNotesUseCase,
    locationUseCase: LocationUseCase,
    observeRouteUseCase: ObserveRouteUseCase,
    @Assisted addressId: Long,
    @Assisted private val workflow: DestinationWorkflow,
) : BaseDeliveryTaskViewModel<MessageState, MessageAction, MessageEvent>(locationUseCase, observeRouteUseCase, addressId) {
    @Volatile
    private var saving = false

    init {
        // Starts route observation in the base class; handleDone does nothing until routeInfo is
        // non-null.
        observeRoute()
    }

    /**
     * Recomputed from the saved-state route on every read, with doneEnabled always starting as
     * true.
     */
    override val initialState: MessageState
        get() = savedStateHandle.toRoute<MessageScreenRoute>()
            .let {
                MessageState(
                    header = it.header,
                    messageText = it.message,
                    doneEnabled = true,
                    noteType = it.workflowNoteType,
                )
            }

    override fun onAction(action: MessageAction) {
        when (action) {
            MessageAction.Done -> handleDone()
        }
    }

    /**
     * Route changes need no state update here, because handleDone reads the latest routeInfo when
     * Done is pressed.
     */
    override fun onRouteUpdated(routeInfo: RouteInfo) {}

    private fun handleDone() {
        // Without route info there is no route or address id to save against, so the press is
        // ignored and saving stays unchanged.
        val routeInfo = routeInfo ?: return
        val args = savedStateHandle.toRoute<MessageScreenRoute>()

        // The action the note belongs to, looked up among both done and fail actions
        val actionModel = (workflow.doneActions + workflow.failActions).find { it.uuid == args.actionUuid }

        if (saving) return
        saving = true
        // The save runs on the IO dispatcher. A missing location falls back to 0.0 for both
        // coordinates, and multipleAdd is false when no done or fail action matches actionUuid.
        viewModelScope.launch(Dispatchers.IO) {
            addNoteUseCase.saveNote(
                context = NoteSaveContext(
                    routeId = routeInfo.routeId,
                    addressId = routeInfo.addressModel.id,
                    deviceLat = currentLocation?.latitude ?: 0.0,
                    deviceLng = currentLocation?.longitude ?: 0.0,
                    workflowGuid = workflow.workflowGuid,
                    actionUuid = args.actionUuid,
                    noteCompletionType = args.taskCompletionType,
                    multipleAdd = actionModel?.multipleAdd == true
                ),
                displayText = args.header,
                workflowNoteType = args.workflowNoteType,
                strNoteContents = args.strNoteContents,
                rawContent = args.rawContent
            )

            // Sent only after saveNote returns normally; if it throws, Close is skipped and the
            // completion handler resets saving so Done can be retried.
            sendEvent(MessageEvent.Close)
        }.invokeOnCompletion { if (it != null) saving = false }
    }

    @AssistedFactory
    interface Factory {
        fun create(addressId: Long, workflow: DestinationWorkflow): MessageViewModel
    }
}
