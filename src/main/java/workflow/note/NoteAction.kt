package workflow.note

import com.velteza.alvevik.core.mvi.UiAction
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode

/**
 * What the add-note screen asks of its view model.
 */
sealed interface NoteAction : UiAction {

    /** Reload the note and its choices from the stored workflow. */
    data object RefreshAction : NoteAction

    data class TextNoteChangedAction(val text: String) : NoteAction

    data class ReceiptNoteChangedAction(val text: String) : NoteAction

    data class SigneeNameChangedAction(val text: String) : NoteAction

    data class SubmitNumberAction(val text: String, val isDecimal: Boolean) : NoteAction

    data class SubmitFailReasonAction(val reason: DeliveryFailReason) : NoteAction

    data class SubmitReleaseCodeAction(val reason: DeliveryReleaseCode) : NoteAction
}
