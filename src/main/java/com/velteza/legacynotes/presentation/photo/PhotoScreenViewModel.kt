/*
 * Runs a camera capture screen: each UI action reaches onAction, which changes PhotoState through
 * updateState and sends one-off events or results through channels. A captured photo is kept in
 * lastResult while the user reviews it. Accept sends that photo on resultFlow and then sends
 * Close. TryAgain deletes the file and returns to the preview. On camera permission, the first
 * denial asks the system for permission and a later denial shows a dialog.
 */
package com.velteza.legacynotes.presentation.photo

import javax.inject.Inject
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.alvevik.core.mvi.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PhotoScreenViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
) : BaseViewModel<PhotoState, PhotoAction>() {

    /**
     * A rendezvous channel suspends each send until the UI collects it, so an event is not stored
     * when no collector is active.
     */
    private val _events = Channel<PhotoEvent>(Channel.RENDEZVOUS)
    val events: Flow<PhotoEvent> = _events.receiveAsFlow()

    /**
     * Buffered, so a result can be sent without waiting for a collector; receiveAsFlow gives each
     * result to one collector only.
     */
    private val _resultFlow = Channel<PhotoScreenResult>(Channel.BUFFERED)
    val resultFlow: Flow<PhotoScreenResult> = _resultFlow.receiveAsFlow()

    /**
     * The photo awaiting approval: PhotoTaken sets it, Accept sends it and clears it, and TryAgain
     * reads its path to find the file to delete.
     */
    private var lastResult: PhotoScreenResult? = null

    override val initialState: PhotoState get() =
        PhotoState(
            lightOn = false,
            cameraPermissionGranted = false,
            cameraPermissionRequested = false,
            approvePhoto = false,
        )

    override fun onAction(action: PhotoAction) {
        when(action) {
            is PhotoAction.Accept -> {
                updateState {
                    copy(
                        approvePhoto = false,
                        photoUri = null,
                    )
                }
                // The result is sent before Close so it is queued for the caller before the screen
                // closes; lastResult is cleared only after both sends.
                viewModelScope.launch {
                    lastResult?.let { _resultFlow.send(it) }
                    _events.send(PhotoEvent.Close)
                    lastResult = null
                }
            }
            is PhotoAction.CameraPermissionResult -> {
                updateState {
                    copy(cameraPermissionGranted = action.granted)
                }
                // If the permission was not yet requested, the first denial marks it requested and
                // sends RequestCameraPermission; any denial after that shows the denied dialog.
                if (!action.granted) {
                    if (!uiState.value.cameraPermissionRequested) {
                        updateState {copy(cameraPermissionRequested = true)}
                        viewModelScope.launch {
                            _events.send(PhotoEvent.RequestCameraPermission)
                        }
                    } else {
                        updateState { copy(showPermissionDeniedDialog = true) }
                    }
                }
            }

            is PhotoAction.DismissPermissionDialog -> {
                updateState {
                    copy(showPermissionDeniedDialog = false)
                }
                viewModelScope.launch {
                    _events.send(PhotoEvent.Close)
                }
            }
            is PhotoAction.LightClicked -> {
                updateState {
                    copy(
                        lightOn = !uiState.value.lightOn,
                    )
                }
            }

            is PhotoAction.PhotoTaken -> {
                // The result id is the requestCode of the navigation route restored from saved
                // state.
                val photoId = savedStateHandle.toRoute<PhotoScreenRoute>().requestCode
                lastResult = PhotoScreenResult(photoId, action.path ?: "")
                updateState { val state = this; state.copy(
                    approvePhoto = true,
                    photoUri = Uri.fromFile(File(lastResult!!.photoPath)),
                ) }

            }

            PhotoAction.TryAgain -> {
                handleTryAgain()
            }
        }
    }

    // Deletes the rejected photo and returns to the camera preview.
    private fun handleTryAgain() {
        // Runs on the IO dispatcher because it touches the file system; the review state is reset
        // only after the delete step.
        viewModelScope.launch(Dispatchers.IO) {
            val path = lastResult?.photoPath ?: ""
            File(path).apply {
                if(exists()) delete()
            }
            updateState {
                copy(
                    approvePhoto = false,
                    photoUri = null,
                )
            }
        }
    }
}
