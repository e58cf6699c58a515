/*
 * Records finger strokes on a signature canvas as lists of path commands, keeps them in the
 * repository per route and address, and renders them into a picture file on completion. Gestures
 * arrive through onAction: a drag start begins the current stroke with a Move, each drag appends a
 * Line, and a drag end commits the stroke to the finished paths. Done renders those paths to a
 * file, saves them under a key and passes the file to the onDone hook, while Clear deletes the
 * stored copy. setRouteId must be called before ViewOpened or Done, or both do nothing.
 */
package com.velteza.legacynotes.presentation.signature.vm

import android.util.Size
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import com.velteza.legacynotes.api.repository.PathCommand
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.usecase.signature.CreateSignaturePictureUseCase
import com.velteza.alvevik.core.mvi.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

open class SignatureViewModel(
    protected val addressId: Long,
    private val signatureRepository: SignatureRepository,
    private val createSignaturePictureUseCase: CreateSignaturePictureUseCase,
    initialKey: String = "",
    private val useFilePathAsKey: Boolean = false
) : BaseViewModel<SignatureState, SignatureAction>() {
    @JvmField
    protected var routeId: String? = null
    /**
     * Passed to the repository as relatedEntityId. With useFilePathAsKey it becomes the absolute
     * path of the last rendered picture, and a clear resets it to empty.
     */
    private var currentKey = initialKey
    /**
     * Set when a stroke or tap is added; in file-path mode Done renders a new picture only when it
     * is true.
     */
    private var modified = false
    /**
     * Lets only one Done run at a time, so the key read and replaced inside one save is not
     * overwritten halfway by another.
     */
    private val doneMutex = Mutex()
    /**
     * Last absolute pointer position, which each drag delta is added to. It is null until the
     * first drag start, so drags before that are ignored.
     */
    private val lastOffset: MutableState<Offset?> = mutableStateOf(null)

    protected fun getRouteId(): String? = routeId

    fun setRouteId(routeId: String?) {
        this.routeId = routeId
    }

    /**
     * currentPathRef goes up on every change to currentPath and back to 0 when the stroke is
     * committed or cleared.
     */
    override val initialState: SignatureState get() {
        return SignatureState(
            paths = listOf(),
            currentPath = listOf(),
            currentPathRef = 1,
            canvasSize = Size(0, 0)
        )
    }

    override fun onAction(action: SignatureAction) {
        when (action) {
            SignatureAction.Clear -> clear()
            SignatureAction.Done -> done()
            is SignatureAction.Drag -> onDrag(action.offset)
            SignatureAction.DragEnd -> onDragEnd()
            is SignatureAction.CanvasSizeUpdated -> updateState { copy(canvasSize = action.size) }
            SignatureAction.DragCancel -> onDragCancel()
            is SignatureAction.DragStart -> onDragStart(action.offset)
            is SignatureAction.TapGesture -> onTapGesture(action.offset)
            SignatureAction.ViewOpened -> viewOpened()
            // Resets the drawing like Clear but leaves the stored signature and currentKey as they
            // are.
            SignatureAction.BackClicked -> updateState {
                copy(
                    paths = listOf(),
                    currentPath = listOf(),
                    currentPathRef = 0,
                    doneDisabled = true
                )
            }
        }
    }

    private fun clear() {
        updateState {
            copy(
                paths = listOf(),
                currentPath = listOf(),
                currentPathRef = 0,
                doneDisabled = true
            )
        }
        // The screen state is wiped even without a route, but the stored copy is deleted only when
        // routeId is set.
        val routeId = routeId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            signatureRepository.deleteSignature(routeId, addressId, currentKey)
            // The old key no longer has a stored entry, so the next Done in this mode cannot hand
            // back that file.
            if (useFilePathAsKey) currentKey = ""
            onSignatureCleared()
        }
    }

    private fun done() {
        // Snapshot taken before launching, so strokes added while rendering are not part of this
        // picture.
        val cachedState = uiState.value
        val routeId = routeId ?: return

        viewModelScope.launch(Dispatchers.IO) { doneMutex.withLock {
            // In file-path mode, with no new strokes and a stored key, the file at that key is
            // handed back instead of rendering a new picture.
            if (useFilePathAsKey && !modified && currentKey.isNotBlank()) {
                onDone(File(currentKey))
            } else {
                // If rendering fails, nothing is saved and onDone is not called.
                val picture = createSignaturePictureUseCase(
                    paths = cachedState.paths,
                    canvasWidth = cachedState.canvasSize.width,
                    canvasHeight = cachedState.canvasSize.height,
                    strokeWidth = 6f
                ).getOrNull() ?: return@launch

                // For example, a picture at /data/sig.png becomes the new key in file-path mode;
                // otherwise the existing key is reused and its entry overwritten.
                val keyToSave = if (useFilePathAsKey) picture.absolutePath else currentKey

                // Removes the entry under the previous key when the key changes, so it is not left
                // behind.
                if (currentKey.isNotBlank() && currentKey != keyToSave) {
                    signatureRepository.deleteSignature(routeId, addressId, currentKey)
                }

                signatureRepository.saveSignaturePath(
                    routeId = routeId,
                    destinationId = addressId,
                    path = cachedState.paths,
                    relatedEntityId = keyToSave
                )
                currentKey = keyToSave
                onDone(picture)
            }
        } }
    }

    private fun onDrag(offset: Offset) {
        // With a last point of (10, 20) and a delta of (2, -1), a Line to (12, 19) is added and
        // (12, 19) becomes the next base.
        lastOffset.value?.let { value ->
            val newPoint = value + offset
            val moveCommand = PathCommand.Line(newPoint.x, newPoint.y)
            val currentPath = uiState.value.currentPath + moveCommand

            updateState { val state = this
                state.copy(
                    currentPath = currentPath,
                    currentPathRef = state.currentPathRef + 1,
                    doneDisabled = false
                )
            }

            lastOffset.value = newPoint
        }
    }

    private fun onDragCancel() {
        // Only the unfinished stroke is dropped; finished paths and lastOffset stay.
        updateState { copy(currentPath = listOf()) }
    }

    private fun onDragEnd() {
        uiState.value.apply {
            // A drag start followed by no drag still leaves a single Move, which is committed too.
            if (currentPath.isNotEmpty()) {
                modified = true
                updateState {
                    copy(
                        paths = this.paths + currentPath,
                        currentPath = listOf(),
                        currentPathRef = 0,
                        doneDisabled = false
                    )
                }
            }
        }
    }

    /**
     * Called on the IO dispatcher after the stored signature is deleted.
     */
    protected open suspend fun onSignatureCleared() = Unit

    /**
     * Called on the IO dispatcher while the done mutex is held.
     */
    protected open suspend fun onDone(file: File) = Unit

    private fun onDragStart(offset: Offset) {
        lastOffset.value = offset
        updateState {
            copy(
                currentPath = listOf(PathCommand.Move(offset.x, offset.y)),
                currentPathRef = this.currentPathRef + 1
            )
        }
    }

    private fun onTapGesture(offset: Offset) {
        modified = true

        val x = offset.x
        val y = offset.y

        // A tap is drawn as a tiny square so that a dot stays visible
        val currentPath = listOf(
            PathCommand.Move(offset.x, offset.y),
            PathCommand.Rect(x - 0.5f, y - 0.5f, x + 0.5f, y + 0.5f)
        )

        // A tap goes straight into the finished paths and leaves currentPathRef unchanged.
        updateState {
            copy(
                paths = this.paths + currentPath,
                currentPath = listOf(),
                doneDisabled = false
            )
        }
    }

    private fun viewOpened() {
        viewModelScope.launch(Dispatchers.IO) {
            val routeId = getRouteId() ?: return@launch
            val path = signatureRepository.getSignature(
                routeId = routeId,
                destinationId = addressId,
                relatedEntityId = currentKey
            )

            // A null or empty result keeps the current state; otherwise the loaded paths replace
            // any strokes already drawn.
            if (!path.isNullOrEmpty()) {
                updateState {
                    copy(
                        paths = path,
                        doneDisabled = false
                    )
                }
            }
        }
    }

}
