/*
 * Stores a captured signature as a workflow note for one delivery address, and removes such notes
 * when the signature is cleared. The completion type is read from the navigation route in saved
 * state. That type picks whether the signature action comes from the workflow's fail or done
 * actions. Two coroutines started at construction keep the latest device location and route id
 * current. Both callbacks do nothing until a route id has arrived.
 */
package com.velteza.deliverytask.presentation.signature.vm

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.deliverytask.api.utils.location.LocationUseCase
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase
import com.velteza.deliverytask.data.usecase.notes.NoteSaveContext
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase
import com.velteza.deliverytask.data.usecase.notes.saveNote
import com.velteza.deliverytask.presentation.signature.SignatureScreenRoute
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.usecase.signature.CreateSignaturePictureUseCase
import com.velteza.legacynotes.presentation.signature.vm.SignatureViewModel
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import delivery.model.DeliveryAction
import delivery.model.DestinationWorkflow
import java.io.File
import kotlinx.coroutines.launch

class DeliveryTaskSignatureViewModel @AssistedInject constructor(
  private val savedStateHandle: SavedStateHandle,
  @Assisted addressId: Long,
  @Assisted private val workflow: DestinationWorkflow,
  signatureRepository: SignatureRepository,
  createSignaturePictureUseCase: CreateSignaturePictureUseCase,
  private val addNoteUseCase: AddNotesUseCase,
  private val removeNoteUseCase: RemoveNoteUseCase,
  private val checkNotesUseCase: CheckNotesUseCase,
  private val locationUseCase: LocationUseCase,
  private val observeRouteUseCase: ObserveRouteUseCase
) : SignatureViewModel(
  addressId = addressId,
  signatureRepository = signatureRepository,
  createSignaturePictureUseCase = createSignaturePictureUseCase
) {

  /**
   * Lets the caller supply addressId and workflow at creation while the other constructor
   * dependencies come from injection.
   */
  @AssistedFactory
  interface Factory {
    fun create(
      addressId: Long,
      workflow: DestinationWorkflow
    ): DeliveryTaskSignatureViewModel
  }

  /**
   * Holds the latest emitted location, and stays null until the first emission; while null, onDone
   * records 0.0 for both coordinates.
   */
  private var currentLocation: Location? = null

  /**
   * Decodes the arguments the screen was navigated with, so the screen must be opened with a
   * SignatureScreenRoute.
   */
  private val screenRoute: SignatureScreenRoute = savedStateHandle.toRoute<SignatureScreenRoute>()
  private val taskCompletionType = screenRoute.taskCompletionType

  // Signature action of the fail or done actions, depending on how the task is completed
  private val action = (if (taskCompletionType == TaskCompletionType.FAILED) {
    workflow.failActions
  } else {
    // If the chosen list has no Signature action, action is null, and notes get an empty uuid and
    // display name with multipleAdd false.
    workflow.doneActions
  }).firstOrNull { it is DeliveryAction.Signature } as? DeliveryAction.Signature

  init {
    // Runs until viewModelScope is cancelled, overwriting the location on each emission.
    viewModelScope.launch {
      locationUseCase().collect {
        currentLocation = it
      }
    }

    viewModelScope.launch {
      // Each emission for this address replaces routeId, which gates both callbacks below.
      observeRouteUseCase(addressId).collect {
        routeId = it.routeId
      }
    }
  }

  override suspend fun onDone(file: File) {
    // A signature finished before any route emission is not saved.
    val routeId = routeId ?: return

    addNoteUseCase.saveNote(
      context = NoteSaveContext(
        routeId = routeId,
        addressId = addressId,
        deviceLat = currentLocation?.latitude ?: 0.0,
        deviceLng = currentLocation?.longitude ?: 0.0,
        workflowGuid = workflow.workflowGuid,
        actionUuid = action?.uuid ?: "",
        noteCompletionType = taskCompletionType,
        multipleAdd = action?.multipleAdd == true
      ),
      displayText = action?.displayName ?: "",
      workflowNoteType = WorkflowNoteType.SIGNATURE,
      strNoteContents = action?.displayName ?: "",
      file = file,
      customNoteAnswers = emptyMap()
    )
  }

  override suspend fun onSignatureCleared() {
    // Deletes every signature note stored for this route and address, passing the completion type
    // along with each note.
    val routeId = routeId ?: return
    checkNotesUseCase
      .getNotes(routeId, addressId, WorkflowNoteType.SIGNATURE)
      .forEach {
        removeNoteUseCase(it, taskCompletionType)
      }
  }
}
