/*
 * Lists the inputs a delivery task screen sends to its view model: results that come back from the
 * video, photo and voice note screens, clicks on delivery actions, and the chosen completion type.
 */
package com.velteza.deliverytask.vm

import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.alvevik.core.mvi.UiAction
import com.velteza.workflow.api.model.TaskCompletionType
import delivery.model.DeliveryActionState

sealed interface DeliveryTaskAction : UiAction {
    data class VideoNoteResult(val videoScreenResult: VideoScreenResult) : DeliveryTaskAction

    data class PhotoNoteResult(val photoScreenResult: PhotoScreenResult) : DeliveryTaskAction

    data class VoiceNoteResult(val voiceResult: VoiceScreenResult) : DeliveryTaskAction

    /**
     * DeliveryActionClicked and DeliveryActionAddClicked carry the same payload and differ only in
     * type.
     */
    data class DeliveryActionClicked(val action: DeliveryActionState) : DeliveryTaskAction

    data class DeliveryActionAddClicked(val action: DeliveryActionState) : DeliveryTaskAction

    data class SetCompletionType(val type: TaskCompletionType) : DeliveryTaskAction
}
