/*
 * Shows one editable workflow note for an address and picks the input widget from the note type
 * held in the NoteViewModel state. User input flows one way, from local draft or list click to a
 * NoteAction sent through onAction. Results flow back through uiState and a one-shot events
 * stream. The draft text starts from uiState.text and is reset each time that value changes. On
 * entering composition the screen first asks for a refresh, then waits for NoteSaved to leave the
 * screen.
 */
package addnote

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.workflow.api.model.WorkflowNoteType
import delivery.model.DeliveryFailReason
import delivery.model.DeliveryReleaseCode
import delivery.model.DestinationWorkflow
import workflow.WorkflowNoteService
import workflow.note.NoteAction
import workflow.note.NoteEffect
import workflow.note.NoteViewModel

@Composable
fun AddNoteView(
    modifier: Modifier,
    destination: DestinationWorkflow,
    addressId: Long,
    workflowService: WorkflowNoteService,
    onBack: BackAction?
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The factory lambda supplies addressId, destination and workflowService to the assisted
    // NoteViewModel constructor; it runs only when the owner's ViewModelStore has no NoteViewModel
    // yet, so later argument changes reach no existing instance.
    val viewModel: NoteViewModel = hiltViewModel<NoteViewModel, NoteViewModel.Factory> { factory ->
        factory.create(addressId, destination, workflowService)
    }
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps the first uiState.text only, so the LaunchedEffect below is what pulls in
    // text that arrives later, such as the result of the refresh.
    var text by remember { mutableStateOf(uiState.text) }

    // Keyed on uiState.text, this overwrites the draft whenever the stored text changes,
    // discarding unsaved typing; for example, a refresh loading "abc" replaces an empty draft with
    // "abc".
    LaunchedEffect(uiState.text) {
        text = uiState.text
    }

    // Keyed on Unit, this runs once per entry into composition, sending RefreshAction before
    // collection starts; flowWithLifecycle collects events only while the lifecycle is at least
    // STARTED.
    LaunchedEffect(Unit) {
        viewModel.onAction(NoteAction.RefreshAction)
        viewModel.events
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { effect ->
                when (effect) {
                    // With a null onBack, NoteSaved is dropped and the screen stays open.
                    NoteEffect.NoteSaved -> onBack?.onBack()
                }
            }
    }

    // Anonymous object grouping one wrapper per note kind; each turns its input into exactly one
    // NoteAction.
    val actions = object {
        fun submitText(text: String) {
            viewModel.onAction(NoteAction.TextNoteChangedAction(text))
        }

        // isDecimal is false for NUMBER and true for DECIMAL, letting one action serve both types.
        fun submitNumber(text: String, isDecimal: Boolean) {
            viewModel.onAction(NoteAction.SubmitNumberAction(text, isDecimal))
        }

        fun submitSignee(text: String) {
            viewModel.onAction(NoteAction.SigneeNameChangedAction(text))
        }

        fun submitReceipt(text: String) {
            viewModel.onAction(NoteAction.ReceiptNoteChangedAction(text))
        }

        fun submitFailReason(reason: DeliveryFailReason) {
            viewModel.onAction(NoteAction.SubmitFailReasonAction(reason))
        }

        fun submitReleaseCode(code: DeliveryReleaseCode) {
            viewModel.onAction(NoteAction.SubmitReleaseCodeAction(code))
        }
    }

    Column(modifier = modifier) {
        ScreenHeader(
            title = uiState.title,
            onBackClick = { onBack?.onBack() },
        )
        when (uiState.type) {
            // For the text-entry types, enabled is true only when the draft differs from
            // uiState.text; with stored "12", typing "123" enables saving and reverting to "12"
            // disables it again.
            WorkflowNoteType.SIGNEE_NAME -> {
                SingleLineTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = text,
                    placeholder = "",
                    onValueChange = { text = it },
                    enabled = text != uiState.text,
                    onDone = { actions.submitSignee(text) }
                )
            }
            WorkflowNoteType.TEXT -> {
                TextAndNumberNoteView(
                    modifier = Modifier.fillMaxWidth(),
                    value = text,
                    hint = "",
                    onValueChange = { text = it },
                    enabled = text != uiState.text,
                    onSave = { actions.submitText(text) }
                )
            }
            // NUMBER and DECIMAL differ only in keyboard type and the isDecimal flag; the entered
            // text goes to the view model unparsed.
            WorkflowNoteType.NUMBER -> {
                TextAndNumberNoteView(
                    modifier = Modifier.fillMaxWidth(),
                    value = text,
                    hint = "",
                    onValueChange = { text = it },
                    enabled = text != uiState.text,
                    onSave = { actions.submitNumber(text, false) },
                    textStyle = velteZaAppTypography.text32SemiBold,
                    keyboardType = KeyboardType.Number
                )
            }
            WorkflowNoteType.DECIMAL -> {
                TextAndNumberNoteView(
                    modifier = Modifier.fillMaxWidth(),
                    value = text,
                    hint = "",
                    onValueChange = { text = it },
                    enabled = text != uiState.text,
                    onSave = { actions.submitNumber(text, true) },
                    textStyle = velteZaAppTypography.text32SemiBold,
                    keyboardType = KeyboardType.Decimal
                )
            }
            // Receipt notes are capped at 1000 characters through maxLength.
            WorkflowNoteType.RECEIPT_NOTE -> {
                TextAndNumberNoteView(
                    modifier = Modifier.fillMaxWidth(),
                    value = text,
                    hint = "",
                    onValueChange = { text = it },
                    enabled = text != uiState.text,
                    onSave = { actions.submitReceipt(text) },
                    maxLength = 1000
                )
            }
            // List-based types keep no draft: a click submits the chosen reason at once. Types
            // with no branch here show only the header.
            WorkflowNoteType.FAIL_REASON -> {
                FailReasonView(
                    modifier = Modifier.fillMaxWidth(),
                    list = uiState.failReasons,
                    onClick = { actions.submitFailReason(it) }
                )
            }

            WorkflowNoteType.RELEASE_CODE -> {
                ReleaseCodeView(
                    modifier = Modifier.fillMaxWidth(),
                    items = uiState.releaseCodes,
                    onItemClick = { actions.submitReleaseCode(it) }
                )
            }

            else -> {

            }
        }
    }
}
